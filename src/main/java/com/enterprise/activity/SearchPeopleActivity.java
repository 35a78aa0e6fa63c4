/*
 * Android screen that searches job seekers by keyword, city and four drop-down filters, starting
 * on a list of this user's stored searches. Confirming a keyword or tapping a history entry swaps
 * the container s_l for a results view built by initMenu, then sends the request through
 * HttpImpl.searchPeople. Results arrive later in onEventMainThread, which records the search in
 * history, fills the list and tracks paging through marktime. The fields keyword, city, the filter
 * values, isLoadMore and isFilter are shared between the UI handlers and the response handler.
 * initMenu must run before a search is sent, because the response handler uses the list, header
 * and adapter it creates.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.HistoryAdapter;
import com.enterprise.adapter.TalentAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.HistoryInfo;
import com.enterprise.classes.JobInfo;
import com.enterprise.classes.TalentItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.SearchPeopleResponse;
import com.enterprise.sql.utils.HistoryCacheUtil;
import com.enterprise.sql.utils.JobCacheUtil;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.ListHeaderView;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.jayfang.dropdownmenu.DropDownMenu;
import com.jayfang.dropdownmenu.OnMenuSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchPeopleActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	/**
	 * Collects results across pages. It is cleared on every response that is not a load-more, and
	 * is indexed by list position minus one because of the header row.
	 */
	private ArrayList<TalentItem> peoplelist = new ArrayList<TalentItem>();
	private TalentAdapter mPeopleAdapter;
	private PullToRefreshListView listView;
	private Intent intent = null;
	InputMethodManager manager;
	private String city = "";// 城市名
	private String keyword = "";// 搜索关键字
	private String jobname = "";// 职业类型
	private String education = "";// 教育程度
	private int SEARCH_NUM = 10;
	/**
	 * -1 means no limit. Both this and intage are set from the menu row index minus one, so row 0
	 * gives -1.
	 */
	private int intworkage = -1;// 工作年限
	private int intage = -1;// 年龄
	/**
	 * Decides whether the next successful response appends to peoplelist or replaces it.
	 */
	private boolean isLoadMore = false;
	private boolean hasMoreData = true;
	/**
	 * Paging cursor taken from the last response and sent back on pull-up to fetch the next page.
	 */
	private String marktime;// 时间标记
	private ImageView deleteImg;
	private ListHeaderView mHeader;
	private View resultview;
	private DropDownMenu mMenu;
	private String userid;
	/**
	 * Set by historyExists to the stored record that matches the searched one.
	 */
	private HistoryInfo equalRecord;
	private HistoryInfo currentInfo;// 当前搜索条件
	private HistoryCacheUtil historyUtil;
	private ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>();
	private HistoryAdapter mHistoryAdapter;
	private LayoutInflater inflater;
	private EditText mSearchEdit;
	private TextView cityTxt, cancelTxt;
	private View historyView;
	/**
	 * Decides what the cancel button does: leave the screen when true, go back to history when
	 * false.
	 */
	private boolean isHistoryShow = true;// 是否是搜索历史页面
	private TextView clearhistoryTxt;
	/**
	 * True when the search came from a drop-down filter. saveHistory then skips recording it.
	 */
	private boolean isFilter = false;
	private MyListView mHistoryLv;
	private String[] provinceArr1, jobnameArr, ageArr, workageArr4, degreeArr, titleArray;
	private LinearLayout s_l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initData();
		initView();
		addHistoryView();
	}

	/**
	 * Rebuilds the results view from scratch on each call: new menu, list, header and adapter,
	 * plus their listeners. Any previous results view and its list are discarded.
	 */
	private void initMenu() {
		isHistoryShow = false;
		// The new menus show no filter, so none applies.
		jobname = education = "";
		intage = intworkage = -1;
		s_l.removeAllViews();
		resultview = inflater.inflate(R.layout.search_result, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		resultview.setLayoutParams(params);
		mMenu = (DropDownMenu) resultview.findViewById(R.id.menu);
		// The menu count comes from the titles, but four item arrays are added below. Their order
		// (job, age, degree, work age) must match the column cases in onSelected.
		mMenu.setmMenuCount(titleArray.length);
		mMenu.setmShowCount(6);
		mMenu.setShowCheck(true);
		mMenu.setmMenuTitleTextSize(16);
		mMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
		mMenu.setmMenuListTextSize(16);
		mMenu.setmMenuListTextColor(Color.BLACK);
		mMenu.setmMenuBackColor(Color.parseColor("#eeeeee"));
		mMenu.setmMenuPressedBackColor(Color.WHITE);
		mMenu.setmMenuPressedTitleTextColor(Color.BLACK);
		mMenu.setmCheckIcon(R.drawable.ico_make);
		mMenu.setmUpArrow(R.drawable.ic_arrow_up);
		mMenu.setmDownArrow(R.drawable.ic_arrow_down);
		mMenu.setDefaultMenuTitle(titleArray);
		mMenu.setShowDivider(false);
		mMenu.setmMenuListBackColor(getResources().getColor(R.color.white));
		mMenu.setmMenuListSelectorRes(R.color.white);
		mMenu.setmArrowMarginTitle(20);
		listView = (PullToRefreshListView) resultview.findViewById(R.id.resultListview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mHeader = new ListHeaderView(this);
		// A non-selectable header row shifts list positions by one, which is why item clicks read
		// position - 1.
		mListView.addHeaderView(mHeader, null, false);
		List<String[]> items = new ArrayList<String[]>();
		items.add(jobnameArr);
		items.add(ageArr);
		items.add(degreeArr);
		items.add(workageArr4);
		mPeopleAdapter = new TalentAdapter(this, false, peoplelist);
		mListView.setAdapter(mPeopleAdapter);
		mMenu.setmMenuItems(items);
		mMenu.setIsDebug(false);
		s_l.addView(resultview);
		mMenu.setMenuSelectedListener(new OnMenuSelectedListener() {
			@Override
			public void onSelected(View listview, int RowIndex, int ColumnIndex) {
				L.i("MainActivity", "select " + ColumnIndex + " column and "
						+ RowIndex + " row");
				// Column 0 is job, 1 is age, 2 is degree and 3 is work age, following the order of
				// the items list.
				switch (ColumnIndex) {
				case 0:
					String arr = jobnameArr[RowIndex];
					// Row 0 of jobnameArr is the "不限" entry that initData inserts, so it clears
					// the job filter.
					if (arr.equals("不限")) {
						jobname = "";
					} else {
						jobname = arr;
					}
					break;
				case 1:
					// Row index minus one: row 0 sends -1 (no limit), and row 3 sends 2.
					intage = RowIndex - 1;
					break;
				case 2:
					String arr1 = degreeArr[RowIndex];
					// The first degree entry is treated as no filter and sends an empty education.
					if (arr1.equals(degreeArr[0])) {
						education = "";
					} else {
						education = arr1;
					}
					break;
				case 3:
					String s = workageArr4[RowIndex];
					intworkage = RowIndex - 1;
					break;
				default:
					break;
				}
				// A filter change always reloads from the first page, and isFilter keeps this
				// search out of history.
				isLoadMore = false;
				isFilter = true;
				startSearch("");
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads the first page by sending an empty marktime.
				isLoadMore = false;
				startSearch("");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up sends the last cursor, and isLoadMore makes the response append to the
				// current list.
				isLoadMore = true;
				startSearch(marktime);
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(SearchPeopleActivity.this, ApplicantDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Subtract one to skip the header row, so position 1 maps to peoplelist index 0.
				bundle.putString("aname", peoplelist.get(position - 1).getName());
				bundle.putString("aid", peoplelist.get(position - 1).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds the job menu from cached stations with "不限" at index 0. For example, three stations
	 * give an array of four entries. It also loads the other menu arrays from resources, and must
	 * run before initMenu.
	 */
	private void initData() {
		historyUtil = HistoryCacheUtil.getInstance(this);
		userid = XtApplication.getInstance().getUserid();
		List<JobInfo> jobList = JobCacheUtil.getInstance(this).getStations();//全部职能岗位
		jobnameArr = new String[jobList.size() + 1];
		jobnameArr[0] = "不限";
		for (int i = 1; i <= jobList.size(); i++) {
			jobnameArr[i] = jobList.get(i - 1).getJobname();
		}
		ageArr = getResources().getStringArray(R.array.age_array);
		workageArr4 = getResources().getStringArray(R.array.jobages_array);
		degreeArr = getResources().getStringArray(R.array.degree_array);
		titleArray = getResources().getStringArray(R.array.people_title_array);
	}

	private void initView() {
		findViewById(R.id.city_btn).setOnClickListener(this);
		manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		s_l = (LinearLayout) findViewById(R.id.s_l);
		inflater = LayoutInflater.from(this);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cityTxt = (TextView) findViewById(R.id.sCityTxt);
		cancelTxt = (TextView) findViewById(R.id.cancelBtn);
		cancelTxt.setOnClickListener(this);
		mSearchEdit = (EditText) findViewById(R.id.searchEdit);
		mSearchEdit.setFocusable(true);
		deleteImg = (ImageView) findViewById(R.id.ivDeleteImg);
		deleteImg.setOnClickListener(this);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button label is the state that onClick reads. "确定" (search) shows while
				// there is text, and "取消" (cancel) shows when the field is empty.
				if (s.length() == 0) {
					deleteImg.setVisibility(View.GONE);
					if (cancelTxt.getText().equals("确定")) {
						cancelTxt.setText("取消");
					}
				} else {
					deleteImg.setVisibility(View.VISIBLE);
					if (cancelTxt.getText().equals("取消")) {
						cancelTxt.setText("确定");
					}
				}
			}
		});
	}

	/**
	 * Shows the stored searches of type 1 for this user in s_l. This replaces any results view and
	 * sets isHistoryShow.
	 */
	private void addHistoryView() {
		isHistoryShow = true;
		s_l.removeAllViews();
		historyList = historyUtil.getHistorylist(userid, 1);
		historyView = LayoutInflater.from(this).inflate(R.layout.search_history, null);
		mHistoryLv = (MyListView) historyView.findViewById(R.id.historyList);
		clearhistoryTxt = (TextView) historyView.findViewById(R.id.clearText);
		clearhistoryTxt.setOnClickListener(this);
		mHistoryAdapter = new HistoryAdapter(this);
		mHistoryLv.setAdapter(mHistoryAdapter);
		mHistoryAdapter.updata(historyList);
		// The clear link is shown only when there is at least one record.
		if (historyList.size() > 0) {
			clearhistoryTxt.setVisibility(View.VISIBLE);
		} else {
			clearhistoryTxt.setVisibility(View.GONE);
		}
		mHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View myView, int position, long mylng) {
				isLoadMore = false;
				// The results view must exist before the search, since the response handler writes
				// into its list and header.
				initMenu();
				HistoryInfo item = historyList.get(position);
				mSearchEdit.setText(item.getKeyword());
				// An empty stored city is shown as "全国".
				if (TextUtils.isEmpty(item.getCity())) {
					cityTxt.setText("全国");
				} else {
					cityTxt.setText(item.getCity());
				}
				searchJobOrPerson(historyList.get(position));
			}
		});
		s_l.addView(historyView);
	}

	/**
	 * Starts a keyword search and makes info the record that saveHistory will store once the
	 * response arrives. info.getCity() must not be null, because equals is called on it.
	 */
	private void searchJobOrPerson(HistoryInfo info) {
		isFilter = false;
		currentInfo = info;
		// "全国" is shown to the user, but it is sent as an empty city.
		city = info.getCity().equals("全国") ? "" : info.getCity();
		keyword = info.getKeyword();
		// The timestamp is set before the request, so the saved record carries the search time.
		currentInfo.setTime(getTime());
		// The progress dialog opened here is closed in onEventMainThread when any event arrives.
		createDialog();
		// This call passes "" for marktime and jobname, so a keyword search always starts at the
		// first page with no filter (initMenu has just reset education, age and work-age).
		HttpImpl.getInstance(this).searchPeople(SEARCH_NUM, "", userid, keyword, city, "", education, intage, intworkage, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_btn:
			intent = new Intent(SearchPeopleActivity.this, CityListActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.cancelBtn:
			// The label set by the text watcher decides the action: "确定" searches, and any other
			// label cancels.
			if (cancelTxt.getText().toString().equals("确定")) {
				keyword = mSearchEdit.getText().toString();
				if (TextUtils.isEmpty(keyword)) {
					T.showShort("搜索关键字不能为空！");
					return;
				} else {
					isLoadMore = false;
					// An empty city is stored in history as "全国", matching how history entries are
					// displayed.
					String cityStr = TextUtils.isEmpty(city) ? "全国" : city;
					HistoryInfo info = new HistoryInfo(1, keyword, cityStr, 0, getTime());
					// historyExists also sets equalRecord, whose time is refreshed here before the
					// search runs.
					if (historyExists(info)) {
						historyUtil.updataSearchTime(userid, equalRecord);
					}
					initMenu();
					searchJobOrPerson(info);
				}
			} else {
				keyword = "";
				mSearchEdit.setText("");
				// On the history page, cancel closes the screen. On the results page, it returns
				// to history.
				if (isHistoryShow) {
					hideKeyboard();
					finish();
				} else {
					addHistoryView();
				}
			}
			break;
		case R.id.ivDeleteImg:
			keyword = "";
			mSearchEdit.setText("");
			break;
		case R.id.clearText:
			// The list is read again after clearing, so the adapter and the clear link reflect the
			// database.
			historyUtil.clearTable(userid);
			historyList = historyUtil.getHistorylist(userid, 1);
			mHistoryAdapter.updata(historyList);
			if (historyList.size() > 0) {
				clearhistoryTxt.setVisibility(View.VISIBLE);
			} else {
				clearhistoryTxt.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		// The keyboard is hidden only when a view has focus, since a window token is needed.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void startSearch(String marktime) {
		HttpImpl.getInstance(this).searchPeople(SEARCH_NUM, marktime, userid, keyword, city, jobname, education, intage, intworkage, true);
	}

	/**
	 * Reloads historyList for the record's type and looks for the first item that isEquals the
	 * record. On a match it stores the item in equalRecord with the new time. It returns false
	 * when nothing matches, and then equalRecord keeps its last value.
	 */
	private boolean historyExists(HistoryInfo info) {
		historyList = historyUtil.getHistorylist(userid, info.getType());
		boolean flag = false;
		for (HistoryInfo item : historyList) {
			if (item.isEquals(info)) {
				equalRecord = item;
				equalRecord.setTime(info.getTime());
				flag = true;
				break;
			}
		}
		return flag;
	}

	private String getTime() {
		// Month-day hour:minute:second with no year, in the China locale.
		SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
		return mFormat.format(new Date());
	}

	/**
	 * Records only keyword searches, not filter searches. A new record first removes the
	 * lowest-index row and is then saved with the result count. An existing record gets its time
	 * updated, and its count only if it changed. Refresh and paging responses after a keyword
	 * search also pass through here with isFilter false.
	 */
	private void saveHistory(int num) {
		if (!isFilter) {//如果不是筛选
			if (!historyExists(currentInfo)) {//如果该记录不存在
				historyUtil.deleteMinIndex(userid);//删掉最底部的一条记录
				currentInfo.setNumber(num);//设置结果总条目
				historyUtil.saveHistoryInfo(userid, currentInfo);//保存当前记录进数据库
			} else {//如果该记录存在，直接更新该条记录
				historyUtil.updataSearchTime(userid, currentInfo);
				if (num != equalRecord.getNumber()) {//如果返回的总条目与当前历史记录的条目不一致的话,更新数据库
					historyUtil.updateNumber(userid, equalRecord, num);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning without data, for example when the city list is closed, leaves the city
		// unchanged.
		if (data == null)
			return;
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		// Request code 6 is the one the city button uses. The new city takes effect on the next
		// search and does not start one.
		case 6:
			String cityStr = bundle.getString("city", "");
			cityTxt.setText(cityStr);
			if (cityStr.equals("全国")) {
				city = "";
			} else {
				city = cityStr;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event closes the progress dialog, whether it succeeds or fails.
		hideProgressDialog();
		if (event instanceof SearchPeopleResponse) {
			SearchPeopleResponse response = (SearchPeopleResponse) event;
			// Only code 0 updates history, the header and the list. The refresh indicators are
			// stopped either way.
			if (response.getCode() == 0) {
				int num = response.getNum();
				saveHistory(num);
				if (num > 0) {
					mHeader.setText("一共搜索到求职者" + num + "人");
				} else {
					mHeader.setText("没有找到符合您要求的求职者");
				}
				marktime = response.getMarktime();
				if (!isLoadMore) {
					peoplelist.clear();
				}
				ArrayList<TalentItem> list = response.getList();
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						peoplelist.add(list.get(i));
					}
				}
				// Paging stops once the loaded count reaches the total. For example, with a total
				// of 25, two pages of 10 give 20 and more remains, while a third page gives 25 and
				// stops.
				if (peoplelist.size() >= response.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				mPeopleAdapter.updataList(peoplelist);
			}
			// Both completions are called because the event does not say whether a pull-down or a
			// pull-up started the request.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
		// listView is null until initMenu has run, so the null check covers failures that arrive
		// while the history page is showing.
		if (event instanceof FailedEvent && listView != null) {
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// After a failure, load-more is disabled until a later successful response sets it
			// again.
			listView.setHasMoreData(false);
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 12:
				T.showShort("搜索人才异常！");
				break;
			case 13:
				T.showShort("搜索职位异常！");
				break;
			default:
				break;
			}
		}
	}
}
