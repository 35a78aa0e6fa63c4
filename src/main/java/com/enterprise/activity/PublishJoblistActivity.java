/*
 * Shows the current user's published jobs in a swipe list, where a job can be deleted by swiping,
 * opened by tapping, or added from a footer row. onCreate builds the views and sends a list
 * request through HttpImpl. Replies arrive later in onEventMainThread, which replaces the list
 * field and updates the adapter. The click listeners index into that same field by position. A
 * successful delete, or an OK result from the editor or an opted-in result from the detail screen,
 * sends a fresh list request so the rows follow the server.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.enterprise.adapter.JobInfoListAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JoblistItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.DeleteJobResponse;
import com.enterprise.protocol.response.GetPublishJobsResponse;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

public class PublishJoblistActivity extends BaseActivity {
	private SwipeMenuListView mListView;
	private PullToRefreshSwipListView mPullListView;
	private JobInfoListAdapter mAdapter = null;
	private LoadingView loadingView;
	private TextView title;
	//数据
	private ArrayList<JoblistItem> list = new ArrayList<>();
	/**
	 * Filled by GetNetData before the first request, then reused by the delete call and the reload
	 * that follows a delete.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_joblist);
		// initView must run first because onEventMainThread, which handles the reply, uses
		// loadingView and mAdapter created there.
		initView();
		GetNetData(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("职位列表");
		// 关联
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setVisibility(View.VISIBLE);
		mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mJoblistview);
		mAdapter = new JobInfoListAdapter(this, list);
		mListView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false); // 设置是否可以上拉刷新
	    mPullListView.setScrollLoadEnabled(false); // 设置是否滚动到底部自动加载
	    mPullListView.setPullRefreshEnabled(false); // 设置是否可以下拉刷新
	    View view = LayoutInflater.from(this).inflate(R.layout.add_job_textview , null, false);
		// The footer holds the add-job text and is not selectable; it is added before setAdapter,
		// which older Android versions require for footers.
		mListView.addFooterView(view, null, false);
		mListView.setAdapter(mAdapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				switch (menu.getViewType()) {
				// Rows of view type 0 get a single delete button; type 1 rows get no menu items.
				case 0:
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					deleteItem
							.setWidth(getResources().getDimensionPixelSize(
									R.dimen.widget_size_90));
					// set a icon
					deleteItem.setIcon(R.drawable.ic_delete);
					// add to menu
					menu.addMenuItem(deleteItem);
					break;
				case 1:
					break;
				}
			}
		};

		// set creator
		mListView.setMenuCreator(creator);

		// listener item click event
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				//此处添加删除
				showAlertDialog("删除之后无法恢复，是否确定删除？", "确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// position from the swipe callback is used directly as the index;
								// the check only covers a null or empty list, and the field can
								// become null after a reply whose getList returned null.
								if (list != null && list.size() > 0) {
									JoblistItem jobItem = list.get(position);
									// The progress dialog opened here is closed by
									// hideProgressDialog at the start of onEventMainThread when
									// the delete reply or failure arrives.
									createDialog();
									HttpImpl.getInstance(PublishJoblistActivity.this).
									deleteJob(userid, jobItem.getJobinfoid(), true);
								}
							}
						});
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits at position list.size(), so this bound keeps a tap on it
				// from indexing past the jobs.
				if (list!=null && position<list.size()) {
					JoblistItem item = list.get(position); 
					//跳转
					Intent intent =new Intent(PublishJoblistActivity.this , JobDetailsActivity.class);
					Bundle bundle =new Bundle();
					bundle.putInt("mode", 9);
					bundle.putString("jobname", item.getJobcontent());
					bundle.putString("jobinfoid", item.getJobinfoid());
					intent.putExtras(bundle);
					// Request code 9 reloads in onActivityResult only if the details screen
					// returns true in its refreash extra.
					startActivityForResult(intent, 9);
				}
			}
		});
		
		//添加监听
		view.findViewById(R.id.addjobinfoTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否有公司信息 ,判断个人权限
				int isEmpty = XtApplication.getInstance().getIsEmpty();//1是未填写
				int isAdmin = XtApplication.getInstance().getIsAdamin();
				// With company info missing (isEmpty 1), an admin flag of 0 gets only a toast, and
				// any other value gets a dialog leading to CompanyInfoActivity.
				if (isEmpty==1) {
					if (isAdmin == 0) {
						T.showShort("公司信息不完善，您不能添加职位！");
					}else {
						QuitDialog dlg =new QuitDialog();
						dlg.show(PublishJoblistActivity.this, "请先完善公司信息！", new QuitDialog.ResultLIstener() {
							@Override
							public void OK() {
								dlg.dismiss();
								//完善公司
								Intent intent =new Intent(PublishJoblistActivity.this, CompanyInfoActivity.class);
								startActivity(intent);
							}
							@Override
							public void Cancel() {
								dlg.dismiss();
							}
						});
					}
				}else {
					GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
					// With company info present, adding also needs a user name; null user info or
					// an empty name leads to BasicDataActivity instead of the job editor.
					if (info != null && !TextUtils.isEmpty(info.getName())) {
						Intent intent = new Intent(PublishJoblistActivity.this, EditJobinfoActivity.class);
						intent.putExtra("mode", 7);
						// Request code 7 makes onActivityResult reload whenever the editor
						// finishes with RESULT_OK.
						startActivityForResult(intent, 7);
					}else {
						QuitDialog dlg =new QuitDialog();
						dlg.show(PublishJoblistActivity.this, "请先完善您的个人信息再发布职位！", new QuitDialog.ResultLIstener() {
							@Override
							public void OK() {
								dlg.dismiss();
								Intent intent =new Intent(PublishJoblistActivity.this, BasicDataActivity.class);
								intent.putExtra("type", 1);
								startActivity(intent);
							}
							@Override
							public void Cancel() {
								dlg.dismiss();
							}
						});
					}
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//请求数据
	private void GetNetData(boolean showDialog) {
		createDialog();
		userid = XtApplication.getInstance().getUserid();
		HttpImpl.getInstance(this).getPublishJobs(userid, showDialog);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, and any other request code, leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 7:
				GetNetData(true);
				break;
			case 9:
				if (data != null && data.getBooleanExtra("refreash", false)) {
					//刷新数据
					GetNetData(true);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back finishes the activity and consumes the key; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event type, so a pending progress dialog is closed before the checks
		// below.
		hideProgressDialog();
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse mResponse = (GetPublishJobsResponse) event;
			if (mResponse.getCode() == 0) {
				loadingView.setVisibility(View.GONE);
				// The field now points at the response's list, so later click positions index this
				// object; if it is null the adapter is not updated and keeps its old rows.
				list = mResponse.getList();
				if (list!=null) {
					mAdapter.update(list);
				}
			}else {
				//数据请求错误
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
			}
		}
		
		if (event instanceof DeleteJobResponse) {
			DeleteJobResponse response  =(DeleteJobResponse) event;
			// On success the list is requested again at once, without createDialog, so the deleted
			// job disappears when that reply arrives.
			if (response.getCode() == 0) {
				T.showShort("职位删除成功！");
				//刷新咯
				HttpImpl.getInstance(this).
				getPublishJobs(userid, true);
			}else {
				T.showShort("职位删除失败！");
			}
		}
		
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Failure type 30 shows the loading view's error content, as a non-zero list code
			// does; type 33 only shows a toast and leaves the list alone.
			case 30:
				//数据请求错误
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setConentVisible(true);
				hideProgressDialog();
				break;
			case 33:
				T.showShort("职位删除异常！");
				break;
			default:
				break;
			}
		}
	}
	
	

}
