/*
 * Exercises MainActivity's home tab against the stub server. It waits for the counters to load,
 * pulls the scroll view down to recount them, and rebuilds the tab through a login intent. It
 * steps the ad banner's auto-scroll by idling Robolectric's main looper, then follows an ad into
 * WebActivity. Another test clicks every tile and compares the started screen, then flips the
 * application's admin and empty-company flags to reach the redirects and refusal dialogs. The last
 * test points the client at a failing port and expects both load errors as toasts.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.AdlistItem;
import com.enterprise.webutil.WebServiceUrl;
import com.enterprise.widget.banner.CycleViewPager;

import java.time.Duration;

import live.LiveHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab (MainFragment in MainActivity): the ad banner opening the ad's page
 * (WebActivity), the two counters, the entries and the nine tiles with their admin and company checks.
 */
public class MainFragmentTest extends JobsTestBase {

	@Test
	public void pullingDownCountsAfreshALoginRenewsTheTabAndAnAdOpensItsPage() {
		MainActivity a = open(MainActivity.class, new Intent());
		// The counter text starts empty and is filled by an asynchronous request, so each test
		// first waits for it.
		await(() -> !text(a, R.id.jnumberText).isEmpty());
		// a fair opens for registration: pulling the tab down counts it
		server.store.jobfairs.get(1).getAsJsonObject().addProperty("ispublish", 1);
		// Publishing the fair at index 1 is what makes the refreshed count read two. The talent
		// count stays the same.
		pullDown(a.findViewById(R.id.refreshscrollview));
		await(() -> "2场火热报名中".equals(text(a, R.id.jnumberText)));
		assertEquals("3个人才在线", text(a, R.id.anumberText));

		// a login brings a new home tab with its own banner
		Fragment home = a.getSupportFragmentManager().findFragmentById(R.id.main_container);
		// The old fragment is held so the wait can tell when it has been replaced. The new tab
		// must also reload its counter before the wait ends.
		a.onNewIntent(new Intent().putExtra("loginupdate", true));
		await(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_container) != home
				&& "2场火热报名中".equals(text(a, R.id.jnumberText)));

		// the banner: both ads between copies of the last and the first, the first ad showing
		CycleViewPager banner = (CycleViewPager) a.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		ViewPager pager = (ViewPager) banner.getView();
		await(() -> pager.getAdapter() != null && pager.getWidth() > 0);
		// There are four pages: the two ads, plus a copy of the last ad before them and a copy of
		// the first after them. So item 1 is the first real ad.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// the wheel moves on to the second ad, then past the copy of the first back to the first
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> pager.getCurrentItem() == 2 && shown(pager) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		await(() -> pager.getCurrentItem() == 1 && shown(pager) != null);
		shown(pager).performClick();
		Intent web = next(a);
		// The page URL is the ad's own URL with the logged-in user's id appended as a query
		// parameter. The serialised item keeps the bare URL.
		String url = "http://www.jobservice.example:8341/ad?id=1&userid=" + hr.userid;
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url, web.getStringExtra("url"));
		assertEquals("adlist", web.getStringExtra("type"));
		assertEquals("http://www.jobservice.example:8341/ad?id=1", ((AdlistItem) web.getSerializableExtra("item")).getUrl());
		WebActivity page = open(WebActivity.class, web);
		// WebActivity loads the url extra exactly as it received it.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void tilesOpenTheirScreensWithTheAdminAndCompanyChecks() {
		MainActivity a = open(MainActivity.class, new Intent());
		await(() -> !text(a, R.id.jnumberText).isEmpty());
		// ids and screens are parallel arrays: the tile at index i must start the screen at index
		// i, so the two must be edited together.
		int[] ids = { R.id.jobfairLy, R.id.searchLy, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
				R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout9 };
		Class<?>[] screens = { JobfairActivity.class, ApplicantListActivity.class, CompanyPageActivity.class,
				CompanyRzActivity.class, PublishJoblistActivity.class, TalentActivity.class, LiveHistoryActivity.class,
				InterviewLiveActivity.class, PhoneContactActivity.class, ApplyRecordActivity.class, JobListActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), next(a).getComponent().getClassName());
		}

		// an admin whose company has no info yet fills it in first
		XtApplication.getInstance().setIsEmpty(1);
		a.findViewById(R.id.layout1).performClick();
		assertEquals(CompanyInfoActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.layout2).performClick();
		assertEquals("请先完善公司信息！", dialogText());
		dialogOk().performClick();
		assertEquals(CompanyInfoActivity.class.getName(), next(a).getComponent().getClassName());

		// a member who is no admin sees the company page and may not certify
		XtApplication.getInstance().setIsAdamin(0);
		a.findViewById(R.id.layout1).performClick();
		assertEquals(CompanyPageActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.layout2).performClick();
		assertEquals("您不是管理员，没有权限！", dialogText());
		dialogOk().performClick();
		// Confirming the refusal only dismisses the dialog, and no screen is started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void failedAdsAndCountersAreReported() {
		// Both the ad list and the counter requests fail here. The counter stays empty and the
		// banner never gets an adapter.
		WebServiceUrl.setBaseUrl("www.jobservice.example", "9");
		try {
			MainActivity a = open(MainActivity.class, new Intent());
			await(() -> ShadowToast.showedToast("获取广告页异常！") && ShadowToast.showedToast("获取信息异常！"));
			assertEquals("", text(a, R.id.jnumberText));
			CycleViewPager banner = (CycleViewPager) a.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
			assertNull(((ViewPager) banner.getView()).getAdapter());
		} finally {
			WebServiceUrl.setBaseUrl("www.jobservice.example", "8341");
		}
	}

	/** Drags the view down far enough to refresh it. */
	private static void pullDown(View v) {
		// All four events share one timestamp. A down at y 10 followed by moves to y 400 at x 100
		// drags 390 pixels downward, which is enough for the refresh view to fire.
		long t = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } };
		for (int[] m : moves) {
			// The arguments are MotionEvent.obtain(downTime, eventTime, action, x, y, metaState).
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
		}
	}

	/** The pager's page in view, once laid out. */
	private static View shown(ViewPager pager) {
		// A page counts as shown when its left edge equals the pager's scroll offset and it has a
		// laid-out width. Before layout every width is zero, so this returns null and the callers
		// keep waiting.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).getWidth() > 0) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static String dialogText() {
		// Reads the message view of the latest dialog, so that dialog must use a layout containing
		// R.id.message.
		return text(ShadowDialog.getLatestDialog().findViewById(R.id.message));
	}

	private static String text(View v) {
		return ((android.widget.TextView) v).getText().toString();
	}
}
