/*
 * Checks the companies of job fair 7002, of which the stub server returns two. Name search, the
 * scale popup and the city list each change the filter, and the title's right button reloads the
 * list with it. Tapping a row opens the company page with that row's ids. A fair id of 404 gives
 * the failure toast; changing the service port so the request cannot reach the server gives the
 * exception toast.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.enterprise.app.R;
import com.enterprise.classes.CompanylistItem;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.refresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A job fair's companies (CompanylistActivity, as the fair pages open it): searched,
 * filtered by scale, each opening its company page.
 */
public class CompanylistActivityTest extends JobsTestBase {

	@Test
	public void companiesAreSearchedFilteredAndOpened() {
		CompanylistActivity a = open(CompanylistActivity.class, new Intent().putExtra("jobfairid", "7002")
				.putExtra("isPublish", 0).putExtra("type", 1).putExtra("isjoin", 0));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.companylist)).getRefreshableView();
		// The rows must also be laid out as child views, because the item click passes
		// getChildAt(0).
		await(() -> list.getCount() == 2 && list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent page = next(a);
		assertEquals(CompanyPageActivity.class.getName(), page.getComponent().getClassName());
		// The page receives the row's company id and aid, with isSelf false.
		assertEquals("8001", page.getStringExtra("companyid"));
		assertEquals("8101", page.getStringExtra("aid"));
		assertFalse(page.getBooleanExtra("isSelf", true));

		type(a, R.id.edit_input, "京城");
		a.findViewById(R.id.title_right).performClick();
		await(() -> list.getCount() == 1);
		assertEquals("京城贸易公司", ((CompanylistItem) list.getItemAtPosition(0)).getCompanyname());

		// scale "100-499人" (index 2 of the company scales) and no name
		a.findViewById(R.id.spinner_select3).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.cListview)).performItemClick(null, 3, 3);
		assertFalse(popup.isShowing());
		// The name is cleared so only the scale filters this reload.
		type(a, R.id.edit_input, "");
		a.findViewById(R.id.title_right).performClick();
		// The list already holds one row from the name search, so the count alone would pass
		// before the reload; the company name must match too.
		await(() -> list.getCount() == 1 && "光谷软件公司".equals(((CompanylistItem) list.getItemAtPosition(0)).getCompanyname()));
	}

	@Test
	public void aCityPickedFromTheCityListFiltersTheCompanies() throws Exception {
		CompanylistActivity a = open(CompanylistActivity.class, new Intent().putExtra("jobfairid", "7002"));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.companylist)).getRefreshableView();
		await(() -> list.getCount() == 2);
		a.findViewById(R.id.spinner_select1).performClick();
		Intent pick = next(a);
		CityListActivity cities = open(pick);
		ListView cityList = (ListView) cities.findViewById(R.id.cityListView);
		// The row is found by its text and clicked, which sets the city list's result.
		for (int i = 0; i < cityList.getCount(); i++) {
			if ("北京市".equals(cityList.getItemAtPosition(i))) {
				cityList.performItemClick(null, i, 0);
			}
		}
		// That result is handed back to the company list as the answer to the pick it started.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("北京市", text(a, R.id.spinner_select1_txt));
		a.findViewById(R.id.title_right).performClick();
		await(() -> list.getCount() == 1 && "京城贸易公司".equals(((CompanylistItem) list.getItemAtPosition(0)).getCompanyname()));
	}

	@Test
	public void failedListsAreReported() {
		open(CompanylistActivity.class, new Intent().putExtra("jobfairid", "404"));
		await(() -> ShadowToast.showedToast("获取公司列表失败"));
		// The exception toast needs a request that cannot reach the server, unlike the 404 fair's
		// refusal; the finally restores the port for later tests.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			open(CompanylistActivity.class, new Intent().putExtra("jobfairid", "7002"));
			await(() -> ShadowToast.showedToast("获取公司列表异常！"));
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}
}
