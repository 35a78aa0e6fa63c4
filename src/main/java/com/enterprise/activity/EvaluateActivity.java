/*
 * Collects a star rating and a written comment for the item named by the userid, aid and mid
 * extras, submits them through HttpImpl, and hands the posted appraisal back to the caller.
 * onCreate reads the extras, wires the views and caches the logged-in user's info. The rating
 * listener shows 20 points per whole star, and the save button validates input, opens a progress
 * dialog and fires the request. The reply arrives later in onEventMainThread, which closes the
 * dialog and, on success, returns an InterviewAppraise built from the sent values with RESULT_OK.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.AppraiseRResponse;
import com.enterprise.protocol.response.EAppraise;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.InterviewAppraise;
import com.enterprise.util.T;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener{
	private RatingBar mRatingBar;
	private TextView mScoreTxt;
	private View scoreLayout;
	private TextView mDeclareTxt;
	private EditText mCommentEdit;
	/**
	 * Identifiers from the launching intent, passed unchanged to the appraise request; they stay
	 * empty strings when the intent carries no extras.
	 */
	private String userid = "";
	private String aid = "";
	private String mid = "";
	private EAppraise eAppraise;
	/**
	 * comment and starlevel are stored at save time so the success handler builds the returned
	 * appraisal from exactly what was sent.
	 */
	private String comment;
	private GetUserInfoResponse userInfo;
	private int starlevel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_evaluate);
		initData();
		initView();
		userInfo = XtApplication.getInstance().getUserInfo();
	}
    @SuppressLint("NewApi")
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			userid = bundle.getString("userid", "");
			aid = bundle.getString("aid", "");
			mid = bundle.getString("mid", "");
		}
	}
    
	private void initView() {
		findViewById(R.id.cancelTv).setOnClickListener(this);
		findViewById(R.id.saveTv).setOnClickListener(this);
		scoreLayout = findViewById(R.id.scoreLayout);
		mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
		mScoreTxt = (TextView) findViewById(R.id.gradeTxt);
		mDeclareTxt = (TextView) findViewById(R.id.declareTxt);
		mCommentEdit = (EditText) findViewById(R.id.evaluate_edit);
		mRatingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
						if (rating > 0) {
							// The cast applies only to (0.5f + rating), so the rating is rounded
							// to a whole star before scaling: 3.5 becomes 4 and shows 80, while
							// 3.0 stays 3 and shows 60.
							final int score = (int) (0.5f + rating) * 20;
							mDeclareTxt.setVisibility(View.GONE);
							scoreLayout.setVisibility(View.VISIBLE);
							mScoreTxt.setText("" + score);
						} else {
							mDeclareTxt.setVisibility(View.VISIBLE);
							scoreLayout.setVisibility(View.GONE);
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog opened on save, so it is not left attached if the activity ends before
		// the reply arrives.
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.cancelTv:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.saveTv:
			   comment = mCommentEdit.getText().toString();
			   // Rounded the same way as the displayed score, so 2.5 stars sends 3 and matches the
			   // shown 60; anything under 0.5 rounds to 0 and is rejected below.
			   starlevel = (int) (mRatingBar.getRating() + 0.5f);
			   if(starlevel <= 0){
				   T.showShort(this, "您还没评分哦!");
				   return;
			   }
			   if(TextUtils.isEmpty(comment)){
				   T.showShort(this, "您还没填写评语哦!");
				   return;
			   }
			   // The dialog is dismissed in onEventMainThread, either on a response or on a
			   // failure event of the matching type.
			   createDialog();
			   HttpImpl.getInstance(this).appraiseRequest(userid, aid, mid, comment, starlevel, true);
			break;
		}	
	}

	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof AppraiseRResponse) {
			hideProgressDialog();
			AppraiseRResponse mResponse = (AppraiseRResponse) event;
			// Only code 0 counts as success; any other code leaves the screen open with the input
			// intact so the user can retry.
			if (mResponse.getCode() == 0) {
				T.show(this, "提交评价成功!", 3);
				InterviewAppraise bean = new InterviewAppraise();
				bean.setContent(comment);
				bean.setImgurl(userInfo.getImgurl());
				bean.setName(userInfo.getName());
				bean.setStarlevel(starlevel);
				// The time is a fixed display label rather than a formatted timestamp.
				bean.setTime("刚刚");
				Intent intent = new Intent();
				intent.putExtra("bean", bean);
				// The caller receives the new appraisal under the "bean" extra so it can display
				// it.
				setResult(RESULT_OK, intent);
				finish();
			} else {
				T.show(this, "提交评价失败!", 3);
			}
		} else if (event instanceof FailedEvent){
			FailedEvent fevent = (FailedEvent)event;
			// Only failure events of type 42 end this screen's wait; failures of other types are
			// ignored here.
			if (fevent.getType() == 42){
		    	hideProgressDialog();
				T.show(this, "提交评价失败!", 3);
			}
		}
	}

	
	private String getTime() { 
        long time = System.currentTimeMillis() ; 
        SimpleDateFormat format =  new SimpleDateFormat( "yyyy.MM.dd HH:mm:ss" , Locale.CHINA); 
        Date d1 = new Date(time);
        String t1 = format.format(d1); 
        return t1; 
}
}
