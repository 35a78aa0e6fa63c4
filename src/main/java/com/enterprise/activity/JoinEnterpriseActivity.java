/*
 * Sends an enterprise invitation code through joinEnterprise for the userid and phone passed in
 * the extras, then reacts to the result code in onEventMainThread. Code 0 opens LoginActivity with
 * the phone and closes this screen. Codes -1 and -2 only show a message. Code -3 asks in a
 * QuitDialog whether to clear the user's current enterprise data first, and sends
 * clearEnterpriseinfo if the user confirms.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.ClearEnterpriseinfoResponse;
import com.enterprise.protocol.response.JoinenterpriseResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;

public class JoinEnterpriseActivity extends BaseActivity implements OnClickListener {

	private EditText companycodeEdit;
	/**
	 * userid defaults to empty; phone stays null if there are no extras.
	 */
	private String userid="",phone,companycode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_enterprise);
		initView();
	}
	
	private void initView() {
		Bundle bundle=getIntent().getExtras();
		if(null!=bundle){
			userid=bundle.getString("userid","");
			phone=bundle.getString("phone","");
		}
		
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("邀请码");
		
		companycodeEdit=(EditText) findViewById(R.id.companycodeEdit);
		
		findViewById(R.id.joinButton).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.joinButton:
			companycode=companycodeEdit.getText().toString();
			// An empty code shows a message and sends no request.
			if(TextUtils.isEmpty(companycode)){
				T.showShort("企业邀请码不能为空");
			}else{
				createDialog();
				HttpImpl.getInstance(this).joinEnterprise(userid,companycode,true);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The progress dialog closes on every event, including unrelated ones.
		hideProgressDialog();
		if (event instanceof JoinenterpriseResponse) {
			final JoinenterpriseResponse mResponse = (JoinenterpriseResponse) event;
			switch (mResponse.getCode()) {
			case 0:
				T.showShort("申请加入企业成功！");
				// The phone number is handed on to the login screen.
				Intent mIntent=new Intent(this,LoginActivity.class);
				mIntent.putExtra("phone",phone);
				startActivity(mIntent);
				finish();
				// Called after finish so the push-left transition applies to the switch.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case -1:
				T.showShort("申请加入企业失败！");
				break;
			case -2:
				T.showShort("邀请码错误或失效！");
				break;
			case -3:
				// After a successful clear, only a message is shown; the join is not resent, so
				// the user taps join again.
				final QuitDialog dialog=new QuitDialog();
				dialog.show(this,  "清空本企业信息后，才能加入企业，确认是否清空？", 
					new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							createDialog();
							HttpImpl.getInstance(JoinEnterpriseActivity.this).clearEnterpriseinfo(userid,true);
						}
						@Override
						public void Cancel() {
							dialog.dismiss();
						}
					});
				break;
			}
		} 
		if(event instanceof ClearEnterpriseinfoResponse){
			ClearEnterpriseinfoResponse response=(ClearEnterpriseinfoResponse) event;
			if(0==response.getCode()){
				T.showShort("清空公司信息成功！");
			}else{
				T.showShort("清空公司信息失败！");
			}
		}
		// Types 111 and 131 show the join and clear error messages respectively; other types are
		// ignored here.
		if(event instanceof FailedEvent){
			int type=((FailedEvent) event).getType();
			switch (type) {
			case 111:
				T.showShort("申请加入企业异常！");
				break;
			case 131:	
				T.showShort("清空公司信息异常！");
				break;
			}
		}
	}

}
