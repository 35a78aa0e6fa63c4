/*
 * Lists the company's people page by page, and the right button fetches the invite code and hands
 * it to the SMS app. Each request carries the marktime of the last answer, empty for the first
 * page. The pull listeners set isLoadMore before asking, and the answer handler clears or extends
 * mList, ends both refresh indicators and compares the count held with the answer's num. The user
 * and company ids are read once in onCreate from XtApplication.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.ContactAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ContactItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.CompanycodeResponse;
import com.enterprise.protocol.response.EnterprisepeopleResponse;
import com.enterprise.util.T;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * The company's contact book (its people, the admin first, paged). "邀请" sends the company's
 * invite code by SMS to someone chosen from the phone's contacts.
 */
public class PhoneContactActivity extends BaseActivity {

	/**
	 * Rows asked for per page.
	 */
	private static final int REQUEST_NUM = 20;
	private ArrayList<ContactItem> mList = new ArrayList<ContactItem>();
	private ContactAdapter mAdapter;
	private PullToRefreshListView listView;
	private String userid, companyid;
	private String marktime = "";
	/**
	 * Read when an answer arrives: false replaces mList, true appends the page.
	 */
	private boolean isLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_contact);
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("通讯录");
		findViewById(R.id.rightButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog();
				// Each tap shows the dialog and asks for the code again; the SMS screen opens only
				// when the answer arrives.
				HttpImpl.getInstance(PhoneContactActivity.this).getCompanycode(userid, true);
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.contactListView);
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mAdapter = new ContactAdapter(this, mList);
		listView.getRefreshableView().setAdapter(mAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(PhoneContactActivity.this).getEnterprisepeople(userid, companyid, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(PhoneContactActivity.this).getEnterprisepeople(userid, companyid, REQUEST_NUM, marktime, true);
			}
		});
		createDialog();
		HttpImpl.getInstance(this).getEnterprisepeople(userid, companyid, REQUEST_NUM, "", true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event closes the dialog, whether it came from the contact list or the invite code
		// request.
		hideProgressDialog();
		if (event instanceof EnterprisepeopleResponse) {
			EnterprisepeopleResponse response = (EnterprisepeopleResponse) event;
			if (response.getCode() == 0) {
				marktime = response.getMarktime();
				if (!isLoadMore) {
					mList.clear();
				}
				if (response.getList() != null) {
					mList.addAll(response.getList());
				}
				mAdapter.update(mList);
			} else {
				T.showShort("获取通讯录失败！");
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			// For example, with num 45 and pages of 20, 20 and then 40 rows leave more to load,
			// and 45 rows stop it.
			listView.setHasMoreData(mList.size() < response.getNum());
		}
		if (event instanceof CompanycodeResponse) {
			CompanycodeResponse response = (CompanycodeResponse) event;
			if (response.getCode() == 0) {
				// the SMS app lets the user pick the people to invite from the phone's contacts
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				intent.putExtra("sms_body", "邀请您加入我们公司，请在应用中选择加入企业并输入邀请码：" + response.getCompanycode());
				startActivity(intent);
			} else {
				// Any non-zero code is reported as not having joined a company.
				T.showShort("您还没有加入企业！");
			}
		}
		if (event instanceof FailedEvent) {
			switch (((FailedEvent) event).getType()) {
			case 110:
				T.showShort("获取通讯录异常！");
				// Only the list failure ends the refresh indicators; an invite-code failure has no
				// list state to reset.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
				break;
			case 112:
				T.showShort("获取邀请码异常！");
				break;
			default:
				break;
			}
		}
	}
}
