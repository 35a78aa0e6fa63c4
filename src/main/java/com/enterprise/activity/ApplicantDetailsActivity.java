/*
 * Shows one applicant's résumé and lets the company add that applicant to its talent pool.
 * onCreate reads the user id and the "aid" extra, shows the loading dialog and requests the résumé
 * through HttpImpl. The reply comes back later as an EventBus event in onEventMainThread, which
 * fills the views through showResume. The add button sends a second request with the same user and
 * aid, and its reply, or a FailedEvent of the matching type, closes the dialog and shows a toast.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.enterprise.adapter.ApplyEducationExperienceAdater;
import com.enterprise.adapter.ApplyJobExperienceAdater;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.EditInterviewResponse;
import com.enterprise.protocol.response.ShowResumeResponse;
import com.enterprise.util.T;

/**
 * An applicant's résumé ("aid", titled "aname"): photo, person, wanted job, salary, highlights,
 * work and education. "Add to the talent pool" puts the applicant on the company's list of people
 * to interview; mode 12 (the user's own résumé) has no such button.
 */
public class ApplicantDetailsActivity extends BaseActivity {

	/**
	 * Both ids are read once in onCreate and reused by the add request, so they stay fixed for the
	 * screen's life.
	 */
	private String userid;
	private String aid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicant_details);
		userid = XtApplication.getInstance().getUserid();
		aid = getIntent().getStringExtra("aid");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("aname"));
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		View addButton = findViewById(R.id.addButton);
		// Any mode but 12 keeps the button visible, and so does a missing extra, which reads as 0.
		addButton.setVisibility(getIntent().getIntExtra("mode", 0) == 12 ? View.GONE : View.VISIBLE);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialog();
				// The dialog opened here is closed only by the reply event: EditInterviewResponse,
				// or a FailedEvent of type 129.
				HttpImpl.getInstance(getApplicationContext()).editEnterpriseInterviewer(userid, aid, 0, true);
			}
		});
		createDialog();
		HttpImpl.getInstance(getApplicationContext()).showResumeInfo(userid, aid, true);
	}

	/**
	 * A sex of 0 reads as female and any other value as male. A work age of 0 or less shows no
	 * experience. The salary label is taken at index salary + 1, so a salary of 0 shows the second
	 * entry of salary_array.
	 */
	private void showResume(ShowResumeResponse r) {
		ImageUtil.setThumbnailView(r.getImgurl(), findViewById(R.id.photoImg), this, ImageUtil.callback2, false,
				R.drawable.icon_chat_photo);
		((TextView) findViewById(R.id.nameTxt)).setText(r.getName());
		((TextView) findViewById(R.id.infoTxt)).setText((r.getSex() == 0 ? "女" : "男") + " | " + r.getAge() + "岁 | "
				+ r.getEducation() + " | " + (r.getWorkage() > 0 ? r.getWorkage() + "年经验" : "无经验"));
		((TextView) findViewById(R.id.jobTxt)).setText(r.getJobcontent());
		((TextView) findViewById(R.id.cityTxt)).setText(r.getCity());
		((TextView) findViewById(R.id.salaryTxt))
				.setText(getResources().getStringArray(R.array.salary_array)[r.getSalary() + 1]);
		((TextView) findViewById(R.id.brightTxt)).setText(r.getPeoplebright());
		((ListView) findViewById(R.id.workList)).setAdapter(new ApplyJobExperienceAdater(this, 1, r.getWorklist()));
		((ListView) findViewById(R.id.educationList))
				.setAdapter(new ApplyEducationExperienceAdater(this, r.getEducationlist()));
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof ShowResumeResponse) {
			hideProgressDialog();
			ShowResumeResponse response = (ShowResumeResponse) event;
			if (response.getCode() == 0) {
				showResume(response);
			} else {
				T.showShort("获取简历失败！");
			}
		} else if (event instanceof EditInterviewResponse) {
			hideProgressDialog();
			T.showShort(((EditInterviewResponse) event).getCode() == 0 ? "已加入人才库！" : "加入人才库失败！");
		} else if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// Only the failures of the two requests made here close the dialog. As the toasts
			// show, type 9 pairs with the résumé load and 129 with the add; other failure types
			// are ignored here.
			if (type == 9 || type == 129) {
				hideProgressDialog();
				T.showShort(type == 9 ? "获取简历异常！" : "加入人才库异常！");
			}
		}
	}
}
