package com.enterprise.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.enterprise.RobolectricBase;
import com.enterprise.service.AppService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * Helpers of the start and account screen tests. The screens a test opens are destroyed after it,
 * so that they stop listening to the app's events.
 */
abstract class AccountTestBase extends RobolectricBase {

	protected final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void destroyScreens() {
		for (ActivityController<?> c : opened) {
			if (!c.get().isDestroyed()) {
				c.destroy();
			}
		}
	}

	/** Destroys the opened screens that have finished, as the system does once they are left. */
	protected void destroyFinished() {
		for (ActivityController<?> c : opened) {
			if (c.get().isFinishing() && !c.get().isDestroyed()) {
				c.destroy();
			}
		}
	}

	/** Opens the screen with the intent's extras, bound to a running AppService. */
	protected <A extends Activity> A open(Class<A> screen, Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
				Robolectric.setupService(AppService.class).onBind(new Intent(app, AppService.class)));
		ActivityController<A> c = Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras));
		opened.add(c);
		return c.setup().get();
	}

	protected <A extends Activity> A open(Class<A> screen) {
		return open(screen, new Intent());
	}

	/** An account on the server. */
	protected Store.User user(String phone, String password) {
		Store.User u = new Store.User();
		u.userid = server.store.newId();
		u.phonenum = phone;
		u.password = password;
		server.store.users.put(u.userid, u);
		return u;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks the view and waits for the toast it leads to; returns its text. */
	protected static String clickForToast(View view) {
		ShadowToast.reset();
		view.performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for the screen to start another one; returns the intent. */
	protected static Intent next(Activity a) {
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	protected static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
