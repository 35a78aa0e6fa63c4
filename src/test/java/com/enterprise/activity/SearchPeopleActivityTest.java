/*
 * Searches job seekers in SearchPeopleActivity. A keyword turns the cancel button into a confirm
 * button, and the result count appears in a list header. The degree drop-down narrows the search.
 * Clearing the keyword returns to the history list, showing the past search and its count. A city
 * picked in CityListActivity then limits a new search.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.widget.ListHeaderView;
import com.enterprise.widget.MyListView;
import com.jayfang.dropdownmenu.DropDownMenu;

import org.junit.Test;

/** Searching job seekers (SearchPeopleActivity, as ApplicantListActivity's search bar opens it). */
public class SearchPeopleActivityTest extends JobsTestBase {

	/** The result page's header line. */
	private static String header(Activity a) {
		ListHeaderView h = find((ViewGroup) a.findViewById(R.id.s_l), ListHeaderView.class);
		// Returns an empty string while no header has been added, so waits can poll before the
		// results arrive.
		return h == null ? "" : h.getText().toString();
	}

	/**
	 * Searches depth-first and returns the first view of the type in child order, or null if there
	 * is none.
	 */
	private static <V extends View> V find(ViewGroup root, Class<V> type) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (type.isInstance(v)) {
				return type.cast(v);
			}
			V found = v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void keywordFiltersHistoryAndCity() throws Exception {
		SearchPeopleActivity a = open(SearchPeopleActivity.class, new Intent());
		type(a, R.id.searchEdit, "开发");
		assertEquals("确定", text(a, R.id.cancelBtn));
		// With text in the box, the cancel button acts as confirm and starts the search.
		a.findViewById(R.id.cancelBtn).performClick();
		await(() -> header(a).equals("一共搜索到求职者1人"));
		assertEquals("李明", text(a, R.id.nameTxt));

		// the degree menu: 大专 finds nobody
		DropDownMenu menu = (DropDownMenu) a.findViewById(R.id.menu);
		((ViewGroup) menu.getChildAt(0)).getChildAt(2).performClick();
		ListView entries = (ListView) menu.getChildAt(1);
		assertEquals(View.VISIBLE, entries.getVisibility());
		entries.performItemClick(null, 3, 0);
		await(() -> header(a).equals("没有找到符合您要求的求职者"));
		// After the pick, the degree title shows the chosen entry.
		assertEquals("大专", ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(2)).getText().toString());

		// back to the history page, where the search is kept
		type(a, R.id.searchEdit, "");
		a.findViewById(R.id.cancelBtn).performClick();
		MyListView history = (MyListView) a.findViewById(R.id.historyList);
		await(() -> history.getChildCount() == 1);
		// The history row pairs the quoted keyword with the city, still the default here, and
		// records the count that search found.
		assertEquals("\"开发\"+全国", text(a, R.id.about_TexT));
		assertEquals("约1个应聘者", text(a, R.id.obtion_text));

		// another city, picked from the city list
		a.findViewById(R.id.city_btn).performClick();
		Intent pick = next(a);
		CityListActivity cities = open(pick);
		ListView cityList = (ListView) cities.findViewById(R.id.cityListView);
		await(() -> cityList.getChildCount() > 1);
		// The city is looked up by its label in the adapter's items rather than by a fixed
		// position.
		int beijing = -1;
		for (int i = 0; i < cityList.getCount(); i++) {
			if ("北京市".equals(cityList.getItemAtPosition(i))) {
				beijing = i;
			}
		}
		cityList.performItemClick(null, beijing, 0);
		// The picker's result intent is handed back to the search screen by hand under the same
		// request intent.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("北京市", text(a, R.id.sCityTxt));
		type(a, R.id.searchEdit, "销售");
		a.findViewById(R.id.cancelBtn).performClick();
		await(() -> header(a).equals("一共搜索到求职者1人"));
		assertEquals("张伟", text(a, R.id.nameTxt));
	}
}
