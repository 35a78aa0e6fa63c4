/*
 * Shows one post and keeps its praise and comment counts in the passed GetShowListItem, which it
 * changes in place after each successful reply. Requests go through HttpImpl, and their replies
 * come back to onEventMainThread as EventBus events. A praise reply marks the item, a comment
 * reply raises the count and reloads the comments, and a comments reply rebuilds discussList. The
 * back button and the back key both go through back(), so the caller always gets the result.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.FindGridAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.AppraiseResponse;
import com.enterprise.protocol.response.DiscussItem;
import com.enterprise.protocol.response.GetDiscussResponse;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.PraiseResponse;
import com.enterprise.util.StringUtils;
import com.enterprise.util.T;
import com.enterprise.widget.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * One post of a job fair's list (extra "item", a GetShowListItem): its text, pictures, praises and
 * comments; the user praises it or comments on it. On leaving, the result carries the post's "id"
 * and "code" of the last change: 1 praised, 2 commented, 0 none.
 */
public class FindDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each comments load asks for a first page of this size.
	 */
	private static final int DISCUSS_NUM = 20;
	private GetShowListItem item;
	private String userid;
	/**
	 * Holds only the last successful change. A praise made after a comment leaves 1, so the caller
	 * sees one change, not both.
	 */
	private int code = 0;
	private TextView praiseNumber, commentNumber;
	private EditText commentEdit;
	private final ArrayList<String> discussList = new ArrayList<String>();
	private ArrayAdapter<String> discussAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_detail);
		item = (GetShowListItem) getIntent().getSerializableExtra("item");
		if (item == null) {
			T.showShort("找不到该资讯");
			// Returning here skips the view set-up, so a screen without a post gets no listeners
			// and sends no request.
			finish();
			return;
		}
		userid = XtApplication.getInstance().getUserid();
		((TextView) findViewById(R.id.title)).setText("资讯详情");
		((TextView) findViewById(R.id.name)).setText(item.getName());
		((TextView) findViewById(R.id.content)).setText(item.getContent());
		((TextView) findViewById(R.id.date)).setText(StringUtils.friendly_time(item.getTime()));
		// Without pictures the grid gets no adapter and stays empty.
		if (item.getImglist() != null) {
			((MyGridView) findViewById(R.id.findGridView)).setAdapter(new FindGridAdapter(this, item.getImglist(),
					new DisplayImageOptions.Builder().showImageOnFail(R.drawable.pic2).cacheInMemory(true).build()));
		}
		praiseNumber = (TextView) findViewById(R.id.praiseNumber);
		commentNumber = (TextView) findViewById(R.id.commentNumber);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		discussAdapter = new ArrayAdapter<String>(this, R.layout.listitem_discuss, discussList);
		((ListView) findViewById(R.id.discussListView)).setAdapter(discussAdapter);
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.praiseImage).setOnClickListener(this);
		findViewById(R.id.sendButton).setOnClickListener(this);
		showCounts();
		// The first load asks with an empty marker, and the reload after a comment does the same,
		// so each reply replaces the whole list.
		HttpImpl.getInstance(this).getDiscuss(item.getId(), DISCUSS_NUM, "", true);
	}

	private void showCounts() {
		praiseNumber.setText("" + item.getPraisenum());
		commentNumber.setText("" + item.getDisnum());
		findViewById(R.id.praiseImage).setBackgroundResource(item.getIspraise() == 0 ? R.drawable.praise : R.drawable.praised);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			back();
			break;
		case R.id.praiseImage:
			// A post already praised is refused here and no request is made. A praise never opens
			// the loading dialog.
			if (item.getIspraise() == 1) {
				T.showShort("您已经赞过了");
			} else {
				HttpImpl.getInstance(this).praise(userid, item.getId(), true);
			}
			break;
		case R.id.sendButton:
			// The text is trimmed first, so a comment made only of spaces counts as empty.
			String content = commentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				T.showShort("评论内容不能为空！");
			} else {
				createDialog();
				HttpImpl.getInstance(this).appraise(item.getId(), userid, content, true);
			}
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof PraiseResponse) {
			if (((PraiseResponse) event).getCode() == 0) {
				item.setIspraise(1);
				// The count is raised here rather than reloaded, so it reflects only this user's
				// praise added to the passed value.
				item.setPraisenum(item.getPraisenum() + 1);
				code = 1;
				showCounts();
			} else {
				T.showShort("点赞失败！");
			}
		} else if (event instanceof AppraiseResponse) {
			hideProgressDialog();
			if (((AppraiseResponse) event).getCode() == 0) {
				T.showShort("评论成功！");
				commentEdit.setText("");
				item.setDisnum(item.getDisnum() + 1);
				code = 2;
				showCounts();
				HttpImpl.getInstance(this).getDiscuss(item.getId(), DISCUSS_NUM, "", true);
			} else {
				T.showShort("评论失败！");
			}
		} else if (event instanceof GetDiscussResponse) {
			GetDiscussResponse response = (GetDiscussResponse) event;
			// A failed or empty reply leaves the comments already shown in place.
			if (response.getCode() == 0 && response.getList() != null) {
				discussList.clear();
				for (DiscussItem discuss : response.getList()) {
					// Each row is the name and the content joined by a full-width colon.
					discussList.add(discuss.getName() + "：" + discuss.getContent());
				}
				discussAdapter.notifyDataSetChanged();
			}
		} else if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// 18 comments, 19 comment, 21 praise
			if (type == 18 || type == 19 || type == 21) {
				hideProgressDialog();
				T.showShort("网络异常，请稍后重试！");
			}
		}
	}

	/** Returns the post's id and the last change to the list. */
	private void back() {
		Intent data = new Intent();
		data.putExtra("id", item.getId());
		data.putExtra("code", code);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is taken over and consumed, so the result is set before the screen
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
