/*
 * Drives the map address screen. With type 4, the device position fills the address. A search, or
 * a tap near a known place, then replaces it, and the right button returns address, latitude and
 * longitude to the caller. With type 5, the screen marks a destination and refuses routes until
 * located. Its route menu then draws bus, car and walking routes, each with two markers and the
 * map centred midway. The map's places and the device position come from system properties, which
 * are cleared after each test.
 */
package com.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.enterprise.app.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The company's address on the map (LocationActivity): picked for CompanyRegister and
 * CompanyInfo (type 4), or a destination with its routes (type 5). The map's places and the
 * device's position are the Baidu stand-ins' settings.
 */
public class LocationActivityTest extends AccountTestBase {

	/**
	 * The two places the tests use, one as the searched destination and one as the device
	 * position.
	 */
	private static final String GUANGGU = "湖北省武汉市洪山区光谷软件园";
	private static final String JIANGHAN = "湖北省武汉市江汉区解放大道";

	@After
	public void clearSettings() {
		// System properties last for the whole JVM, so clearing them keeps one test's places and
		// position out of the next.
		System.clearProperty("baidu.places");
		System.clearProperty("baidu.location");
	}

	/** Taps the map dy pixels below its centre. */
	private static void tap(MapView map, float dy) {
		// A down and up at the same point count as a tap.
		float x = map.getWidth() / 2f;
		float y = map.getHeight() / 2f + dy;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void addressFoundBySearchOrTapIsReturnedToTheCaller() {
		// Each place is "latitude,longitude,address", and places are separated by ";". The
		// position uses the same form.
		System.setProperty("baidu.places", "30.5083,114.4129," + GUANGGU + ";30.5928,114.3055," + JIANGHAN);
		System.setProperty("baidu.location", "30.5928,114.3055," + JIANGHAN);
		LocationActivity a = open(LocationActivity.class, new Intent().putExtra("type", 4));
		// the device's position first
		waitUntil(() -> text(a, R.id.addressTxt).equals(JIANGHAN));

		View search = a.findViewById(R.id.searchBtn);
		type(a, R.id.addressTxt, "");
		// The checks run in this order: empty text, text too short to locate, and no place found.
		assertEquals("请输入您要定位的地址", clickForToast(search));
		type(a, R.id.addressTxt, "光谷");
		assertEquals("请输入您要定位的详细地址", clickForToast(search));
		type(a, R.id.addressTxt, "火星基地一号");
		assertEquals("抱歉，未能找到结果", clickForToast(search));
		type(a, R.id.addressTxt, "光谷软件园");
		search.performClick();
		waitUntil(() -> text(a, R.id.addressTxt).equals(GUANGGU));

		// taps: far from any place (about 480 m), then about 50 m south of the park
		MapView map = (MapView) a.findViewById(R.id.bmapView);
		// A found place also centres the map on it.
		assertEquals(30.5083, map.getMap().getMapStatus().target.latitude, 1e-9);
		// Clears the search's toasts, so the wait below sees only the tap's toast.
		ShadowToast.reset();
		tap(map, 100);
		waitUntil(() -> ShadowToast.showedToast("抱歉，未能找到结果"));
		// Clearing the text shows that the tap below fills it again.
		type(a, R.id.addressTxt, "");
		tap(map, 10);
		waitUntil(() -> text(a, R.id.addressTxt).equals(GUANGGU));

		// Confirming finishes the screen with RESULT_OK, and the coordinates are returned as
		// strings.
		a.findViewById(R.id.rightButton).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(GUANGGU, result.getStringExtra("companyaddress"));
		double latitude = Double.parseDouble(result.getStringExtra("latitude"));
		// The tap was 10 px south of centre, so the latitude falls just below the park's, within
		// 0.001. The longitude is unchanged because the tap moved only vertically.
		assertTrue(latitude < 30.5083 && latitude > 30.5073);
		assertEquals(114.4129, Double.parseDouble(result.getStringExtra("longitude")), 1e-6);
	}

	@Test
	public void destinationShowsBusCarAndWalkRoutesOnceLocated() {
		// Type 5 takes the destination's address and coordinates, which the title and marker show.
		LocationActivity a = open(LocationActivity.class, new Intent().putExtra("type", 5)
				.putExtra("address", GUANGGU).putExtra("latitude", 30.5083).putExtra("longitude", 114.4129));
		assertEquals(GUANGGU, text(a, R.id.title));
		MapView map = (MapView) a.findViewById(R.id.bmapView);
		assertEquals(GUANGGU, ((TextView) map.findViewById(R.id.markterText)).getText().toString());

		// no position yet (the setting is unset), then the locate button once it is set
		View go = a.findViewById(R.id.rightButton);
		// The position property is not set yet, so no route can be asked for.
		assertEquals("请先定位!", clickForToast(go));
		System.setProperty("baidu.location", "30.5928,114.3055," + JIANGHAN);
		// Locating starts now and later centres the map on the position.
		assertEquals("正在定位..", clickForToast(a.findViewById(R.id.resetButton)));
		waitUntil(() -> map.getMap().getMapStatus().target.latitude == 30.5928);

		// by bus: the plans (a walk: the stand-in knows no lines), then the chosen one on the map
		menu(a, R.id.bus_menu);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.buslist) != null);
		Dialog plans = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) plans.findViewById(R.id.plantitle)).getText().toString().endsWith("推荐路线"));
		ListView list = (ListView) plans.findViewById(R.id.buslist);
		View plan = list.getAdapter().getView(0, null, list);
		// The digits of the distance text are read as metres. The straight distance between the
		// two points is about 9.4 km north-south and 10.3 km east-west, so roughly 13.9 km, which
		// lies inside the 13 to 15 km range.
		int metres = Integer.parseInt(((TextView) plan.findViewById(R.id.distance)).getText().toString()
				.replaceAll("\\D", ""));
		assertTrue("distance " + metres, metres > 13000 && metres < 15000);
		// The plan passes no stations.
		assertEquals("|  共0站", ((TextView) plan.findViewById(R.id.passStationNum)).getText().toString());
		// Picking the plan draws it on the map.
		list.performItemClick(plan, 0, 0);
		assertRouteShown(map);

		// by car and on foot: straight on the map
		route(a, map, R.id.car_menu);
		route(a, map, R.id.walk_menu);
	}

	/** Asks for the route by the menu's item and waits for it to replace the map's markers. */
	private static void route(LocationActivity a, MapView map, int item) {
		// The route replaces the markers, so a changed first child shows the new route is drawn.
		View before = map.getChildAt(0);
		menu(a, item);
		waitUntil(() -> map.getChildAt(0) != before);
		assertRouteShown(map);
	}

	/** Opens the route menu with "前往" and picks the item. */
	private static void menu(LocationActivity a, int item) {
		a.findViewById(R.id.rightButton).performClick();
		PopupWindow menu = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(item).performClick();
	}

	/** The start and end markers, with the map centred between them. */
	private static void assertRouteShown(MapView map) {
		// Each route shows exactly two markers, and the map centres on their midpoint: (30.5083 +
		// 30.5928) / 2 = 30.55055 and (114.4129 + 114.3055) / 2 = 114.3592.
		assertEquals(2, map.getChildCount());
		MapStatus s = map.getMap().getMapStatus();
		assertEquals((30.5083 + 30.5928) / 2, s.target.latitude, 1e-9);
		assertEquals((114.4129 + 114.3055) / 2, s.target.longitude, 1e-9);
	}
}
