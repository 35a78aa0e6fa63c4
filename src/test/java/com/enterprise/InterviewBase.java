/*
 * Abstract JUnit base on top of RobolectricBase. It seeds server.store before each test and keeps
 * every ActivityController it builds. Subclasses call user and interview to add records, open or
 * controller to start a screen bound to AppService, and await to run the main looper until a
 * condition holds. closeScreens then destroys whatever is still alive.
 */
package com.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.enterprise.application.XtApplication;
import com.enterprise.service.AppService;
import com.enterprise.webutil.WebServiceUrl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Tests of the interview screens: a logged-in HR user (hr) of a company, interviews made in the
 * server's store, and the default host so that the live calls reach the stand-in. The screens a
 * test opens are destroyed after it, so that they stop listening to the app's events.
 */
public abstract class InterviewBase extends RobolectricBase {

	/**
	 * Every controller built by controller() is kept here so that closeScreens can destroy it
	 * after the test.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	protected Store.User hr;

	@Before
	public void logIn() {
		// Set before any screen exists, so the screens' web calls use this host and port.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		hr = user("13800000001");
		server.store.newCompany(hr, "光谷科技");
		// XtApplication gets hr's ids, so the screens act as this user of this company.
		XtApplication.getInstance().setUserid(hr.userid);
		XtApplication.getInstance().setCompanyId(hr.companyid);
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			// Screens the test has already destroyed are skipped, so destroy never runs twice on
			// one controller.
			if (!c.get().isDestroyed()) {
				c.destroy();
			}
		}
	}

	/** Opens the screen with the intent's extras, bound to a running AppService. */
	protected <A extends Activity> ActivityController<A> controller(Class<A> screen, Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		// Registered again on every open, so each screen binds to a newly set-up AppService.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
				Robolectric.setupService(AppService.class).onBind(new Intent(app, AppService.class)));
		// The extras are copied into an explicit intent for the screen class, so tests pass only
		// extras and never a component.
		ActivityController<A> c = Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras));
		// The controller is added before setup, so a screen that fails during setup is still
		// destroyed after the test.
		opened.add(c);
		return c.setup();
	}

	protected <A extends Activity> A open(Class<A> screen, Intent extras) {
		return controller(screen, extras).get();
	}

	protected Store.User user(String phone) {
		Store.User u = new Store.User();
		// Ids come from the store's counter and the name is built from the id, so each user is
		// distinct even when two share a phone.
		u.userid = server.store.newId();
		u.phonenum = phone;
		u.name = "面试官" + u.userid;
		server.store.users.put(u.userid, u);
		return u;
	}

	/** An interview started by the user: of the applicant aid (type 0) or imported (type 1). */
	protected Store.Interview interview(Store.User by, int type, String aid, String name) {
		Store.Interview i = new Store.Interview();
		i.mid = server.store.newId();
		i.type = type;
		i.userid = by.userid;
		// companyid is copied from the user at call time, so the user should belong to a company
		// first.
		i.companyid = by.companyid;
		i.aid = aid;
		i.name = name;
		i.jobcontent = "Android开发";
		i.telephone = "13900000001";
		i.time = "2016-05-01 10:00:00";
		// Stored under its new mid. The job, phone and time are fixed, so tests can compare
		// against them.
		server.store.interviews.put(i.mid, i);
		return i;
	}

	/** Runs the main looper, moving its clock for layout passes, until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		waitUntil(() -> {
			// Each check first moves the looper's clock on by 20 ms and runs the posts that fall
			// due. A post delayed by 100 ms therefore needs five checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	protected static String toast() {
		// Text of the most recent toast from any screen, or null if none has been shown.
		return ShadowToast.getTextOfLatestToast();
	}
}
