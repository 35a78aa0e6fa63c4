/*
 * A single Robolectric test walks the first screens. It binds AppService, resolves the launch
 * intent, then repeatedly builds the current activity, presses its skip view if it has one and
 * waits for the next started activity, printing the visible texts of each screen until
 * LoginActivity is reached.
 */
package com.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.service.AppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run by the README's start command (mvn -B test -Dtest=AppStart): launches the
 * manifest's launcher, SplashActivity, under Robolectric against the stand-in server and follows
 * the user's path (the intro video's skip button) to the login screen, printing each screen.
 */
public class AppStart extends RobolectricBase {

	@Test
	public void start() {
		// Any bindService call for AppService is answered with the binder of a service set up
		// here, since Robolectric does not start services on its own.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), AppService.class),
				Robolectric.setupService(AppService.class).onBind(new Intent()));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = show(launch);
		// Screens are matched by simple class name, so any class called LoginActivity ends the
		// loop; that final screen is still printed by show.
		while (!screen.getClass().getSimpleName().equals("LoginActivity")) {
			// Copied into an effectively final local so the lambda below may read it.
			Activity current = screen;
			if (current.findViewById(R.id.skip) != null) current.findViewById(R.id.skip).performClick();
			// peek leaves the intent queued, so getNextStartedActivity on the next line can take
			// it.
			waitUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
			screen = show(shadowOf(current).getNextStartedActivity());
		}
	}

	private static Activity show(Intent intent) {
		// setup() carries the activity through create, start, resume and visible, so the views
		// exist and are attached before their texts are read.
		Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		StringBuilder texts = new StringBuilder();
		collect(a.getWindow().getDecorView(), texts);
		System.out.println("== " + a.getClass().getSimpleName() + ":" + texts);
		return a;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The intent must name an explicit component; the class is loaded by that name.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden or gone view is skipped with its whole subtree, so the printout shows only what
		// is on screen.
		if (v.getVisibility() != View.VISIBLE) return;
		// Buttons are TextViews too, so their labels appear; empty texts are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
