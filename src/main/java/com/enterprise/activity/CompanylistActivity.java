/*
 * Shows the companies of one job fair in a pull-to-refresh list, with a search box and three
 * filters: city, live status and company scale. Every load goes through getParams, which packs the
 * current filter fields into a request sent by HttpImpl. The reply arrives as an event in
 * onEventMainThread, which replaces or extends companylist depending on isLoadMore. Pull-down and
 * search start from an empty marktime, while pull-up passes the marktime from the last reply to
 * fetch the next page. The live and scale filters are picked from a drop-down popup, and the city
 * comes back from CityListActivity as a result for request code 18.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.enterprise.adapter.ChecklistAdapter;
import com.enterprise.adapter.CompanylistAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.CompanylistItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.MorecompanyResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业简介列表
 */
public class CompanylistActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Backing list shared with the adapter; cleared on a fresh load and appended to on later
	 * pages.
	 */
	private ArrayList<CompanylistItem> companylist = new ArrayList<CompanylistItem>();
	private CompanylistAdapter mAdapter = null;
	// item size
	private int REQUEST_NUM = 10;
	// 动态加载标志
	private boolean isLoadMore = false;
	// 是否还有更多数据
	private boolean hasMoreData = true;
	private ListView mListView;
	private PullToRefreshListView refreshlist;
	private EditText mSearchEdit;
	private TextView mCityTxt;// 地址
	private TextView mLiveTxt;// 直播
	private TextView mScaleTxt;// 企业规模
	private ImageView mArrow1, mArrow2, mArrow3;// 三个Spinner按钮
	/**
	 * Paging cursor copied from each successful reply and sent back on pull-up; fresh loads send
	 * an empty one instead.
	 */
	private String marktime;
	private String city = "全国";
	// 参数
	private String userid, jobfairid;
	private String industry = "";
	private String companyname = "";
	/**
	 * Filter codes sent as islive and companyscale; both start at -1, the same value getChoseValue
	 * writes when the first popup entry is picked.
	 */
	private int islive = -1;
	private int companyscale = -1;
	/**
	 * Which spinner was last tapped (1 city, 2 live, 3 scale); the popup callbacks read it to know
	 * which label and field to update.
	 */
	private static int mode;
	private String[] liveArry, scaleArray;
	private String liveDefault = "所有";
	private String scaleDefault = "";

	private PopupWindow popupWindow;
	private View popview;
	private int mScreenHeight;
	/**
	 * Copied from the launching intent; it chooses the branch in the item click handler and the
	 * pubstate passed on.
	 */
	private int isPublish = 0;
	private int isjoin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companylist);
		getData();
		initView();

	}

	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		liveArry = getResources().getStringArray(R.array.live_array);
		scaleArray = getResources().getStringArray(R.array.companyscale1_array);
		// The first array entries are the initial check marks shown in the popups.
		liveDefault = liveArry[0];
		scaleDefault = scaleArray[0];
		if (getIntent() != null) {
			jobfairid = getIntent().getStringExtra("jobfairid");
			isPublish = getIntent().getIntExtra("isPublish", 0);
			isjoin = getIntent().getIntExtra("isjoin", 0);
			// The first page is requested here, before initView, and createDialog is paired with
			// hideProgressDialog in the reply and failure handlers.
			createDialog();
			HttpImpl.getInstance(this).GetMorecompany(getParams(""), true);
		}
	}

	private HashMap<String, Object> getParams(String marktime) {
		HashMap<String, Object> paraMap = new HashMap<String, Object>();
		paraMap.put("userid", userid);
		paraMap.put("id", jobfairid);
		paraMap.put("industry", industry);
		paraMap.put("companyname", companyname);
		paraMap.put("islive", islive);
		paraMap.put("companyscale", companyscale);
		paraMap.put("num", REQUEST_NUM);
		paraMap.put("marktime", marktime);
		// '全国' is sent as an empty city value; any other name is sent unchanged.
		if (city.equals("全国")) {
			paraMap.put("city", "");
		} else {
			paraMap.put("city", city);
		}
		return paraMap;
	}

	private void initView() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Kept for sizing the filter popup.
		mScreenHeight = outMetrics.heightPixels;
		findViewById(R.id.title_left).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mSearchEdit = (EditText) findViewById(R.id.edit_input);
		mCityTxt = (TextView) findViewById(R.id.spinner_select1_txt);
		mLiveTxt = (TextView) findViewById(R.id.spinner_select2_txt);
		mScaleTxt = (TextView) findViewById(R.id.spinner_select3_txt);
		mArrow1 = (ImageView) findViewById(R.id.arrowImg1);
		mArrow2 = (ImageView) findViewById(R.id.arrowImg2);
		mArrow3 = (ImageView) findViewById(R.id.arrowImg3);
		findViewById(R.id.title_right).setOnClickListener(this);
		findViewById(R.id.spinner_select1).setOnClickListener(this);
		findViewById(R.id.spinner_select2).setOnClickListener(this);
		findViewById(R.id.spinner_select3).setOnClickListener(this);
		refreshlist = (PullToRefreshListView) findViewById(R.id.companylist);
		// Scrolling to the end loads the next page, while pull-down refresh stays on.
		refreshlist.setPullLoadEnabled(false);
		refreshlist.setScrollLoadEnabled(true);
		refreshlist.setPullRefreshEnabled(true);
		mAdapter = new CompanylistAdapter(this, companylist);
		mListView = refreshlist.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (companylist == null || companylist.size() <= 0) {
					T.showShort("获取数据异常，请重试");
					return;
				}
				switch (isPublish) {

				case 0:
				case 1:
					CompanylistItem item = (CompanylistItem) mAdapter
							.getItem(position);
					Intent intent = new Intent(CompanylistActivity.this,
							CompanyPageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("aid", item.getUserid());
					bundle.putBoolean("isSelf", false);
					bundle.putString("companyid", item.getId());
					// For isPublish 0 or 1, the company page opens with the item's id. pubstate is
					// the isPublish value unless isjoin is 2, which forces 0. For example,
					// isPublish 1 with isjoin 2 sends pubstate 0.
					if (isjoin == 2) {
						bundle.putInt("pubstate", 0);
					} else {
						bundle.putInt("pubstate", isPublish);
					}
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				// isPublish 2 sends an empty companyid and pubstate 2, so only the company user id
				// identifies the page.
				case 2:
					CompanylistItem items = (CompanylistItem) mAdapter
							.getItem(position);
					Intent intents = new Intent(CompanylistActivity.this,
							CompanyPageActivity.class);
					Bundle bundles = new Bundle();
					bundles.putString("aid", items.getUserid());
					bundles.putInt("pubstate", isPublish);
					bundles.putBoolean("isSelf", false);
					bundles.putString("companyid", "");
					intents.putExtras(bundles);
					startActivity(intents);
					break;

				default:
					break;
				}

			}
		});
		// Set a listener to be invoked when the list should be refreshed.
		refreshlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新操作
				isLoadMore = false;
				// Resetting isLoadMore makes the reply handler clear the list before adding the
				// first page.
				HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(
						getParams(""), true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多操作
				isLoadMore = true;
				// The saved marktime asks for the page after the last reply; setting isLoadMore to
				// true keeps the existing rows.
				HttpImpl.getInstance(CompanylistActivity.this).GetMorecompany(
						getParams(marktime), true);
			}
		});
	}

	private void showPopWindow(View view, String[] array, String key) {
		popview = LayoutInflater.from(this).inflate(
				R.layout.companylist_popwindow, null);
		bindPopView(array, key);
		// The popup is three fifths of the screen tall, e.g. 1152 px on a 1920 px display, and
		// drops 20 px below the tapped label.
		popupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
				(mScreenHeight * 3 / 5));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it, which runs getChose to restore the label style.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAsDropDown(view, 0, 20);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getChose();
			}
		});
	}

	private void bindPopView(String[] array, String key) {
		ListView mListView = (ListView) popview.findViewById(R.id.cListview);
		ChecklistAdapter mlistAdapter = new ChecklistAdapter(this, array, key);
		mListView.setAdapter(mlistAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// Closing first runs the dismiss listener. The field is then cleared so the
				// spinner guards in onClick let a new popup open, and the picked index is stored
				// last.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				popupWindow = null;
				getChoseValue(index);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getChose() {

		// Restores the black text and down arrow on the spinner that opened the popup; mode 1 has
		// no popup but is handled the same way.
		switch (mode) {
		case 1:
			mCityTxt.setTextColor(getResources().getColor(R.color.black));
			mArrow1.setBackgroundResource(R.drawable.ic_arrow_down);
			break;
		case 2:

			mLiveTxt.setTextColor(getResources().getColor(R.color.black));
			mArrow2.setBackgroundResource(R.drawable.ic_arrow_down);
			break;
		case 3:

			mScaleTxt.setTextColor(getResources().getColor(R.color.black));
			mArrow3.setBackgroundResource(R.drawable.ic_arrow_down);
			break;
		default:
			break;
		}
	}

	private void getChoseValue(int position) {
		switch (mode) {
		case 2:

			// The index shifts by one, so the first entry gives -1 and index 2 gives 1. The chosen
			// text becomes the check mark for the next popup, and the new value is only sent with
			// the next request.
			liveDefault = liveArry[position];
			islive = position-1;
			break;
		case 3:

			scaleDefault = scaleArray[position];
			companyscale = position-1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof MorecompanyResponse) {
			hideProgressDialog();
			MorecompanyResponse mResponse = (MorecompanyResponse) event;
			// Code 0 is the success case; any other code shows a toast but still ends the refresh
			// animation below.
			if (mResponse.getCode() == 0) {
				marktime = mResponse.getMarktime();
				// A fresh load (first page, pull-down or search) replaces the rows. Flipping
				// isLoadMore here makes later replies append until a new fresh load resets it.
				if (!isLoadMore) {
					companylist.clear();
					isLoadMore = true;
				}
				ArrayList<CompanylistItem> list = mResponse.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						companylist.add(list.get(i));
					}
				}
				// Paging stops once the collected rows reach the reply's num. With num 25 and
				// pages of 10, the list holds 10, 20 and then 25, and only the third reply turns
				// hasMoreData off.
				if (companylist.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mAdapter.updateList(companylist);
				mAdapter.notifyDataSetChanged();
			} else {
				T.showShort("获取公司列表失败");
			}
			// Both completions are called because the handler does not track which gesture started
			// the request.
			refreshlist.onPullDownRefreshComplete();
			refreshlist.onPullUpRefreshComplete();
			refreshlist.setHasMoreData(hasMoreData);
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failure type 26 is handled here; it ends the refresh state but keeps the
			// previous hasMoreData and rows.
			case 26:
				T.showShort("获取公司列表异常！");
				refreshlist.onPullDownRefreshComplete();
				refreshlist.onPullUpRefreshComplete();
				refreshlist.setHasMoreData(hasMoreData);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @param keyword 查询关键字
	 */
	private ArrayList<CompanylistItem> getFilterList(String keyword) {
		// Case-sensitive substring match over the rows already loaded; no request is made.
		ArrayList<CompanylistItem> list = new ArrayList<CompanylistItem>();
		for (CompanylistItem item : companylist) {
			if (item.getCompanyname().contains(keyword)) {
				list.add(item);
			}
		}
		return list;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// An intent carrying type 18 sets the city label and the value sent with the next
			// request; nothing is reloaded here.
			if (bundle.getInt("type", -1) == 18) {
				city = bundle.getString("cityName", "");
				mCityTxt.setText(city);

			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			Bundle bundle = data.getExtras();
			// Result of the city list started with request code 18; the new city takes effect on
			// the next load.
			if (requestCode == 18) {
				city = bundle.getString("cityName", "");
				mCityTxt.setText(city);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.spinner_select1:
			// The city spinner opens the city list; the pick comes back for request code 18.
			mode = 1;
			startActivityForResult(new Intent(this, CityListActivity.class), 18);
			break;
		case R.id.spinner_select2:
			 // Opens the live filter popup unless one is already showing, then highlights the
			 // label and flips the arrow up until dismissal.
			 mode = 2;
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopWindow(mLiveTxt, liveArry, liveDefault);

			mLiveTxt.setTextColor(getResources().getColor(
					R.color.actionbar_back));
			mArrow2.setBackgroundResource(R.drawable.ic_arrow_up);
			break;
		case R.id.spinner_select3:
			 mode = 3;
			if (popupWindow != null && popupWindow.isShowing()) {
				return;
			}
			showPopWindow(mScaleTxt, scaleArray, scaleDefault);

			mScaleTxt.setTextColor(getResources().getColor(
					R.color.actionbar_back));
			mArrow3.setBackgroundResource(R.drawable.ic_arrow_up);
			break;

		case R.id.title_right:
			// Search sends the typed name as companyname and reloads from the first page with all
			// current filters.
			companyname = mSearchEdit.getText().toString();
			isLoadMore = false;
			HashMap<String, Object> paramsMap = getParams("");

			HttpImpl.getInstance(this).GetMorecompany(paramsMap, true);
			break;
		default:
			break;
		}
	}
}
