/*
 * Checks a phone number and password against the server. Once they are accepted, it opens the
 * join-enterprise screen with the user id, phone and password, and finishes the current activity.
 * checkUser validates the input and sends the request, and onEventMainThread acts on the result
 * code. Code -3 asks for confirmation and then chains getCompanyId and leaveEnterprise; only a
 * successful leave response moves on. Codes -1, -2, -4, -5 and -6 only show a message.
 */
package com.enterprise.fragmet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.enterprise.activity.JoinEnterpriseActivity;
import com.enterprise.app.R;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.CheckUserResponse;
import com.enterprise.protocol.response.GetCompanyIdResponse;
import com.enterprise.protocol.response.LeaveEnterpriseResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;

public class HaveRegisterFragment extends BaseFragment {
	private View mMainView;
	private String userid;
	private String companyid;
	private EditText phoneEdit;
	private EditText pwdEdit;
	private String phone;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once without a parent, so onCreateView can hand back the same view after
		// detaching it from any old container.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_have_register, null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parentView = (ViewGroup) mMainView.getParent();
		if (parentView != null) {
			parentView.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs on every activity creation and looks the fields up again in the reused view.
		initView();
	}

	private void initView() {
		phoneEdit = (EditText) mMainView.findViewById(R.id.register_phone);
		pwdEdit = (EditText) mMainView.findViewById(R.id.register_pwd);

		mMainView.findViewById(R.id.nextstepBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUser();
			}
		});
	}

	private void checkUser() {
		phone = phoneEdit.getText().toString();
		password = pwdEdit.getText().toString();
		// The checks run in order and stop at the first failure: empty phone, empty password, then
		// length. A 10-digit number passes the first two and is rejected by the length check.
		if (TextUtils.isEmpty(phone)) {
			T.showShort("请输入手机号码");
		} else if (TextUtils.isEmpty(password)) {
			T.showShort("请输入密码");
		} else if (phone.length() != 11) {
			T.showShort("手机号码错误");
		} else {
			createDialog();
			HttpImpl.getInstance(getActivity()).checkUser(phone, password, true);
		}
	}

	private void toNextActivity() {
		Intent intent = new Intent(getActivity(), JoinEnterpriseActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("phone", phone);
		intent.putExtra("password", password);
		startActivity(intent);
		// Finishing the host activity means back navigation from the next screen does not return
		// here.
		getActivity().finish();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if(event instanceof CheckUserResponse){
			CheckUserResponse mResponse = (CheckUserResponse) event;
			// Stored before the switch, so both the direct path and the leave path pass the
			// returned id to the next screen.
			userid = mResponse.getUserid();
			switch (mResponse.getCode()) {
				case 0:
					toNextActivity();
					break;
				case -1:
					T.showShort("用户不存在！");
					break;
				case -2:
					T.showShort("密码错误！");
					break;
				case -3:
					final QuitDialog dlg = new QuitDialog();
					dlg.show(getActivity(), "您已加入其它企业，如果退出则不保存当前企业个人信息！", new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							createDialog();
							// The answer arrives as a GetCompanyIdResponse, which then sends
							// leaveEnterprise with the returned company id.
							HttpImpl.getInstance(getActivity()).getCompanyId(userid, true);
						}

						@Override
						public void Cancel() {
							dlg.dismiss();
						}
					});
					break;
				case -4:
					T.showShort("您所在的企业已被加入！");
					break;
				case -5:
					T.showShort("参数不正确！");
					break;
				case -6:
					T.showShort("查询失败！");
					break;
			}
		}
		if(event instanceof GetCompanyIdResponse){
			GetCompanyIdResponse response = (GetCompanyIdResponse)event;
			if(response.getCode() == 0){
				companyid = response.getCompanyId();
				// Second step of the -3 path; only a zero code moves on to leaving the enterprise.
				HttpImpl.getInstance(getActivity()).leaveEnterprise(userid, companyid, true);
			}
		}
		if(event instanceof LeaveEnterpriseResponse){
			LeaveEnterpriseResponse response = (LeaveEnterpriseResponse)event;
			if(response.getCode() == 0){
				// Last step of the -3 path, which ends on the same next screen as code 0.
				toNextActivity();
			}
		}
		if(event instanceof FailedEvent){
			FailedEvent rep = (FailedEvent)event;
			int type = rep.getType();
			switch (type) {
				// Only these three failure codes show a message here; other failures reach this
				// method without any feedback.
				case 112:
					T.showShort("获取公司ID异常！");
					break;
				case 131:
					T.showShort("清空公司信息异常！");
					break;
				case 132:
					T.showShort("查询异常！");
					break;
			}
		}
	}
}
