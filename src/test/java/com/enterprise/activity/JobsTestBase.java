/*
 * Sets up the job screen tests. Before each test it creates an HR user and a company in the
 * server's store, then writes that user into the app's global session. Helpers open screens and
 * record their controllers, create jobs, and pump the main looper until a condition holds. Others
 * read toasts, dialogs and started intents. Because every opened screen is tracked and destroyed
 * after the test, no activity carries over into the next test.
 */
package com.enterprise.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.enterprise.RobolectricBase;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Helpers of the job screen tests: a logged-in HR user (hr) who administers a company with a
 * complete profile, jobs made in the server's store. Screens opened are destroyed after the test.
 */
abstract class JobsTestBase extends RobolectricBase {

	/**
	 * Controllers of every screen opened in this test, in order of opening.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	protected Store.User hr;

	@Before
	public void logIn() {
		// The user goes into the store before newCompany, which sets hr.companyid; the session
		// below uses that value.
		hr = new Store.User();
		hr.userid = server.store.newId();
		hr.phonenum = "13800000001";
		hr.name = "王经理";
		hr.position = "人事经理";
		server.store.users.put(hr.userid, hr);
		server.store.newCompany(hr, "光谷科技");
		// This writes the session straight into the app and skips the login screen. The user and
		// company ids must be the store's so the screens' requests find this user.
		XtApplication app = XtApplication.getInstance();
		app.setUserid(hr.userid);
		app.setCompanyId(hr.companyid);
		app.setIsEmpty(0);
		app.setIsAdamin(1);
		// Clears toasts left from earlier tests, so later toast checks see only this test's
		// toasts.
		ShadowToast.reset();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			// Screens a test already destroyed are skipped; only the rest are destroyed here.
			if (!c.get().isDestroyed()) {
				c.destroy();
			}
		}
	}

	/**
	 * Builds an intent for the screen class and copies the extras onto it. setup() then runs it
	 * through create, start and resume. The controller is recorded before setup, so even a screen
	 * that fails while starting is closed after the test.
	 */
	protected <A extends Activity> A open(Class<A> screen, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
		ActivityController<A> c = Robolectric.buildActivity(screen, intent);
		opened.add(c);
		return c.setup().get();
	}

	/** Opens the screen the intent names, as the screen that made it would. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
		// The cast is unchecked, so a named class that is not an Activity fails only where it is
		// used. Class.forName throws if the class cannot be found.
		return open((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** A job of the hr's company in the server's store. */
	protected Store.Job job(String jobcontent) {
		// Every job gets a fresh store id, hr's user and company, and fixed other fields. Only
		// jobcontent varies, and it also forms the description.
		Store.Job j = new Store.Job();
		j.jobinfoid = server.store.newId();
		j.userid = hr.userid;
		j.companyid = hr.companyid;
		j.jobcontent = jobcontent;
		j.jobname = "计算机/互联网";
		j.content = "负责" + jobcontent;
		j.city = "武汉市";
		j.education = "本科";
		j.salary = 2;
		j.rworkage = 3;
		server.store.jobs.put(j.jobinfoid, j);
		return j;
	}

	/** Runs the main looper, moving its clock for layout passes, until the condition holds. */
	protected static void await(BooleanSupplier condition) {
		// Each poll moves the main looper's clock 20 ms forward and runs whatever fell due, so
		// delayed posts and layout passes happen. waitUntil repeats the poll until the condition
		// holds.
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/** Clicks the view and waits for a toast; returns its text. */
	protected static String clickForToast(View view) {
		// Resetting first keeps a toast shown before the click from being returned.
		ShadowToast.reset();
		view.performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The OK button of the app's dialog last shown (QuitDialog or MyAlertDialog). */
	protected static View dialogOk() {
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
		// The two dialog layouts give their OK button different ids, so R.id.ok is tried first and
		// R.id.btn_pos is the fallback.
		return ok != null ? ok : ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos);
	}

	/** Waits for the screen to start another one; returns the intent. */
	protected static Intent next(Activity a) {
		// peek waits without removing anything; getNextStartedActivity then takes the intent off
		// the queue, so the next call sees the following start.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Sets the text directly, which fires the view's text watchers just as typing would.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
