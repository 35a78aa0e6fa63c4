/*
 * Shows the company's published jobs in a plain list: onCreate wires the views, shows the progress
 * dialog and requests the jobs for the logged-in user, and onEventMainThread fills the adapter
 * when the answer arrives on the event bus. Each answer replaces the list field rather than adding
 * to it. The item click reads whatever list holds at tap time, so a tap always matches the rows
 * the adapter was last given. The LoadingView serves as both the empty message and the error
 * message.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.JoblistAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.JoblistItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetPublishJobsResponse;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;

import java.util.ArrayList;

/**
 * The company's jobs with their interview codes; a tap opens that job's invitation and answer
 * records (OfflineAnswerActivity).
 */
public class JobListActivity extends BaseActivity {

	/**
	 * Starts empty so the adapter has a list before the first answer arrives; onEventMainThread
	 * replaces it as a whole.
	 */
	private ArrayList<JoblistItem> list = new ArrayList<JoblistItem>();
	private JoblistAdapter mAdapter;
	private LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_list);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("答题记录");
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		ListView listView = (ListView) findViewById(R.id.joblistView);
		mAdapter = new JoblistAdapter(this, list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(JobListActivity.this, OfflineAnswerActivity.class);
				intent.putExtra("jobinfoid", list.get(position).getJobinfoid());
				intent.putExtra("jobcontent", list.get(position).getJobcontent());
				startActivity(intent);
			}
		});
		createDialog();
		HttpImpl.getInstance(this).getPublishJobs(XtApplication.getInstance().getUserid(), true);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// This runs for every event delivered here, not only this screen's answer, so any bus
		// event closes the dialog.
		hideProgressDialog();
		if (event instanceof GetPublishJobsResponse) {
			GetPublishJobsResponse response = (GetPublishJobsResponse) event;
			if (response.getCode() == 0 && response.getList() != null) {
				list = response.getList();
				mAdapter.update(list);
				// A successful but empty answer keeps the message view up with the no-jobs text; a
				// non-empty one hides it, and the message is set either way.
				loadingView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
				loadingView.setMessage("还没有发布职位");
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setMessage("数据加载失败");
			}
		}
		if (event instanceof FailedEvent && ((FailedEvent) event).getType() == 30) {
			T.showShort("获取职位列表异常！");
		}
	}
}
