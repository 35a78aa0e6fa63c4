/*
 * Opens the company home page as its admin (no extras) and as a visitor (companyid with isSelf
 * false). For the admin it checks the info, the map link, the intro, the live strip and play
 * button, and ten jobs a page with a retry after a failed page. It then opens the edit menu and
 * fetches the page again when the editor returns RESULT_OK. The data is seeded straight into the
 * server's store, and later server changes appear after a refetch.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.enterprise.app.R;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.webutil.WebServiceUrl;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The company home page (CompanyPageActivity), as the home tab opens it for its admin. */
public class CompanyPageActivityTest extends JobsTestBase {

	@Test
	public void pageShowsInfoLivesAndPagedJobsAndTheAdminEditsIt() throws Exception {
		Store.Company c = server.store.companyOf(hr);
		// Scale 2 is shown as 100-499.
		c.companyscale = 2;
		c.companyaddr = "光谷大道1号";
		c.latitude = "30.5";
		c.longitude = "114.4";
		JsonObject block = new JsonObject();
		block.addProperty("type", 0);
		block.addProperty("content", "十年招聘服务");
		c.list.add(block);
		// Eleven jobs, one more than the first page of ten.
		for (int i = 1; i <= 11; i++) {
			job("职位" + i);
		}
		// A closed stream of type 1 tied to the company through meetingid, which the page shows in
		// the live strip.
		Store.Stream replay = new Store.Stream();
		replay.streamid = server.store.newId();
		replay.type = 1;
		replay.meetingid = c.companyid;
		replay.userid = hr.userid;
		replay.title = "校园宣讲会";
		replay.open = false;
		server.store.streams.put(replay.streamid, replay);

		CompanyPageActivity a = open(CompanyPageActivity.class, new Intent());
		await(() -> "公司主页".equals(text(a, R.id.title)));
		assertEquals("光谷科技", text(a, R.id.ecompanynameTV));
		assertEquals("互联网/IT | 100-499人", text(a, R.id.ecompanyScale));
		assertEquals("光谷大道1号", text(a, R.id.companyAddress));
		// the address opens the map with the routes to it
		a.findViewById(R.id.companyAddressly).performClick();
		Intent map = next(a);
		assertEquals(LocationActivity.class.getName(), map.getComponent().getClassName());
		// Type 5 and the stored coordinates go to the map screen.
		assertEquals(5, map.getIntExtra("type", 0));
		assertEquals(30.5, map.getDoubleExtra("latitude", 0), 0);
		// The intro list shows the one seeded block.
		assertEquals(1, ((ListView) a.findViewById(R.id.myListView)).getAdapter().getCount());

		// the live strip and the live list's play button
		RecyclerView strip = (RecyclerView) a.findViewById(R.id.id_recyclerview_horizontal);
		await(() -> strip.getAdapter().getItemCount() == 1);
		a.findViewById(R.id.playly).performClick();
		Intent room = next(a);
		assertEquals(LiveRoomNewActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(replay.streamid, room.getStringExtra("id"));
		// The stream opens in the live room in mode 1.
		assertEquals(1, room.getIntExtra("mode", -1));
		await(() -> a.findViewById(R.id.playLayout).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.playVideo).performClick();
		assertEquals(LivelistActivity.class.getName(), next(a).getComponent().getClassName());

		// the jobs, ten a page
		a.findViewById(R.id.secondIndex).performClick();
		ListView jobs = (ListView) a.findViewById(R.id.mJoblistview);
		await(() -> jobs.getAdapter().getCount() == 10);
		// a page that fails leaves the button to try again
		View more = a.findViewById(R.id.morejobLy);
		// Port 9 makes the next page fail; the button stays enabled with its load-more text so the
		// user can try again.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		assertEquals("获取职位列表异常，请检查网络！", clickForToast(more));
		WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		assertTrue(more.isEnabled());
		assertEquals("加载更多", text(a, R.id.morejobTxt));
		more.performClick();
		await(() -> jobs.getAdapter().getCount() == 11);
		// Once all 11 jobs are loaded, the load-more row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.morejobLy).getVisibility());
		jobs.performItemClick(null, 0, 0);
		Intent details = next(a);
		assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Position 0 is the last job created, so the list shows the newest first; mode 10 goes
		// with it.
		assertEquals("职位11", details.getStringExtra("jobname"));
		assertEquals(10, details.getIntExtra("mode", 0));
		open(details);

		// the admin's menu: the company info editor, then the page is fetched again
		a.findViewById(R.id.editText).performClick();
		PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.popupCompanyinfoLy).performClick();
		Intent edit = next(a);
		assertEquals(CompanyInfoActivity.class.getName(), edit.getComponent().getClassName());
		// The editor gets the flag and the page already fetched, so it need not fetch again.
		assertTrue(edit.getBooleanExtra("isUploadImgTxtIntro", false));
		assertEquals("光谷科技", ((GetEnterprisePageResponse) edit.getSerializableExtra("enterpriseInfo")).getCompanyname());
		// Changed on the server after the first fetch, so the new name can only come from a
		// refetch after RESULT_OK.
		c.companyname = "光谷智能";
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent());
		await(() -> "光谷智能".equals(text(a, R.id.ecompanynameTV)));
	}

	@Test
	public void visitorSeesNoEditMenuAndAMissingCompanyClosesThePage() {
		// A user made directly in the store, with no phone or password, to own a second company.
		Store.User other = new Store.User();
		other.userid = server.store.newId();
		server.store.users.put(other.userid, other);
		Store.Company c = server.store.newCompany(other, "星辰科技");
		CompanyPageActivity a = open(CompanyPageActivity.class,
				new Intent().putExtra("companyid", c.companyid).putExtra("isSelf", false));
		await(() -> "星辰科技".equals(text(a, R.id.ecompanynameTV)));
		// A visitor gets no edit menu.
		assertEquals(View.GONE, a.findViewById(R.id.editText).getVisibility());
		a.findViewById(R.id.secondIndex).performClick();
		await(() -> a.findViewById(R.id.resumeRlayout).getVisibility() == View.VISIBLE);

		// No company has id "0", so the fetch fails, the page shows the failure toast and
		// finishes.
		CompanyPageActivity missing = open(CompanyPageActivity.class,
				new Intent().putExtra("companyid", "0").putExtra("isSelf", false));
		await(missing::isFinishing);
		assertEquals("获取企业详情失败！", ShadowToast.getTextOfLatestToast());
	}
}
