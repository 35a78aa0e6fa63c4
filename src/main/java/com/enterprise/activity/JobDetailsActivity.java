/*
 * Loads a job by id and shows it as labels. loadData sends the job request, and in mode 9 the
 * questions request as well. Each reply comes back to onEventMainThread as an EventBus event and
 * fills its own views, so the two can arrive in either order. The edit button stays hidden until a
 * job reply succeeds in mode 9, which guarantees that info is set when startEdit reads it. After a
 * successful edit the screen records "refreash" as its result and loads everything again.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.QuestionItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.GetJobInfoResponse;
import com.enterprise.protocol.response.GetquestionforjobResponse;
import com.enterprise.util.T;

import java.util.ArrayList;

/**
 * A job's details, by the jobinfoid extra. Mode 9 (one of the company's own jobs) also shows the
 * screening questions and can edit the job, and then returns "refreash"; mode 10 (a job fair's or
 * a company page's job) only shows it.
 */
public class JobDetailsActivity extends BaseActivity {

	/** Labels of the sex index, as EditJobinfoActivity maps them. */
	private static final String[] SEXES = { "女", "男", "不限" };
	private int mode;
	private String jobinfoid;
	private TextView jobcontentTxt, jobnameTxt, salaryTxt, cityTxt, workageTxt, educationTxt, sexTxt,
			ageTxt, hirnumTxt, jobtypeTxt, companyTxt, icodeTxt, contentTxt, questionsTxt;
	private View editButton;
	/**
	 * The last successful job reply; startEdit takes the raw fields it needs from it.
	 */
	private GetJobInfoResponse info;
	/**
	 * Replaced by each successful questions reply and passed whole to the editor. It stays empty
	 * until such a reply arrives.
	 */
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_details);
		Bundle bundle = getIntent().getExtras();
		// A missing mode reads as 10, the view-only case, and a missing id is sent as an empty
		// string.
		mode = bundle.getInt("mode", 10);
		jobinfoid = bundle.getString("jobinfoid", "");
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText(bundle.getString("jobname", "职位详情"));
		jobcontentTxt = (TextView) findViewById(R.id.jobcontentTxt);
		jobnameTxt = (TextView) findViewById(R.id.jobnameTxt);
		salaryTxt = (TextView) findViewById(R.id.salaryTxt);
		cityTxt = (TextView) findViewById(R.id.cityTxt);
		workageTxt = (TextView) findViewById(R.id.workageTxt);
		educationTxt = (TextView) findViewById(R.id.educationTxt);
		sexTxt = (TextView) findViewById(R.id.sexTxt);
		ageTxt = (TextView) findViewById(R.id.ageTxt);
		hirnumTxt = (TextView) findViewById(R.id.hirnumTxt);
		jobtypeTxt = (TextView) findViewById(R.id.jobtypeTxt);
		companyTxt = (TextView) findViewById(R.id.companyTxt);
		icodeTxt = (TextView) findViewById(R.id.icodeTxt);
		contentTxt = (TextView) findViewById(R.id.contentTxt);
		questionsTxt = (TextView) findViewById(R.id.questionsTxt);
		editButton = findViewById(R.id.rightButton);
		editButton.setVisibility(View.GONE);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startEdit();
			}
		});
		loadData();
	}

	private void loadData() {
		createDialog();
		HttpImpl.getInstance(this).getJobInfo(XtApplication.getInstance().getUserid(), jobinfoid, true);
		// Both requests go out together without waiting for each other.
		if (mode == 9) {
			HttpImpl.getInstance(this).getQuestionforjob(jobinfoid, "", "", true);
		}
	}

	/** The label at index i of the array, or "" when out of range. */
	private String label(int arrayId, int i) {
		String[] arr = getResources().getStringArray(arrayId);
		// An index outside the array gives "" instead of failing: on a five-entry array, both -1
		// and 7 show nothing.
		return i >= 0 && i < arr.length ? arr[i] : "";
	}

	/** Opens the editor with the job as shown (labels, not indexes) and its questions. */
	private void startEdit() {
		Intent intent = new Intent(this, EditJobinfoActivity.class);
		intent.putExtra("mode", 8);
		intent.putExtra("jobinfoid", jobinfoid);
		intent.putExtra("jobname", info.getJobname());
		intent.putExtra("jobcontent", info.getJobcontent());
		// Salary, work age, gender, age range and job type are passed as the label text shown, not
		// the server's index, so the editor receives what the user sees.
		intent.putExtra("salary", salaryTxt.getText().toString());
		intent.putExtra("workage", workageTxt.getText().toString());
		intent.putExtra("education", info.getEducation());
		intent.putExtra("gender", sexTxt.getText().toString());
		intent.putExtra("city", info.getCity());
		intent.putExtra("agerange", ageTxt.getText().toString());
		intent.putExtra("hirnum", info.getHirnum());
		intent.putExtra("jobtype", jobtypeTxt.getText().toString());
		intent.putExtra("content", info.getContent());
		intent.putExtra("questionList", questionList);
		// Request code 8 is the code onActivityResult checks for.
		startActivityForResult(intent, 8);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit changes nothing: no result is set and nothing reloads.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			// the list behind this screen reloads when it gets this back
			setResult(RESULT_OK, new Intent().putExtra("refreash", true));
			loadData();
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog closes on any event, so in mode 9 the first of the two replies closes it.
		hideProgressDialog();
		if (event instanceof GetJobInfoResponse) {
			GetJobInfoResponse response = (GetJobInfoResponse) event;
			if (response.getCode() == 0) {
				info = response;
				jobcontentTxt.setText(response.getJobcontent());
				jobnameTxt.setText(response.getJobname());
				// The salary label sits one past the value, so a salary of 0 shows entry 1 of
				// salary_array. Below, a hirnum of 0 reads as unlimited.
				salaryTxt.setText(label(R.array.salary_array, response.getSalary() + 1));
				cityTxt.setText(response.getCity());
				workageTxt.setText(label(R.array.workAge_array, response.getRworkage()));
				educationTxt.setText(response.getEducation());
				sexTxt.setText(response.getSex() >= 0 && response.getSex() < SEXES.length ? SEXES[response.getSex()] : "");
				ageTxt.setText(label(R.array.age_request_array, response.getAgerange()));
				hirnumTxt.setText(response.getHirnum() == 0 ? "不限" : response.getHirnum() + "人");
				jobtypeTxt.setText(label(R.array.jobtype_array, response.getJobtype()));
				companyTxt.setText(response.getCompanyname());
				icodeTxt.setText(TextUtils.isEmpty(response.getIcode()) ? "" : "面试码：" + response.getIcode());
				contentTxt.setText(response.getContent());
				// Runs again after every reload, so the button appears only once job data is
				// shown, and only in mode 9.
				editButton.setVisibility(mode == 9 ? View.VISIBLE : View.GONE);
			} else {
				T.showShort("该职位不存在！");
			}
		}
		if (event instanceof GetquestionforjobResponse) {
			GetquestionforjobResponse response = (GetquestionforjobResponse) event;
			if (response.getCode() == 0 && response.getList() != null) {
				questionList = response.getList();
				StringBuilder text = new StringBuilder();
				for (int i = 0; i < questionList.size(); i++) {
					// Questions are numbered from 1, one per line, and trim drops the last
					// newline.
					text.append(i + 1).append(". ").append(questionList.get(i).getContent()).append("\n");
				}
				questionsTxt.setText(text.toString().trim());
			}
		}
		if (event instanceof FailedEvent) {
			// As their toasts say, types 11 and 140 are the failures of the job request and the
			// questions request; other types are ignored here.
			switch (((FailedEvent) event).getType()) {
			case 11:
				T.showShort("获取职位信息异常！");
				break;
			case 140:
				T.showShort("获取职位问题异常！");
				break;
			default:
				break;
			}
		}
	}
}
