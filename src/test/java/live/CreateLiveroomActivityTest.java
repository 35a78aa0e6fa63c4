/*
 * Creates a company live room. An empty name is refused before any stream exists. A named room
 * makes the server open a stream for the company, and the screen starts EnterpriseliveActivity
 * with that stream's id, room and info. The company's room list then returns the new stream with
 * status 1. Without a company id the server refuses, and the button stays enabled.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.LiveroomItem;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetLiveRoomResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The company creates a live room (CreateLiveroomActivity), named, and goes live. */
public class CreateLiveroomActivityTest extends LiveTestBase {

	@Test
	public void namedRoomGetsAStreamAndIsListed() {
		CreateLiveroomActivity a = open(CreateLiveroomActivity.class, new Intent());
		assertEquals("直播间", ((TextView) a.findViewById(R.id.title)).getText().toString());
		a.findViewById(R.id.liveButton).performClick();
		assertEquals("直播名称不能为空！", ShadowToast.getTextOfLatestToast());
		// No request reaches the server while the name is empty.
		assertTrue(server.store.streams.isEmpty());

		((TextView) a.findViewById(R.id.livenameEdit)).setText("春季宣讲会");
		a.findViewById(R.id.liveButton).performClick();
		// The next screen starts only after the server has answered, so its start marks the end of
		// the request.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("申请直播间成功！", ShadowToast.getTextOfLatestToast());
		// Only one stream exists in this test, so the first value is the one just created.
		Store.Stream st = server.store.streams.values().iterator().next();
		assertEquals("春季宣讲会", st.title);
		assertEquals(company.companyid, st.meetingid);
		assertTrue(st.open);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EnterpriseliveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(st.streamid, next.getStringExtra("streamid"));
		assertEquals(st.roomid, next.getStringExtra("roomid"));
		assertEquals(st.streaminfo, next.getStringExtra("streaminfo"));

		// the company's rooms, as its page asks for them, list the new one as live
		HttpImpl.getInstance(a).getLiveroom(me.userid, company.companyid, "", 1, true);
		// The room list is posted as an event; its first entry is the new room, since the company
		// has no other.
		LiveroomItem room = awaitEvent(GetLiveRoomResponse.class).getList().get(0);
		assertEquals(st.streamid, room.getId());
		assertEquals(1, room.getStatus());
	}

	@Test
	public void userWithoutCompanyHasNoLivePermission() {
		// Clearing the company of the server-side user is what removes the live permission.
		me.companyid = null;
		CreateLiveroomActivity a = open(CreateLiveroomActivity.class, new Intent());
		((TextView) a.findViewById(R.id.livenameEdit)).setText("春季宣讲会");
		a.findViewById(R.id.liveButton).performClick();
		waitUntil(() -> ShadowToast.showedToast("无直播权限"));
		assertTrue(server.store.streams.isEmpty());
		// The refusal leaves the button enabled.
		assertTrue(a.findViewById(R.id.liveButton).isEnabled());
	}
}
