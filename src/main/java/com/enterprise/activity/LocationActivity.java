/*
 * Shows a Baidu map for either picking a company address or viewing a fixed destination and
 * planning a route to it. The "type" extra picks the mode. With 5, the map stays on the given
 * address and the right button opens a bus, car or walk menu. With any other type, map taps and
 * the search box geocode a point, and "保存" returns the address and coordinates in the result
 * intent. A LocationClient supplies the user's own position, and GeoCoder and RoutePlanSearch
 * callbacks update the shared fields (latitude, longitude, address, dealerLatlng, currentLatLng)
 * that later clicks read. initData must run before initView, and initView before the listeners are
 * attached in onCreate.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.protocol.response.RoutPlan;
import com.enterprise.util.T;
import com.enterprise.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick switch serves the title button, search,
 * reset and the route menu items inflated later in onMenuOpened.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	// 地图相关
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * While true, the next location callback treats its fix as the first and records
	 * currentLatLng; once false, fixes update only the blue dot and the address.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private GeoCoder mSearch;
	/**
	 * The user's own position from the first fix and the start node for planning; null until then,
	 * and the type 5 go button refuses to act while it is null.
	 */
	private LatLng currentLatLng;
	/**
	 * Together with longitude, the currently chosen point: it starts as the intent extras and is
	 * overwritten by showMarker, popWin and reverse geocoding, and onClick returns it as a string
	 * on save.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Destination point, set from the given coordinates or from forward or reverse geocoding;
	 * planning refuses to run while it is null.
	 */
	private LatLng dealerLatlng;
	private String currentAddress;
	/**
	 * Text shown in the info window and the edit box; overwritten by every location fix and every
	 * geocode result.
	 */
	private String address;
	private double firstlatitude;
	private double firstlongitude;
	private BitmapDescriptor bitmap;
	private Bitmap markBitmap;
	/**
	 * Pixel height of the marker icon, used to lift the info window above the marker.
	 */
	private int markHight;
	private InfoWindow mInfoWindow;
	// 定位相关

	private LocationClient mLocClient;
	/**
	 * Taken from the "type" extra, with -1 when the key is absent; 5 selects the
	 * destination-viewing mode.
	 */
	private int type;

	// 控件

	private TextView titleTxt;
	private TextView otherButton;
	private View topView;
	private View editView;
	private Button resetButton;
	private Button zoomInBtn;
	private Button zoomOutBtn;
	private EditText conaddress;
	/**
	 * Set by initData when type is 5 or an address is given; onCreate then centres on the given
	 * coordinates or geocodes the address.
	 */
	private boolean isResetLocaton = false;
	private RoutePlanSearch planSearch = null;
	private ListView listView;


	/**
	 * Stays true until the reset button is pressed in type 5 mode; after that the first-fix
	 * handler recentres on the user and showInfoWindow hides the info window.
	 */
	boolean isLocation = true;

	private TextView planTitle;

	Dialog menuDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs on every creation, including recreation with a saved state, so
		// mBaiduMap, mSearch and mLocClient are set before later calls such as onDestroy.
		SDKInitializer.initialize(getApplicationContext());
		// initView copies address into the edit box, so initData has to fill it first; initView
		// also creates mBaiduMap and mSearch, which the lines below use.
		setContentView(R.layout.activity_location);
		initData();
		initView();

		// 初始化地图
		if (type == 5) {
			titleTxt.setText(address);
			mBaiduMap.setOnMapClickListener(null);
			topView.setVisibility(View.GONE);
			otherButton.setText("前往");
			editView.setVisibility(View.GONE);
		} else {
			topView.setVisibility(View.VISIBLE);
			otherButton.setVisibility(View.VISIBLE);
			editView.setVisibility(View.GONE);
			mBaiduMap.setOnMapClickListener(mapClickListener);
		}

		// The same drawable is loaded twice: the descriptor draws markers, and the bitmap is
		// decoded only to read its height.
		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.b_poi);
		markBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b_poi);
		markHight =markBitmap.getHeight();

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		// 地址搜寻
		mSearch.setOnGetGeoCodeResultListener(listener);
		// 定位路线

		planSearch = RoutePlanSearch.newInstance();
		planSearch.setOnGetRoutePlanResultListener(mListener);
		mBaiduMap.setMyLocationEnabled(true);

		// GPS on, bd09ll coordinates to match the map, a 2000 ms scan span and full address so
		// getAddrStr is filled; because the listener stops the client after each callback, each
		// start() yields one fix.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(2000);
		option.setAddrType("all");
		// 设置定位模式
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Uses the given coordinates only when both are positive, so 0.0 from a missing extra
		// falls through. Otherwise it forward-geocodes an address longer than 3 trimmed
		// characters, with the result handled in listener.onGetGeoCodeResult.
		if (isResetLocaton) {
			if (latitude > 0.0 && longitude > 0.0) {
				dealerLatlng = new LatLng(latitude,
						longitude);
				popWin(dealerLatlng);
			} else if (!TextUtils.isEmpty(address)&&address.trim().length()>3) {
				mLocClient.requestLocation();
				mSearch.geocode(new GeoCodeOption().city("").address(address));
			} else {
				T.showShort(this, "公司地址不够具体，无法定位！");
			}
		}

	}

	@SuppressLint("NewApi")
	private void initData() {
		// Without extras, type stays 0, address null and both coordinates 0.0, so the activity
		// opens in picking mode with nothing preset.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type", -1);
			address = bundle.getString("address", "");
			longitude = bundle.getDouble("longitude", 0.0);
			latitude = bundle.getDouble("latitude", 0.0);
			// Any other type resets only when an address arrives, and then clears isFirstLoc so
			// the first fix does not move the map away from the given address.
			if (type == 5) {
				isResetLocaton = true;
			} else {
				if (TextUtils.isEmpty(address)) {
					isFirstLoc = true;
				} else {
					isResetLocaton = true;
					isFirstLoc = false;
				}
			}

		}
	}

	private void initView() {

		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("公司地址");
		otherButton = (Button) findViewById(R.id.rightButton);
		otherButton.setVisibility(View.VISIBLE);
		otherButton.setText("保存");
		otherButton.setOnClickListener(this);

		resetButton = (Button) findViewById(R.id.resetButton);
		resetButton.setOnClickListener(this);
		findViewById(R.id.searchBtn).setOnClickListener(this);

		topView = findViewById(R.id.topLayout);
		editView = findViewById(R.id.editLayout);

		// 放大缩小控制
		mMapView = (MapView) findViewById(R.id.bmapView);
		conaddress = (EditText) findViewById(R.id.addressTxt);
		if (!TextUtils.isEmpty(address)) {
			conaddress.setText(address);
			conaddress.setSelection(address.length());
		}

		// 设置不显示百度地图Logo
		mBaiduMap = mMapView.getMap();
		View child = mMapView.getChildAt(1);
		// The instanceof check guards against the child at index 1 being some other view.
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(false);// 去掉左下角的比例尺
		mMapView.showZoomControls(false);// 洗掉放大缩小按钮
		zoomInBtn = (Button) findViewById(R.id.zoomin);
		zoomOutBtn = (Button) findViewById(R.id.zoomout);

		// Cached once and shared by both zoom buttons and the status listener to enable or disable
		// the buttons.
		maxZoomLevel = mBaiduMap.getMaxZoomLevel();
		minZoomLevel = mBaiduMap.getMinZoomLevel();

		zoomInBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Below the maximum, zooms one step and re-enables zoom-out; at the maximum,
				// toasts and disables itself.
				final float zoomLevel = mBaiduMap.getMapStatus().zoom;
				if (zoomLevel < maxZoomLevel) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
					zoomOutBtn.setEnabled(true);
				} else {
					T.showShort(getApplicationContext(),
							"已经放至最大");
					zoomInBtn.setEnabled(false);
				}
			}
		});
		zoomOutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final float zoomLevel = mBaiduMap.getMapStatus().zoom;
				if (zoomLevel > minZoomLevel) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
					zoomInBtn.setEnabled(true);
				} else {
					T.showShort(getApplicationContext(),
							"已经放至最小");
					zoomOutBtn.setEnabled(false);
				}
			}
		});

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				// Runs on every status change, animations included, so while the map sits at a
				// bound each event repeats the toast.
				zoomLevel = mBaiduMap.getMapStatus().zoom;
				// 缩小
				if (zoomLevel > minZoomLevel) {
					zoomInBtn.setEnabled(true);
				} else {
					zoomOutBtn.setEnabled(false);
					T.showShort(getApplicationContext(),
							"已经放至最小");
				}
				// 放大
				if (zoomLevel < maxZoomLevel) {
					zoomOutBtn.setEnabled(true);
				} else {
					zoomInBtn.setEnabled(false);
					T.showShort(getApplicationContext(),
							"已经放至最大");
				}
			}
		});
		// Initial zoom level 15, applied before any location arrives.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		// 搜索相关
		mSearch = GeoCoder.newInstance();
	}

	float maxZoomLevel;
	float minZoomLevel;
	float zoomLevel;

	// 点击事件监听
	public BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng point) {
			// 重新设置地址
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
			// 显示标记，并获取地址
			showMarker(point);
		}

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(arg0
					.getPosition()));
			// 显示标记，并获取地址
			showMarker(arg0.getPosition());
			return false;
		}
	};

	/**
	 * Clearing first leaves one marker; the coordinates are stored immediately so save works even
	 * if reverse geocoding fails, though the address text then stays as it was.
	 */
	private void showMarker(LatLng position) {
		mBaiduMap.clear();
		OverlayOptions markerOption = new MarkerOptions().position(position)
				.icon(bitmap).zIndex(12).draggable(true);
		mBaiduMap.addOverlay(markerOption);
		latitude = position.latitude;
		longitude = position.longitude;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			// Direction is the constant 100, so the dot's heading does not follow the device.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Replaces address with the street address of the fix, even in type 5 where it held
			// the destination text.
			address = location.getAddrStr();
			// Only the first fix after a start records the current position; it also centres the
			// map and places a marker, unless it came by itself while a destination is shown.
			// Later fixes update just the blue dot and address.
			if (isFirstLoc) {
				isFirstLoc = false;
				currentAddress = address;
				firstlongitude = location.getLongitude();
				firstlatitude = location.getLatitude();
				currentLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				// 定位成功后把地图设为定位地址所在点
				if (type != 5 || dealerLatlng == null || !isLocation) {
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(currentLatLng);
					mBaiduMap.animateMapStatus(u);
					popWin(currentLatLng);
				}
			} else {
				if (isFirstLoc&&isLocation) {
					isFirstLoc = false;
					currentLatLng = new LatLng(location.getLatitude(),
							location.getLongitude());
				}
			}
			// Stopping after each callback turns the 2000 ms scan into a single fix; the reset
			// button calls start() again for a new one.
			mLocClient.stop();
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * Forward results (from onCreate, search and the go button) set the destination and centre on
	 * it through popWin; reverse results (from map taps) also write latitude and longitude.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		public void onGetGeoCodeResult(GeoCodeResult result) {
			// The map is cleared before the error check, so a failed search leaves it empty.
			mBaiduMap.clear();
			// 详细地址搜索
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				T.showShort(LocationActivity.this, "抱歉，未能找到结果");
				mBaiduMap.clear();
				return;
			}
			dealerLatlng = new LatLng(result.getLocation().latitude,
					result.getLocation().longitude);
			address = result.getAddress();
			popWin(dealerLatlng);
		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// 反地理编码
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				T.showShort(LocationActivity.this,
						"抱歉，未能找到结果");
				return;
			}
			mBaiduMap.clear();
			OverlayOptions option = new MarkerOptions().position(
					result.getLocation()).icon(bitmap).draggable(true);
			mBaiduMap.addOverlay(option);
			// Jumps to the location without animation, unlike the first-fix recentring.
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
			address = result.getAddress();
			latitude = result.getLocation().latitude;
			longitude = result.getLocation().longitude;
			dealerLatlng = new LatLng(latitude,
					longitude);
			showInfoWindow(option);

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		isResetLocaton = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mLocClient.stop();

		mMapView = null;
	}

	/**
	 * Centres on the point, records it as latitude and longitude, and hands the marker options to
	 * showInfoWindow; since clear() runs after the first addOverlay, the marker left on the map is
	 * the one showInfoWindow adds.
	 */
	public void popWin(LatLng point) {
		MapStatus mMapStatus = new MapStatus.Builder().target(point).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		OverlayOptions option = new MarkerOptions().position(point)
				.icon(bitmap).draggable(true);
		mBaiduMap.addOverlay(option);
		mBaiduMap.clear();
		latitude = point.latitude;
		longitude = point.longitude;
		showInfoWindow(option);

	}

	private void showInfoWindow(OverlayOptions option) {
		// Skips the edit box when address is empty, so text the user typed stays.
		if (!TextUtils.isEmpty(address)) {
			conaddress.setText(address);
			conaddress.setSelection(address.length());
		}
		Marker mMarkerA = (Marker) mBaiduMap.addOverlay(option);
		View view = getLayoutInflater().inflate(R.layout.marker, null);
		TextView text_title = (TextView) view.findViewById(R.id.markterText);
		text_title.setText(address);
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick() {
				mBaiduMap.hideInfoWindow();
			}
		};
		// The y offset is -(markHight + 5), so a 40 px icon puts the window 45 px above the
		// marker.
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
				mMarkerA.getPosition(), 0 - markHight - 5, listener);
		// The info window is shown only in type 5 before reset is pressed; tapping it hides it.
		if (type == 5) {
			if (isLocation) {
				mBaiduMap.showInfoWindow(mInfoWindow);
			}else {
				mBaiduMap.hideInfoWindow();
			}
		} else {
			mBaiduMap.hideInfoWindow();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton:

			// Returns the edit box text, which may differ from address if the user typed without
			// searching, plus the coordinates as strings, which are "0.0" if no point was picked.
			if (type != 5) {
				Intent intent = new Intent();
				intent.putExtra("companyaddress", conaddress.getText()
						.toString());
				intent.putExtra("latitude", String.valueOf(latitude));
				intent.putExtra("longitude", String.valueOf(longitude));
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Requires the user's own position, retries geocoding while the destination is
				// unknown, then toggles the route menu; openOptionsMenu leads to onMenuOpened,
				// which builds the popup.
				if (currentLatLng == null) {
					T.showShort(getApplicationContext(), "请先定位!");
				} else {
					if (dealerLatlng == null) {
						if (!TextUtils.isEmpty(address)&&address.trim().length()>3) {
							mLocClient.requestLocation();
							mSearch.geocode(new GeoCodeOption().city("").address(address));
						} else {
							T.showShort(LocationActivity.this, "公司地址不够具体，无法定位！");
						}
					}
					// 显示菜单
					if (!isShow) {
						isShow = true;
						this.openOptionsMenu();
					}else if(isShow&&popup!=null){
						isShow =false;
						this.popup.dismiss();
					}

				}
			}
			break;
		case R.id.searchBtn:
			// 搜索
			String addressTxt = conaddress.getText().toString();
			// The search needs more than 3 characters after trimming, so "  ab  " trims to length
			// 2 and gets the detail hint.
			if (TextUtils.isEmpty(addressTxt)) {
				T.showShort(this, "请输入您要定位的地址");
				return;
			}
			if (addressTxt.trim().length()>3) {
				mSearch.geocode(new GeoCodeOption().city("").address(addressTxt));
			}else {
				T.showShort(this, "请输入您要定位的详细地址");
			}

			break;
		case R.id.resetButton:
			// In type 5, pressing reset flips isLocation so the next first fix recentres on the
			// user and the info window stays hidden.
			if (type == 5) {
				isLocation =false;
			}
			// With no position yet, restarts the client and re-arms isFirstLoc so the next fix is
			// handled as the first.
			if (currentLatLng == null) {
				mLocClient.start();
				resetButton
						.setBackgroundResource(R.drawable.navi_idle_gps_3d);
				if (!isFirstLoc) {
					isFirstLoc = true;
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(currentLatLng);
					mBaiduMap.animateMapStatus(u);
				}
				T.showShort(getApplicationContext(), "正在定位..");
			} else {
				resetButton
						.setBackgroundResource(R.drawable.navi_idle_gps_3d);
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(currentLatLng);
				mBaiduMap.animateMapStatus(u);
			}
			break;
		// Each menu item dismisses the popup and plans a route: 1 is transit, 2 driving, 3
		// walking; results arrive in mListener.
		case R.id.bus_menu:
			isShow = false;
			popup.dismiss();
			planning(1);
			resetButton.setBackgroundResource(
					R.drawable.navi_idle_gps_unlocked);

			break;
		case R.id.car_menu:
			isShow = false;
			popup.dismiss();
			planning(2);
			resetButton.setBackgroundResource(
					R.drawable.navi_idle_gps_unlocked);
			break;
		case R.id.walk_menu:
			isShow = false;
			popup.dismiss();
			planning(3);
			resetButton.setBackgroundResource(
					R.drawable.navi_idle_gps_unlocked);
			break;
		case R.id.quxiao_menu:
			isShow =false;
			popup.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * The start node is currentLatLng; the menu that calls this opens only after onClick has
	 * checked it, so only the destination is checked here.
	 */
	public void planning(int position) {
		if (dealerLatlng == null) {
			T.showShort(getApplicationContext(), "抱歉，未能找到结果");
			return;
		}
		PlanNode stNode = PlanNode.withLocation(currentLatLng);
		PlanNode enNode = PlanNode.withLocation(dealerLatlng);
		// Only the transit search takes a city, read from XtApplication; all three searches reply
		// asynchronously.
		String city = XtApplication.getInstance().getCity();
		switch (position) {
		case 1:
			planSearch.transitSearch((new TransitRoutePlanOption())
					.from(stNode).city(city).to(enNode));
			T.showShort(getApplicationContext(),
					"公交规划中..");
			break;
		case 2:
			planSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
			T.showShort(getApplicationContext(),
					"驾车规划中..");
			break;
		case 3:
			planSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode).to(enNode));
			T.showShort(getApplicationContext(),
					"步行规划中..");
			break;
		default:
			break;
		}

	}



	private Dialog dialog;
	/**
	 * Walking and driving results draw their first route line, and the overlay also becomes the
	 * marker click listener; transit results become a list shown in a dialog.
	 */
	OnGetRoutePlanResultListener mListener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// A null result toasts and returns; a non-null error toasts and falls through to the
			// second check, which skips drawing.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(getApplicationContext(), "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				if (result == null) {
					return;
				}
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				mBaiduMap.clear();
				WalkingRouteOverlay overlay = new WalkingRouteOverlay(
						mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(getApplicationContext(), "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				if (result == null) {
					return;
				}
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The raw lines are kept in list and the summaries in routList in the same order,
				// so a dialog row's position selects its route line.
				list = result
						.getRouteLines();
				List<RoutPlan> routList = new ArrayList<RoutPlan>();
				for (TransitRouteLine transitRouteLine : list) {
					String busName = "";
					int passStationNum = 0;
					List<TransitRouteLine.TransitStep> steps = transitRouteLine.getAllStep();
					for (TransitRouteLine.TransitStep transitStep : steps) {
						// Only bus and subway steps count, matched by enum name prefix; for
						// BUSLINE "1路" then SUBWAY "2号线" the name builds as "1路→2号线→".
						if(transitStep.getStepType().toString().startsWith("BUSLINE")||transitStep.getStepType().toString().startsWith("SUBWAY")){
							busName +=transitStep.getVehicleInfo().getTitle() +"→";
							passStationNum += transitStep.getVehicleInfo().getPassStationNum();
						}
					}
					// 去掉末尾的箭头
					if (busName.length() > 0) {
						busName = busName.substring(0, busName.length()-1);
					}
					System.out.println(busName+"	\n"+passStationNum);
					// Seconds become whole minutes by integer division, so 1790 s shows as 29;
					// distance is labelled in metres by the adapter.
					RoutPlan routPlan = new RoutPlan(busName, transitRouteLine.getDuration()/60, transitRouteLine.getDistance(), passStationNum);
					routList.add(routPlan);
				}
				LocationActivity.this.routList = routList;
				// dialog显示小面板
				showDialog();
			}

		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {

			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(getApplicationContext(), "抱歉，未找到结果",
						Toast.LENGTH_SHORT).show();
				if (result == null) {
					return;
				}
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				mBaiduMap.clear();
				DrivingRouteOverlay overlay = new DrivingRouteOverlay(
						mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}
	};
	TransitRouteOverlay overlay;
	List<TransitRouteLine> list;
	Boolean isShow = false;
	PopupWindow popup;
	TextView bus_menu;
	TextView car_menu;
	TextView walk_menu;
	TextView quxiao;
	TextView othersText;
	List<RoutPlan> routList;
	/**
	 * Builds and shows the transit dialog, then applies a height of 60% of the screen after show.
	 */
	private void showDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_bus_plan_layout, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();

		dialog.setCanceledOnTouchOutside(true);


		dialog.show();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHight = metrics.heightPixels;
		int dialogWidth = metrics.widthPixels;


		// 设置属性
		windowParams.height = screenHight/10*6;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(windowParams);

		listView = (ListView) view.findViewById(R.id.buslist);
		planTitle =(TextView) view.findViewById(R.id.plantitle);
		planTitle.setText(TimeUtil.getYearDayHourTime()+" 出发"+"    "+"推荐路线");
		BusPlanAdapter adapter = new BusPlanAdapter(routList, getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				// If the overlay throws IllegalArgumentException, the map falls back to the
				// destination marker and a toast asks for another route.
				try {
					mBaiduMap.clear();
					overlay = new TransitRouteOverlay(mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(list.get(position));
					overlay.addToMap();
					overlay.zoomToSpan();
				} catch (IllegalArgumentException e) {
					if (dealerLatlng!=null) {
						popWin(dealerLatlng);
					}
					T.showShort(getApplicationContext(), "该线路过远，请选择其他路线-.-!");
					
				}
			
			}
		});

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One placeholder item lets the options menu open; onMenuOpened then builds the real
		// popup.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shows a popup at 90% of the screen width at the bottom of the map, raised 15 px, so 1080 px
	 * becomes 108 * 9 = 972; returning false keeps the system menu panel from showing.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		View view = getLayoutInflater().inflate(R.layout.dialog_menu_layout,
				null);
		Window window = getWindow();
		int screenwid = window.getWindowManager().getDefaultDisplay()
				.getWidth();
		screenwid = screenwid / 10 * 9;
		popup = new PopupWindow(view, screenwid, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(R.style.popwindow_style);
		popup.showAtLocation((View) findViewById(R.id.bmapView), Gravity.BOTTOM, 0,
				15);
		isShow = true;
		bus_menu = (TextView) view.findViewById(R.id.bus_menu);
		car_menu = (TextView) view.findViewById(R.id.car_menu);
		walk_menu = (TextView) view.findViewById(R.id.walk_menu);
		quxiao = (TextView) view.findViewById(R.id.quxiao_menu);

		bus_menu.setOnClickListener(this);
		car_menu.setOnClickListener(this);
		walk_menu.setOnClickListener(this);
		quxiao.setOnClickListener(this);
		return false;

	}

	/**
	 * Any key, not only back, closes an open popup, and that key is not passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (isShow&&popup!=null) {
			popup.dismiss();
			isShow=false; 
		}else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
		}
	/**
	 * 路线规划显示
	 *
	 */

	class BusPlanAdapter extends BaseAdapter{
		
		List<RoutPlan> list;
		Context context;
		public BusPlanAdapter(List<RoutPlan> list,Context context) {
			super();
			this.list = list;
			this.context = context;
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RoutPlan info = list.get(position);
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.plan_item, parent,false);
				holder = new ViewHolder();
				holder.busTitle =(TextView) convertView.findViewById(R.id.busTitle);
				holder.duration =(TextView) convertView.findViewById(R.id.duration);
				holder.distance =(TextView) convertView.findViewById(R.id.distance);
				holder.passStationNum =(TextView) convertView.findViewById(R.id.passStationNum);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Labels each row with the line names, minutes, metres and station count.
			holder.busTitle.setText(info.getBusTitle());
			holder.duration.setText(info.getDuration()+"分钟");
			holder.distance.setText(" |  "+info.getDistance() +"米");
			holder.passStationNum.setText("|  共"+info.getPassStationNum()+"站");
			return convertView;
		}
		
		public class ViewHolder{
			TextView busTitle;
			TextView duration;
			TextView distance;
			TextView passStationNum;
		}
		}

}
