/*
 * Base class for the live-room tests. Before each test it sets the default host and port and
 * registers a user with a new company on the server. It then makes that user and company the app's
 * current ones. Screens are built through controller, which records every controller so that the
 * after step can destroy those still alive and log out the app's chat client. stream adds a stream
 * record to the server's store, with all its ids derived from one new id.
 */
package live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.enterprise.RobolectricBase;
import com.enterprise.application.XtApplication;
import com.enterprise.webutil.WebServiceUrl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/**
 * Helpers of the live-room tests: the app's default host (as SplashActivity sets it, so live calls
 * reach the stand-in), a company with its user signed in, streams on the server. The screens a test
 * opens are destroyed after it and the app's chat client is logged out.
 */
public abstract class LiveTestBase extends RobolectricBase {

	/**
	 * Every controller a test builds is kept here so that closeScreens can destroy it.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();
	protected Store.User me;
	protected Store.Company company;

	@Before
	public void signIn() {
		// The base URL is shared static state, and resetting it keeps a change made by an earlier
		// test from carrying over.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		me = new Store.User();
		me.userid = server.store.newId();
		me.name = "王经理";
		server.store.users.put(me.userid, me);
		company = server.store.newCompany(me, "星河科技");
		XtApplication.getInstance().setUserid(me.userid);
		XtApplication.getInstance().setCompanyId(company.companyid);
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> c : opened) {
			// Activities that a test has already destroyed are skipped, so destroy never runs
			// twice on them.
			if (!c.get().isDestroyed()) {
				c.destroy();
			}
		}
		EMChatManager.getInstance().logout();
		// The app's flag is reset as well, so a later test waits for its own chat login.
		XtApplication.getInstance().setIsLoginEMChat(false);
	}

	protected <A extends Activity> ActivityController<A> controller(Class<A> screen, Intent extras) {
		Application app = RuntimeEnvironment.getApplication();
		// The extras are copied into an explicit intent for the screen, so callers pass a plain
		// Intent holding only extras.
		ActivityController<A> c = Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras));
		opened.add(c);
		// setup takes the activity through create, start and resume before it is returned.
		return c.setup();
	}

	protected <A extends Activity> A open(Class<A> screen, Intent extras) {
		return controller(screen, extras).get();
	}

	/** A stream of the owner's room (type 1 a company, 0 a job fair) as requestStreamid makes it. */
	protected Store.Stream stream(int type, String owner, String title, boolean open) {
		Store.Stream st = new Store.Stream();
		st.streamid = server.store.newId();
		// The room, rtmp URL and stream info are all derived from the stream id: for an id of 5
		// the room is room5 and the info is {"id":"5"}.
		st.roomid = "room" + st.streamid;
		st.rtmpurl = "rtmp://www.jobservice.example/live/" + st.streamid;
		st.streaminfo = "{\"id\":\"" + st.streamid + "\"}";
		st.userid = me.userid;
		st.type = type;
		st.meetingid = owner;
		st.title = title;
		st.pictrue = "";
		st.open = open;
		server.store.streams.put(st.streamid, st);
		return st;
	}
}
