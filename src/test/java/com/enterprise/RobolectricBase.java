/*
 * Gives every test class a fresh Robolectric application, a StubServer reset before each test, and
 * an EventBus subscriber that collects every posted event into `events`. startServer must run
 * before a test opens any screen, so the base URL and the bus registration are in place. waitUntil
 * drives the main looper between polls, because results from network threads are only delivered
 * once the looper is idled. awaitEvent builds on waitUntil and on `events`.
 */
package com.enterprise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.enterprise.webutil.WebServiceUrl;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * Runs a test in the app under Robolectric against the in-process stand-in server, reset to its
 * seed before each test, at the app's default address; records what the app posts on the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class RobolectricBase {

	/**
	 * Replaced in every startServer call; subclasses reach its store through it to seed data and
	 * check what the app sent.
	 */
	protected StubServer server;
	/**
	 * Never cleared here, so it holds every event of the current test in arrival order; a test
	 * that expects a second event of a type it already saw must clear it first, or awaitEvent
	 * returns the old one.
	 */
	protected final List<Object> events = new ArrayList<>();

	@Before
	public void startServer() {
		server = StubServer.start();
		server.reset();
		// the app's default host (the stand-in on this machine); never the live host the code
		// falls back to for other addresses
		WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		// Registered last, after the URL is set; the instance stays in the process-wide default
		// bus until stopListening runs.
		EventBus.getDefault().register(this);
	}

	@After
	public void stopListening() {
		// Without this, earlier test instances stay subscribed to the singleton bus and keep
		// collecting later tests' events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus finds this method by its onEventMainThread name, and the Object parameter makes it
	 * receive every event type; it runs on the main looper, so it only fires while the looper is
	 * idled.
	 */
	public void onEventMainThread(Object event) {
		events.add(event);
	}

	/** Runs the main looper until the condition holds, failing after 15 s. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Deadline of 15000 ms from the first call; the condition is checked before the deadline,
		// so one that already holds returns at once.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			// Runs the main-thread tasks posted so far, such as UI callbacks and bus deliveries;
			// the short sleep then gives background request threads time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Rethrown unchecked because the method declares no checked exceptions.
				throw new RuntimeException(e);
			}
		}
	}

	/** The first event of the given type the app posted, waiting for it. */
	protected <E> E awaitEvent(Class<E> type) {
		waitUntil(() -> events.stream().anyMatch(type::isInstance));
		// get() cannot fail here: the wait guarantees a match, and events are only appended on
		// this thread while the looper is idled.
		return type.cast(events.stream().filter(type::isInstance).findFirst().get());
	}
}
