/*
 * Lets a user edit an existing job posting or publish a new one, with up to four optional
 * screening questions. onCreate binds the views in initView, then initData reads the intent
 * extras; mode 8 fills the form from extras, and any other mode leaves it blank for publishing.
 * Picker popups write the chosen text straight into their TextViews; savePublish later reads every
 * field back, turns labels into indexes, validates, and sends updateJob, first building
 * questionList through addPublishQuestion when the question box is on. onEventMainThread handles
 * the replies: a successful job save may trigger a second question request, and every success path
 * ends with RESULT_OK and finish. The fields map, questionList, isPublic, type and jobinfoid are
 * shared across these steps.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.QuestionItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.AddQuestionResponse;
import com.enterprise.protocol.response.DeleteJobResponse;
import com.enterprise.protocol.response.UpdateJobResponse;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.selftimeview.CityPopWindow;
import com.enterprise.widget.selftimeview.OnWheelChangedListener;
import com.enterprise.widget.selftimeview.OnesPopWindow;
import com.enterprise.widget.selftimeview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑或发布职位
 */

@SuppressLint("NewApi")
public class EditJobinfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Title-bar right button that asks for confirmation and deletes the job; initData hides it
	 * when mode is 8.
	 */
	private Button deleteButton;
	private TextView title;
	private EditText jobName;
	private TextView jobCityJobExplorer;
	private EditText jobDescription,jobNumber;
	private TextView salary,sex;
	private TextView degree;
	private TextView jobAge;
	private TextView jobType;
	private TextView jobProperties;
	private TextView ageRequest;
	private CheckBox isPublishBtn;
	private LinearLayout questionsLy;
	/**
	 * The String fields hold the last values read from the extras or the screen; savePublish
	 * overwrites them before building the request.
	 */
	private String userid = "";
	private String jobNameStr = "";
	private String jobCityStr = "";
	private String jobDescriptionStr = "";
	private String jobNumberStr = "";
	private String salaryStr = "";
	private String degreeStr = "";
	private String jobAgeStr = "";
	private String jobTypeStr = "";
	private String jobPropertiesStr = "";
	private String sexStr = "";
	private String jobinfoid ="";
	private String question1,question2,question3,question4;
	private String ageRequestStr = "";
	/**
	 * Mode from the intent extras, 0 when absent; 8 triggers prefilling in initData, and
	 * savePublish and the response handler treat only 7 as publishing.
	 */
	private int type = 0;
	/**
	 * Head count sent as hirnum; 0 means no limit and is shown as "不限".
	 */
	private int jobNumberInt = 0;
	/**
	 * 1 while the question box is checked; it decides in savePublish whether questions are
	 * validated and later sent.
	 */
	private int isPublic = 0;
	/**
	 * Job request built by savePublish; addPublishQuestion sends this same map, so savePublish
	 * must fill it before calling that method.
	 */
	private HashMap<String, Object> map;
	/**
	 * Questions passed in when editing; questionQquals compares them with questionList to decide
	 * whether a question request is needed.
	 */
	private ArrayList<QuestionItem> oldList;
	/**
	 * The four box ids and the four EditTexts are parallel; initView fills questionEdit index by
	 * index from qIDs.
	 */
	private int[] qIDs = {R.id.questionEdit1,R.id.questionEdit2,R.id.questionEdit3,R.id.questionEdit4};
	private EditText[] questionEdit= new EditText[qIDs.length];
	/**
	 * Rebuilt on each save by addPublishQuestion and sent as the "list" entry of the question
	 * request; empty if that method never ran.
	 */
	private ArrayList<QuestionItem> questionList = new ArrayList<QuestionItem>();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_edit_job);
		initView();
		initData();
	}

	/**
	 * The title defaults to the edit text here; initData replaces it with the publish title when
	 * mode is not 8.
	 */
	void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The back arrow shows the same discard confirmation as the hardware back
						// key.
						ExitDailog();
					}
				});
		title = (TextView) findViewById(R.id.title);
		title.setText("编辑职位");
		salary = (TextView) findViewById(R.id.salary);
		degree = (TextView) findViewById(R.id.degree);
		jobAge = (TextView) findViewById(R.id.jobAge);
	    jobType = (TextView) findViewById(R.id.jobType);
	    jobProperties = (TextView) findViewById(R.id.jobProperties);
	    sex = (TextView) findViewById(R.id.sex);
	    ageRequest = (TextView) findViewById(R.id.ageRequest);
	    jobName = (EditText) findViewById(R.id.jobName);
	    jobDescription = (EditText) findViewById(R.id.jobDescription);
	    jobNumber = (EditText) findViewById(R.id.jobNumber);
	    jobCityJobExplorer = (TextView) findViewById(R.id.jobCityJobExplorer);
	    deleteButton = (Button) findViewById(R.id.rightButton);
	    questionsLy = (LinearLayout) findViewById(R.id.questionsLy);
	    isPublishBtn = (CheckBox) findViewById(R.id.isPublicBox);
	    // Binds each question box in order, so questionEdit[0] is the first question that
	    // addPublishQuestion requires.
	    for(int i=0;i<qIDs.length;i++){
	    	questionEdit[i] = (EditText) findViewById(qIDs[i]);
	    }
	    isPublishBtn.setOnClickListener(this);
	    deleteButton.setOnClickListener(this);
	    jobType.setOnClickListener(this);
	    findViewById(R.id.save).setOnClickListener(this);
	    jobAge.setOnClickListener(this);
	    jobCityJobExplorer.setOnClickListener(this);
	    salary.setOnClickListener(this);
	    degree.setOnClickListener(this);
	    jobProperties.setOnClickListener(this);
	    ageRequest.setOnClickListener(this);
	    sex.setOnClickListener(this);
	}

	/**
	 * Without extras nothing here runs, so type stays 0 and the form keeps its layout defaults.
	 */
	private void initData() {
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();//获得Bundle对象
		if(bundle!=null){
			type = bundle.getInt("mode", 0);
			if(type == 8){//编辑职位
			    title.setText("编辑职位");
			    jobinfoid = bundle.getString("jobinfoid", "");
			    // The extra "jobname" fills the jobType picker and "jobcontent" fills the jobName
			    // edit box, matching the keys savePublish sends back.
			    jobTypeStr = bundle.getString("jobname", "");
			    jobNameStr = bundle.getString("jobcontent", "");
			    salaryStr = bundle.getString("salary", "");
			    jobAgeStr = bundle.getString("workage", "");
			    degreeStr = bundle.getString("education", "");
			    sexStr = bundle.getString("gender", "");
			    jobCityStr = bundle.getString("city", "");
			    ageRequestStr = bundle.getString("agerange", "");
			    jobNumberInt = bundle.getInt("hirnum", 0);
			    jobPropertiesStr = bundle.getString("jobtype");
			    jobDescriptionStr = bundle.getString("content");
			    // Turns the count into display text: 0 gives "不限", 5 gives "5人"; savePublish
			    // reverses this by removing "人".
			    jobNumberStr = jobNumberInt==0?"不限":jobNumberInt+"人";
			    oldList= (ArrayList<QuestionItem>) bundle.getSerializable("questionList");
			    //<<<<<<--------设置默认值-------------------------------
			    if(TextUtils.isEmpty(jobNameStr)){
			    	jobNameStr = "不限";
			    }
			    setText(jobName, jobNameStr);//职位内容
			    setText(jobCityJobExplorer, jobCityStr);//工作城市
			    setText(jobType, jobTypeStr);//职位名称
				setText(jobDescription, jobDescriptionStr);//职位描述
				setText(salary, salaryStr);//月薪
				setText(degree, degreeStr);//文化程度
				setText(jobAge, jobAgeStr);//工作经验
				setText(jobNumber, jobNumberStr);//招聘人数
				setText(jobProperties, jobPropertiesStr);//工作性质
				setText(sex, sexStr);//招聘性别
				setText(ageRequest, ageRequestStr);//年龄要求
				deleteButton.setVisibility(View.GONE);
				// A non-empty old question list turns the question section on and copies each
				// question into the box with the same index, so the list must hold no more than
				// four items.
				if(oldList!=null&&oldList.size()>0){
					isPublic = 1;
					isPublishBtn.setChecked(true);
					questionsLy.setVisibility(View.VISIBLE);
					for(int i=0;i<oldList.size();i++){
						questionEdit[i].setText(oldList.get(i).getContent());
					}
				}else{
					isPublishBtn.setChecked(false);
					isPublic = 0;
					questionsLy.setVisibility(View.GONE);
				}
			    
			}else{//发布职位
				title.setText("发布职位");
				// Keeps the checkbox and the question section in step with isPublic for a new
				// posting.
				if(isPublic==0){
					isPublishBtn.setChecked(false);
					questionsLy.setVisibility(View.GONE);
				}else{
					isPublishBtn.setChecked(true);
					questionsLy.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/** 
	 * 设置下拉列表内容
	 */
	public void setText(TextView view,String content){
		// Empty or null content leaves whatever text the view already shows, so unset values keep
		// the layout's default text.
		if(!TextUtils.isEmpty(content)){
			view.setText(content);
		}
	}
	/** 
	 * 设置下拉列表内容
	 */
	public void setText(EditText view,String content){
		// Same rule for edit boxes; this overload is picked at compile time whenever the argument
		// is declared as EditText.
		if(!TextUtils.isEmpty(content)){
			view.setText(content);
		}
	}
	
	/**
	 * 退出提示框
	 */
	private void ExitDailog() {
		// Confirms before leaving; OK finishes without sending anything and without setting a
		// result.
		final QuitDialog dlg = new QuitDialog();
		dlg.show(EditJobinfoActivity.this, "确认不保存信息就退出么？",
				new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						dlg.dismiss();
						EditJobinfoActivity.this.finish();				
					}
					@Override
					public void Cancel() {
						dlg.dismiss();						
					}
				});
	}
	
	/**
	 * Opens the city wheel at the city currently shown, and each wheel change writes the new city
	 * straight back into the view.
	 */
	public void showCitySelect(final TextView textView) {
		new CityPopWindow(EditJobinfoActivity.this).builder()
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.setCurrentCity(textView.getText().toString())
				.addOnWheelChangedListener(textView,new CityPopWindow.CityWheelChangeListener(){
					@Override
					public void onChange(final String str) {
						// 回调函数，市区改变
						textView.setText(str);
					}
					
				}).show();
	    hideKeyBoard(textView);
	}

	/**
	 * Holds whichever string array onClick loaded last for the single-column pickers.
	 */
	String[] Str;

	/**
	 * Single-column wheel that starts on the current text; each change writes str[currentItem], so
	 * the view only ever shows an entry of the array. A touch outside the popup does not close it.
	 */
	private void showOnesPopwindow(final TextView textView, final String[] str) {
		new OnesPopWindow(EditJobinfoActivity.this).builder(str)
				.setCancelable(true).setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView,new OnWheelChangedListener(){
					@Override
					public void onChanged(WheelView wheel,
							int oldValue, int newValue) {
						textView.setText(str[wheel.getCurrentItem()]);
					}
					
				}).show();
	}
	/**
	 * Works like showOnesPopwindow but also copies the chosen entry into the jobName edit box, so
	 * picking a job type replaces the typed job content.
	 */
	private void showJobTypePopwindow(final TextView textView,final String[] str) {
		new OnesPopWindow(EditJobinfoActivity.this).builder(str)
				.setCancelable(true).setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView,new OnWheelChangedListener(){
					@Override
					public void onChanged(WheelView wheel,
							int oldValue, int newValue) {
						textView.setText(str[wheel.getCurrentItem()]);
						jobName.setText(str[wheel.getCurrentItem()]);
					}
					
				}).show();
	}
	/**
	 * 判断问题是否发生改变
	 */
	private boolean questionQquals(){
		// Compares question texts by position, treating a missing oldList as size 0. Example: null
		// old list and empty questionList give true; old [A,B] against new [A,B] gives true,
		// against [B,A] gives false. The loop only runs when the sizes match and are non-zero, so
		// oldList is non-null there.
		if((oldList==null?0:oldList.size())==questionList.size()){
			for(int i = 0;i<questionList.size();i++){
				if(!TextUtils.equals(oldList.get(i).getContent(), questionList.get(i).getContent())){
					return false;
				}
			}
			return true;
		}
		return false;
	}
	/** 
	 * 处理网络请求返回
	 */
	@Override
	public void onEventMainThread(Object event) {
		// The progress dialog is hidden for every event, including events this class does not
		// handle.
		super.onEventMainThread(event);
		hideProgressDialog();
		if(event instanceof UpdateJobResponse)
		{
				// Handles the job save; on success the question request goes out with the
				// jobinfoid returned by the server, which is how a newly published job gets its
				// id.
				UpdateJobResponse mResponse =(UpdateJobResponse)event;
				if(mResponse.getCode()==0){
					jobinfoid = mResponse.getJobinfoid();
					// This local map shadows the field map, so the job request is left unchanged.
					HashMap<String,Object> map = new HashMap<String,Object>();
					map.put("userid", userid);
					map.put("jobinfoid", jobinfoid);
					map.put("name", "");
					map.put("phonenum", "");
					map.put("qtype", 1);
					map.put("list", questionList);
					// When publishing, questions are sent only if the box is on; otherwise the
					// activity closes with RESULT_OK straight away.
					if(type == 7){
						T.showShort(EditJobinfoActivity.this, "发布职位信息成功!");
						if(isPublic==1){
							createDialog();
							HttpImpl.getInstance(EditJobinfoActivity.this).addQuestionForjob(map, true);
						}else{
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);  
							finish();  
						}
									
					}else{
						T.showShort(EditJobinfoActivity.this, "职位信息修改成功!");
						L.i("EditJobinfoActivity", "questionQquals() = "+questionQquals());
						// Editing skips the question request when the question texts match the
						// list passed in, in order and count; a missing list counts as empty.
						if(questionQquals()==true){
							// With the box off while editing a job that had questions,
							// questionList is empty and differs from oldList, so an empty list is
							// sent.
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);  
							finish();
						}else{
							createDialog();
							HttpImpl.getInstance(EditJobinfoActivity.this).addQuestionForjob(map, true);
						}
					}
				}else{
					if(type == 7){
						T.showShort(EditJobinfoActivity.this, "发布职位失败!");						
					}else{
						T.showShort(EditJobinfoActivity.this, "职位信息修改失败!");						
					}
				}
		}
		// A successful delete opens the job list screen and also returns RESULT_OK to the caller
		// before finishing.
		if(event instanceof DeleteJobResponse){
			DeleteJobResponse mResponse = (DeleteJobResponse)event;
			if(mResponse.getCode()==0){
				 T.showShort("删除职位成功");
				 Intent intent = new Intent().setClass(EditJobinfoActivity.this, PublishJoblistActivity.class);
		         startActivity(intent);
		         setResult(RESULT_OK);
		         finish();
			}else{
				T.showShort(EditJobinfoActivity.this, "删除职位失败!");				
			}
		}
		// Question save success is the last step of both the publish and the edit paths and closes
		// the screen.
		if(event instanceof AddQuestionResponse){
			AddQuestionResponse response =(AddQuestionResponse)event;
			if(response.getCode()==0){
				T.showShort("问题设置成功");	
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);  
				finish();
			}else{
				T.showShort("问题设置失败");
			}
		}
		if(event instanceof FailedEvent){
			// This local type shadows the field, so the check below reads this.type to choose
			// between the publish and edit messages.
			int type = ((FailedEvent)event).getType();
			// Each listed failure type shows its own failure message; any other type is ignored
			// here.
			switch(type){
			case 32:
				if(this.type == 7){
					T.showShort(EditJobinfoActivity.this, "发布职位失败!");						
				}else{
					T.showShort(EditJobinfoActivity.this, "职位信息修改失败!");						
				}
				break;
			case 33:
				T.showShort(EditJobinfoActivity.this, "删除职位失败!");				
				break;
			case 139:
				T.showShort(EditJobinfoActivity.this, "公有问题设置异常!");				
				break;
			}
		}
	}
	
	/** 
	 * 设置textview不可为空
	 */
	private void setViewText(TextView view,String content){
		// Shows "请填写" for empty text or the literal string "null", and the given text otherwise.
		view.setText((TextUtils.isEmpty(content)||content.equals("null"))?"请填写":content);
	}
	
	/**  
	 * 提交保存信息
	 */
	void savePublish() {
		jobNameStr = jobName.getText()
				.toString();
		jobCityStr = jobCityJobExplorer.getText()
				.toString();
		
		jobDescriptionStr = jobDescription.getText()
				.toString();
		
		jobNumberStr = jobNumber.getText()
				.toString();
		
		// "不限" or an empty box means no limit and is sent as 0.
		if(jobNumberStr.equals("不限")||TextUtils.isEmpty(jobNumberStr)){
			jobNumberInt = 0;
		}else{
			jobNumberStr = jobNumberStr.replace("人", "");
		  	// The count is the text with "人" removed, so "5人" becomes 5; any other non-numeric
		  	// text is rejected with a message and nothing is sent.
		  	try{
		  	jobNumberInt = Integer.parseInt(jobNumberStr);			
		  	}catch(NumberFormatException e){
		  		T.showShort("招聘人数格式不正确!");
		  		return;
		  	}
		}
		salaryStr = salary.getText().toString();
	    degreeStr = degree.getText().toString();
	    jobAgeStr = jobAge.getText().toString();
	    // While the picker still shows "请选择", jobTypeStr keeps its previous value, for example the
	    // one read from the extras.
	    if((!jobType.getText().toString().equals("请选择"))){
	    	jobTypeStr = jobType.getText().toString();
	    }
	    // A city still showing "请选择" empties jobTypeStr, so the required-field check below rejects
	    // the save.
	    if(jobCityStr.equals("请选择")){
	    	jobTypeStr = "";
	    }
	    jobPropertiesStr = jobProperties.getText().toString();
	    sexStr = sex.getText().toString();
	    ageRequestStr = ageRequest.getText().toString();
	    
	 // 待查找数据
		String[] salaryArr = getResources().getStringArray(R.array.salary_array);
		int salaryInt = 0;
		//查找月薪对应索引
		if (salaryArr != null && salaryArr.length > 0) {// 避免空指针
			// 遍历，并根据某个值查找对应项的索引
			for (int i = 0; i < salaryArr.length; i++) {
				// Stores the matching index minus one: a match at index 3 sends 2, and a match at
				// index 0 sends -1. With no match salaryInt stays 0; with an empty array it is -1.
				if (salaryArr[i].equals(salaryStr)) {
					salaryInt = i-1;
				}
			}
		} else {
			// 数组为空
			salaryInt = -1;
		}
		//查找工作经验对应索引
		String[] jobageArr = getResources().getStringArray(R.array.workAge_array);
		int jobAgeInt = 0;
		if (jobageArr != null && jobageArr.length > 0) {// 避免空指针
			// 遍历，并根据某个值查找对应项的索引
			for (int i = 0; i < jobageArr.length; i++) {
				// The work age index is sent as is; text that matches no entry sends 0, the same
				// as the first entry.
				if (jobageArr[i].equals(jobAgeStr)) {
					jobAgeInt = i;
				}
			}
		} 
		//查找性别对应索引
		int sexInt = 0;
		// Maps "女" to 0, "男" to 1 and "不限" to 2; any other text falls back to 0.
		if (sexStr.equals("女")) {
			sexInt = 0;
		}else if (sexStr.equals("男")) {
			sexInt = 1;
		}
		if (sexStr.equals("不限")) {
			sexInt = 2;
		}
	    //工作性质
	    int jobPropertiesInt = 0;
	    // Maps "全职" to 0, "兼职" to 1 and "实习" to 2; any other text falls back to 0.
	    if(jobPropertiesStr.equals("全职")){
	    	jobPropertiesInt = 0;
	    }else if(jobPropertiesStr.equals("兼职")){
	    	jobPropertiesInt = 1;
	    }else if(jobPropertiesStr.equals("实习")){
	    	jobPropertiesInt = 2;
	    }
	    //年龄要求
	    String[] ageArr = getResources().getStringArray(R.array.age_request_array);
		int ageRequestInt = 0;
		if (ageArr != null && ageArr.length > 0) {// 避免空指针
			// 遍历，并根据某个值查找对应项的索引
			for (int i = 0; i < ageArr.length; i++) {
				// Age range is sent as the index of the matching entry, or 0 if nothing matches.
				if (ageArr[i].equals(ageRequestStr)) {
					ageRequestInt = i;
				}
			}
		} 
			
		// Built before validation because addPublishQuestion sends this field; a rejected save
		// leaves it built but unsent.
		map = new HashMap<String, Object>();
		// Mode 7 sends type 0 with an empty id so a new job is created; every other mode sends
		// type 1 with the existing jobinfoid.
		if(type == 7){//发布职位
			map.put("type", 0);
			map.put("jobinfoid", "");
		}else{//编辑职位信息
			map.put("type", 1);
			map.put("jobinfoid", jobinfoid);
		}
		map.put("userid", userid);
		map.put("rworkage", jobAgeInt);
		map.put("education", degreeStr);
		map.put("sex", sexInt);
		map.put("jobname", jobTypeStr);
		map.put("jobcontent", jobNameStr);
		map.put("salary", salaryInt);
		map.put("jobtype", jobPropertiesInt);
		map.put("content",jobDescriptionStr);
		map.put("city", jobCityStr);
		map.put("agerange", ageRequestInt);
		map.put("hirnum", jobNumberInt);
		// Job content, city, job type and description are required; if any is empty only a message
		// is shown.
		if (TextUtils.isEmpty(jobNameStr)|| TextUtils.isEmpty(jobCityStr)
				|| TextUtils.isEmpty(jobTypeStr)||TextUtils.isEmpty(jobDescriptionStr)){
			T.showShort("必填项不可为空!");		
		}else{
				// With questions on, the questions are checked first and the job is sent only if
				// they pass; the questions themselves go out later, after the job save reply.
				if(isPublic == 1){
					addPublishQuestion();
				}else{
					createDialog();
					HttpImpl.getInstance(EditJobinfoActivity.this).updateJob(map,true);	
				}
			}
		}
		//发布职位问题
		private void addPublishQuestion(){
			// Reads the four boxes in fixed order; only the first is required.
			question1 = questionEdit[0].getText().toString();
			question2 = questionEdit[1].getText().toString();
			question3 = questionEdit[2].getText().toString();
			question4 = questionEdit[3].getText().toString();
			if(TextUtils.isEmpty(question1)){
				T.showShort("问题一不能为空！");
			}else{
				// Each save sends only the questions now in the boxes.
				questionList.clear();
				// The first question is always added; later non-empty boxes are added in order, so
				// filling boxes 1 and 3 gives a list of two.
				QuestionItem item = new QuestionItem();
				item.setType(0);
				item.setContent(question1);
				questionList.add(item);
				if(!TextUtils.isEmpty(question2)){
					// Duplicates are found by exact String.equals against the other three boxes.
					// If q1 is "A", q2 "B" and q3 "A", q2 is added, then q3 matches q1 and the
					// method returns with questionList holding [A,B] and nothing sent.
					if(question2.equals(question1)||question2.equals(question3)||question2.equals(question4)){
						T.showShort("不能重复设置问题！");
						return;
					}else{
						QuestionItem item1 = new QuestionItem();
						item1.setType(0);
						item1.setContent(question2);
						questionList.add(item1);
					}
				}
				if(!TextUtils.isEmpty(question3)){
					if(question3.equals(question1)||question3.equals(question2)||question3.equals(question4)){
						T.showShort("不能重复设置问题！");
						return;
					}else{
						QuestionItem item2 = new QuestionItem();
						item2.setType(0);
						item2.setContent(question3);
						questionList.add(item2);
					}
				}
				if(!TextUtils.isEmpty(question4)){
					if(question4.equals(question1)||question4.equals(question2)||question4.equals(question3)){
						T.showShort("不能重复设置问题！");
						return;
					}else{
						QuestionItem item3 = new QuestionItem();
						item3.setType(0);
						item3.setContent(question4);
						questionList.add(item3);
					}
				}
				// Sends only the job here; onEventMainThread sends questionList after the job save
				// succeeds.
				createDialog();
				HttpImpl.getInstance(EditJobinfoActivity.this).updateJob(map,true);	
				
			}
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and shows the discard confirmation; other keys go to the
		// superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(EditJobinfoActivity.this, "确认不保存信息就退出么？",
					new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							dlg.dismiss();
							EditJobinfoActivity.this.finish();
						}

						@Override
						public void Cancel() {
							dlg.dismiss();
						}
					});
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View view) {
			switch(view.getId()){
			case R.id.rightButton:
				// Deleting needs confirmation, then sends userid and the current jobinfoid.
				final QuitDialog dlg = new QuitDialog();
				dlg.show(EditJobinfoActivity.this, "确定删除该职位",
						new QuitDialog.ResultLIstener() {
							@Override
							public void OK() {
								dlg.dismiss();
								createDialog();
								HttpImpl.getInstance(EditJobinfoActivity.this).deleteJob(userid, jobinfoid,false);
							}

							@Override
							public void Cancel() {
								dlg.dismiss();
							}
						});
				break;
			case R.id.save:
				savePublish();		
				break;
			case R.id.jobType:
				// Each picker hides the keyboard first so the popup is not covered.
				hideKeyBoard(view);
				String[] jobnameArr = getResources().getStringArray(R.array.jobname_array);
				showJobTypePopwindow(jobType, jobnameArr);
				break;
			case R.id.jobCityJobExplorer:
				hideKeyBoard(view);
				showCitySelect(jobCityJobExplorer);
				break;
			case R.id.salary:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.salary_array);
				showOnesPopwindow(salary, Str);
				break;
			case R.id.degree:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.degree_array);
				showOnesPopwindow(degree, Str);
				break;
			case R.id.jobAge:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.workAge_array);
				showOnesPopwindow(jobAge, Str);
				break;
			case R.id.jobProperties:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.jobtype_array);
				showOnesPopwindow(jobProperties, Str);
				break;
			case R.id.sex:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.sex_array);
				showOnesPopwindow(sex, Str);
				break;
			case R.id.ageRequest:
				hideKeyBoard(view);
				Str = getResources().getStringArray(R.array.age_request_array);
				showOnesPopwindow(ageRequest, Str);
				break;
			case R.id.isPublicBox:
				// By the time onClick runs the CheckBox has already toggled, so isPublic and the
				// question section follow its new state.
				if(isPublishBtn.isChecked()){
					isPublic = 1;
					questionsLy.setVisibility(View.VISIBLE);
				}else{
					isPublic = 0;
					questionsLy.setVisibility(View.GONE);
				}
				break;
			}
		
         
	}
}
