/*
 * Builds its view once in onCreate and hands the same view back from every onCreateView. The first
 * page is fetched when the tab first becomes visible. All answers and failures return as events to
 * onEventMainThread, which fills mDataList and refreshes the adapter. marktime carries the paging
 * position between requests, and isLoadMore decides whether a reply replaces or extends the list.
 * A long press stores the chosen answer in selected for the edit bar's buttons.
 */
package com.enterprise.fragmet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.enterprise.adapter.InviteAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.InviteItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.DeleteminviteResponse;
import com.enterprise.protocol.response.JobAnswerlistResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Answers to one job's invitations (arguments jobinfoid, jobcontent), paged; a long press on an
 * answer opens the edit bar, whose delete removes that answer.
 */
public class AnswerRecordFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Page size sent with every list request, both first page and further pages.
	 */
	private static final int REQUEST_NUM = 10;
	private View mMainView;
	private boolean isPrepared = false;
	private String userid = "";
	private String jobinfoid = "", jobcontent;
	/**
	 * Paging position taken from the last good reply and sent on pull-up; the first page is always
	 * requested with "" instead.
	 */
	private String marktime = "";
	/**
	 * True while fewer answers are shown than the reply's total num; it tells the list view
	 * whether pull-up loading stays on.
	 */
	private boolean hasMoreData = false;
	/**
	 * Set just before each list request, so the reply knows whether to clear mDataList first
	 * (false) or append to it (true).
	 */
	private boolean isLoadMore = false;
	private PullToRefreshListView listView;
	private ArrayList<InviteItem> mDataList = new ArrayList<InviteItem>();
	private InviteAdapter mAdapter;
	private LinearLayout emptyLayout;
	private LinearLayout editLayout;
	/** The answer the edit bar acts on. */
	private InviteItem selected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent and only once, so the same view and its listeners last for the
		// fragment's whole life.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_child_answer, null);
		initView();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The kept view may still sit in the container of an earlier onCreateView; adding a view
		// that has a parent throws, so that parent's children are removed first.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	/** Loads the first page once, when the tab is first shown. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isPrepared limits the automatic load to the first time the tab becomes visible; later
		// reloads come only from pull-down or a successful delete.
		if (isVisibleToUser && !isPrepared) {
			isPrepared = true;
			initData();
		}
	}

	public void initData() {
		// read here: the pager can make the page visible before onCreate
		Bundle bundle = getArguments();
		if (bundle != null) {
			jobinfoid = bundle.getString("jobinfoid", "");
			jobcontent = bundle.getString("jobcontent", "");
		}
		// The dialog is dismissed by the next event of any kind that reaches onEventMainThread.
		createDialog();
		userid = XtApplication.getInstance().getUserid();
		// Reset before sending so the reply replaces the list, which a reload after a delete also
		// relies on.
		isLoadMore = false;
		HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid, 2, REQUEST_NUM, "", true);
	}

	private void initView() {
		emptyLayout = (LinearLayout) mMainView.findViewById(R.id.emptyLayout);
		editLayout = (LinearLayout) mMainView.findViewById(R.id.editLayout);
		mMainView.findViewById(R.id.deleteBtn).setOnClickListener(this);
		mMainView.findViewById(R.id.cancalBtn).setOnClickListener(this);
		listView = (PullToRefreshListView) mMainView.findViewById(R.id.answerlistview);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(true);
		// Loading more needs an explicit pull-up; reaching the end of the list by scrolling does
		// not start a request.
		listView.setScrollLoadEnabled(false);
		ListView mListView = listView.getRefreshableView();
		mAdapter = new InviteAdapter(getActivity(), 1, mDataList);
		mListView.setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Must be set before the request so the reply appends; the current marktime asks
				// for the page after the last one received.
				isLoadMore = true;
				HttpImpl.getInstance(getActivity()).getJobanswerList(userid, jobinfoid, 2, REQUEST_NUM, marktime, true);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				// i is used directly as an index into mDataList. Returning true uses up the long
				// press, so no item click follows it.
				selected = mDataList.get(i);
				editLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.deleteBtn:
			// A tap with nothing selected does nothing, so no request is sent without an answer
			// id.
			if (selected != null) {
				createDialog();
				HttpImpl.getInstance(getActivity()).deletemInvite(userid, selected.getId(), true);
			}
			break;
		case R.id.cancalBtn:
			// Cancel clears the selection and hides the bar without contacting the server.
			selected = null;
			editLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event, including ones this fragment does not handle, so any event closes
		// a showing dialog.
		hideProgressDialog();
		if (event instanceof JobAnswerlistResponse) {
			JobAnswerlistResponse response = (JobAnswerlistResponse) event;
			// On a non-zero code the list is left as it was, but the refresh indicators below are
			// still stopped.
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mDataList.clear();
				}
				if (response.getList() != null) {
					mDataList.addAll(response.getList());
				}
				// Example: num 25 and two pages of 10 give size 20, which is less than 25, so
				// true. A third page of 5 gives 25, which is not less than 25, so false and
				// pull-up stops.
				hasMoreData = mDataList.size() < response.getNum();
				emptyLayout.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
				// An empty jobcontent in the reply keeps the one from the arguments or an earlier
				// reply.
				if (!TextUtils.isEmpty(response.getJobcontent())) {
					jobcontent = response.getJobcontent();
				}
				mAdapter.updateList(jobcontent, mDataList);
			}
			// Both indicators are stopped because either pull could have started this request.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
		}
		if (event instanceof DeleteminviteResponse) {
			if (((DeleteminviteResponse) event).getCode() == 0) {
				T.showShort("删除答题记录成功！");
				// initData resets isLoadMore and sends marktime "", so the whole list is reloaded
				// from the first page and the deleted answer drops out.
				initData();
			} else {
				T.showShort("删除答题记录失败！");
			}
			// The bar is closed and the selection cleared whether or not the delete worked.
			selected = null;
			editLayout.setVisibility(View.GONE);
		}
		if (event instanceof FailedEvent) {
			switch (((FailedEvent) event).getType()) {
			// Only the indicators are stopped, so the list keeps its old contents and can be
			// pulled again; hasMoreData is not changed.
			case 137:
				T.showShort("获取答题记录失败！");
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				break;
			case 138:
				T.showShort("删除记录异常！");
				// selected stays set here, but the next long press replaces it before the bar can
				// be used again.
				editLayout.setVisibility(View.GONE);
				break;
			}
		}
	}
}
