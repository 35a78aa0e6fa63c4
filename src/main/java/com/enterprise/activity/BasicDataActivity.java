/*
 * Collects a person's basic profile (name, age, sex, school, phone, email, position and a head
 * image) and submits it for a new registration (type 0), an edit of the cached user info (type 1)
 * or a type 2 flow. onCreate binds the service, finds the views, reads type and userid from the
 * intent extras, adds school autocompletion and waits for the AppService callback. On save, the
 * fields are checked and packed into a map. The map goes either to AppService.httpUploadPicture
 * together with a newly cropped image, or straight to HttpImpl.setbaseinfo. Responses come back
 * through onEventMainThread, which navigates by type, while the camera or gallery, then crop, then
 * onActivityResult chain supplies the image file.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.BasicInfoResponse;
import com.enterprise.protocol.response.GetUserInfoResponse;
import com.enterprise.protocol.response.GetUserSimpleInfoResponse;
import com.enterprise.service.AppService;
import com.enterprise.sql.utils.SchoolCacheUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.QuitDialog.ResultLIstener;
import com.enterprise.widget.dialog.ActionSheetDialog;
import com.enterprise.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.enterprise.widget.dialog.ActionSheetDialog.SheetItemColor;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BasicDataActivity extends BaseActivity implements OnClickListener {
	private EditText nameTxt, ageTxt, phoneTxt, emailTxt, jobTxt;
	AutoCompleteTextView universityTxt;
	private TextView title;
	private Button saveBtn,rightBtn;
	private AppService appService;
	private String name, age, phone, email, job;
	/**
	 * Stays empty until onActivityResult saves a cropped bitmap; a non-empty value is what routes
	 * a save through the picture upload instead of a direct info post.
	 */
	String filepath = "";
	private ImageView userimage;
	private RadioGroup radioGroup;
	private RadioButton radiomale,radiofemale;
	/**
	 * These codes tell the three results apart in onActivityResult; both the camera and the
	 * gallery results lead into crop, which reports back under PHOTO_REQUEST_CUT.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Path that the camera writes to and that the crop intent uses as its output; it is built in
	 * initData from the user image directory and userid.
	 */
	private String headImagPath = "";
	private String userid = "";
	private String imgurl;
	private String roundImageUrl = "";
	private String imgid;
	private String school = "";
	private HashMap<String, Object> map;
	private CharSequence temp;
	private int editStart,editEnd ;
	private int ageInt = 0;
	/**
	 * 1 means male and 0 means female; the default of 1 matches the male button that initView
	 * checks.
	 */
	private int sex = 1;
	/**
	 * Counts retries after an upload failure event of type 105; retries stop once it reaches 3.
	 */
	private static int uploadCount = 0;
	/**
	 * Taken from the "type" extra, defaulting to 0; it selects the title, the buttons, the
	 * prefill, the image rule on save and where a successful submit leads.
	 */
	private int type = 0;
	private UploadShowInfo imageInfo;
	SchoolCacheUtil mSchoolCacheUtil;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_basic_data);
		// appService stays null until the listener set in initService receives the service.
		bindService();
		initView();
		// initData must run after initView because it writes into title, rightBtn, saveBtn and the
		// input views.
		initData();
		initListener();
		initService();
	}
	private void initService() {
		setServiceListener(new ServiceListener() {
			
			@Override
			public void getService(AppService mService) {
				appService = mService;
			}
		});
		
	}
	private void initView() {

		// If isDataChange reports edits, a dialog asks for confirmation and OK calls back(); with
		// no edits the activity just finishes, without navigating anywhere.
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				if(isDataChange () )
				{
					final QuitDialog dlg = new QuitDialog();
					dlg.show(BasicDataActivity.this, "确认不保存信息就退出么？", new ResultLIstener() {
						
						@Override
						public void OK() {
							dlg.dismiss();
							back();
							
						}
						
						@Override
						public void Cancel() {
							dlg.dismiss();
						}
					});
				}else
				{
					finish();
				}

			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("基本信息");
		rightBtn = (Button) findViewById(R.id.rightButton);
		nameTxt = (EditText) findViewById(R.id.nameTxt);
		ageTxt = (EditText) findViewById(R.id.ageTxt);
		phoneTxt = (EditText) findViewById(R.id.phoneTxt);
		emailTxt = (EditText) findViewById(R.id.emailTxt);
		jobTxt = (EditText) findViewById(R.id.jobTxt);
		universityTxt = (AutoCompleteTextView) findViewById(R.id.universityTxt);
		
		saveBtn = (Button) findViewById(R.id.saveBtn);
		saveBtn.setOnClickListener(this);
		userimage = (ImageView) findViewById(R.id.userimage);
		userimage.setOnClickListener(this);
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radiomale = (RadioButton) findViewById(R.id.radiomale);
		radiofemale = (RadioButton) findViewById(R.id.radiofemale);
		
		// Male is checked and highlighted at start, so the screen agrees with the default sex of
		// 1.
		radioGroup.check(R.id.radiomale);
		radiomale.setTextColor(this.getResources().getColor(R.color.blue_bg));
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Any checked id other than radiomale is treated as female.
				if(arg1 == R.id.radiomale)
				{
					sex = 1;
					radiomale.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.blue_bg));
					radiofemale.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.text_gray));
				}else
				{

					radiomale.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.text_gray));
					radiofemale.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.blue_bg));
					sex = 0;
				}
				
			}
		});

	}
	@SuppressLint("NewApi")
	void initData() {
		mSchoolCacheUtil = new SchoolCacheUtil(this);
		String rootdir = XtApplication.getInstance().getUserImageDir();
		headImagPath = rootdir + File.separator + userid + ".jpg";
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null)
		{
			// A missing or empty userid extra falls back to the current application user.
			type = bundle.getInt("type",0);
			userid = bundle.getString("userid");
			if(TextUtils.isEmpty(userid))
			{
				userid = XtApplication.getInstance().getUserid();
			}
			// Type 1 prefills from the cached user info; an age of 0 is shown as a blank field,
			// and a cached sex other than 0 or 1 keeps the default male choice.
			if(type == 1)
			{
				title.setText("基本信息");
				rightBtn.setVisibility(View.GONE);
				saveBtn.setVisibility(View.VISIBLE);
				GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
				if(info != null)
				{
					nameTxt.setText(info.getName());
					String ageStr = "";
					if(info.getAge()==0)
					{
						ageStr = "";
					}else
					{
						ageStr = info.getAge()+"";
					}
					ageTxt.setText(ageStr);
					roundImageUrl = info.getImgurl();
					ImageUtil.setThumbnailView(roundImageUrl, userimage,
							BasicDataActivity.this, ImageUtil.callback2, false, R.drawable.ic_register_person);
					jobTxt.setText(info.getPosition());
					phoneTxt.setText(info.getTelephone());
					emailTxt.setText(info.getEmail());
					universityTxt.setText(info.getSchool()); 
					switch(info.getSex())
					{
					case 0:
						radioGroup.check(R.id.radiofemale);
						radiomale.setTextColor(getResources().getColor(R.color.text_gray));
						radiofemale.setTextColor(getResources().getColor(R.color.blue_bg));
						break;
					case 1:
						radioGroup.check(R.id.radiomale);
						radiomale.setTextColor(getResources().getColor(R.color.blue_bg));
						radiofemale.setTextColor(getResources().getColor(R.color.text_gray));
						break;
					}
				}
				
			}else if(type == 0)
			{
				// Registration shows a "下一步" right button that runs the same save path as saveBtn.
				title.setText("注册");
				rightBtn.setVisibility(View.VISIBLE);
				rightBtn.setText("下一步");
				rightBtn.setOnClickListener(this);
				saveBtn.setVisibility(View.GONE);
			}else if(type == 2)
			{
				title.setText("基本信息");
				saveBtn.setText("完成");
				saveBtn.setOnClickListener(this);
			}
		}
	}
	public void initListener()
	{
		// From the second character on, each edit queries SchoolCacheUtil with the current text
		// and replaces the adapter; for example typing one character queries nothing, and a second
		// character triggers the first lookup.
		universityTxt.addTextChangedListener(new TextWatcher() {  
			  
		            public void onTextChanged(CharSequence s, int start,int before, int count)   
		            {  
		                temp = s;  
		                if(temp.length()>=2)
					{
						List<String> list = mSchoolCacheUtil.getSchoolList(universityTxt.getText().toString());
						String str[] = list.toArray(new String[list.size()]); 
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(BasicDataActivity.this, R.layout.a_autocomplete_text, str);  
						universityTxt.setAdapter(adapter); 
					}
		            }  
		              
		            public void beforeTextChanged(CharSequence s, int start,int count, int after)   
		            {  

		            }  
		              
		            public void afterTextChanged(Editable s)   
		            {  
		            	editStart = universityTxt.getSelectionStart();  
						editEnd = universityTxt.getSelectionEnd(); 
		                
		            }  
		        });  
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Both buttons share one submit path.
		case R.id.saveBtn:
		case R.id.rightButton:
			name = nameTxt.getText().toString();
			age = ageTxt.getText().toString();
			job = jobTxt.getText().toString();
			phone = phoneTxt.getText().toString();
			email = emailTxt.getText().toString();
			school = universityTxt.getText().toString();
			// Fields are checked in a fixed order, and the first empty one shows its own toast and
			// stops the save, so only one message appears at a time.
			if(TextUtils.isEmpty(name))
			{
				T.showShort("姓名不能为空！");
				return;
			}
			if(TextUtils.isEmpty(age))
			{
				T.showShort("年龄不能为空！");
				return;
			}
			
			if(TextUtils.isEmpty(school))
			{
				T.showShort("毕业院校不能为空！");
				return;
			}
			if(TextUtils.isEmpty(phone))
			{
				T.showShort("联系电话不能为空！");
				return;
			}
			
			if(TextUtils.isEmpty(email))
			{
				T.showShort("邮箱不能为空！");
				return;
			}
			if(TextUtils.isEmpty(job))
			{
				T.showShort("当前职位不能为空！");
				return;
			}
			// Type 1 accepts the existing remote image when no new one was cropped; every other
			// type needs a newly cropped file.
			if(type == 1)
			{
				if(TextUtils.isEmpty(filepath)){
					if(TextUtils.isEmpty(roundImageUrl)){
						T.showShort("头像不能为空！");
						return;
					}
				}
			}else if( TextUtils.isEmpty(filepath))
			{
				T.showShort("头像不能为空！");
				return;
			}
			// A fresh image id is made on each save; it is sent in the map, used as the upload id
			// and matched against upload failure events.
			imgid = UUIDGenerator.getUUID();
			map = new HashMap<String, Object>();
			  map.put("userid", userid);
			  map.put("name", name);
			  map.put("sex", sex);
			  map.put("age", age);
			  map.put("position", job);
			  map.put("telephone", phone);
			  map.put("city", "");
			  map.put("email", email);
			  map.put("school", school);
			  map.put("context", "");
			  // Carries the remote image URL that type 1 preloaded; for other types it stays
			  // empty.
			  map.put("imgurl", roundImageUrl);
			  map.put("imgid", imgid);
			  createDialog();
			  if(!TextUtils.isEmpty(filepath))
			  {
			      // Removes the camera and crop file at headImagPath; the upload reads filepath,
			      // the separate copy written by FileUtils.saveRealBitmap.
			      CommonUtil.deletefile(headImagPath);// 把压缩头像删除
					imageInfo = new UploadShowInfo();
					imageInfo.setMid(userid);
					imageInfo.setType(4);
					imageInfo.setFiletype(0);
					imageInfo.setId(imgid);
					imageInfo.setFilepath(filepath);
					imageInfo.setFilesize(CommonUtil.getFilesize(filepath));
					if(appService != null)
					{
						createDialog();
						appService.httpUploadPicture(imageInfo, map);
					}
			  }else
			  {
				  // With no new image, the info is posted directly, and the reply arrives as a
				  // BasicInfoResponse in onEventMainThread.
				  HttpImpl.getInstance(this).setbaseinfo(map,true);
			  }
		
			break;
		case R.id.userimage:
			ShowMyDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The cropped image is written to headImagPath and is also returned as a bitmap in the
		// "data" extra, which onActivityResult reads; called as crop(uri, 1, 1, 200, 200) it asks
		// for a square 200 by 200 image.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(new File(headImagPath)));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspX);
		intent.putExtra("aspectY", aspY);
		intent.putExtra("outputX", optX);
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	public void back()
	{
		// Type 1 returns to MainActivity with loginupdate set; other types return to LoginActivity
		// with isRegister and the stored account. The activity finishes in both cases.
		if (type == 1) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("loginupdate", true);
			startActivity(intent);
			BasicDataActivity.this.overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		} else {
			String account = PreferenceUtils.getPrefString(BasicDataActivity.this, "account", "");
			Intent intent = new Intent(BasicDataActivity.this, LoginActivity.class);
			intent.putExtra("isRegister", true);
			intent.putExtra("account", account);
			startActivity(intent);
			BasicDataActivity.this.overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}
		finish();
	}
	/**
	 * @return 当前页面数据是否改变，没更改或者未填过数据则会返回false,填写过数据则会返回true
	 */
	private boolean isDataChange()
	{
		// As a side effect, the current field texts are copied into the name, age, job, phone,
		// email and school fields; the head image is not compared.
		boolean result = false;
		name = nameTxt.getText().toString();
		age = ageTxt.getText().toString();
		job = jobTxt.getText().toString();
		phone = phoneTxt.getText().toString();
		email = emailTxt.getText().toString();
		school = universityTxt.getText().toString();
		if(type == 0)
		{
			// For registration, any non-empty field counts as a change.
			if(!TextUtils.isEmpty(name)||!TextUtils.isEmpty(age)||!TextUtils.isEmpty(job)||!TextUtils.isEmpty(phone)||!TextUtils.isEmpty(email)||!TextUtils.isEmpty(school))
			{
				result = true;
			}else
			{
				result = false;
			}
		}else
		{
			GetUserInfoResponse info = XtApplication.getInstance().getUserInfo();
			if(info != null)
			{
				boolean flag;
				// Age is compared as text, so a cached age of 25 matches a field holding "25".
				String ageStr = String.valueOf(info.getAge());
				if(info.getName()!= null)
				{
					// Any difference from the cached values, sex included, makes the result true;
					// if the cached name is null the result stays false, and if there is no cached
					// info at all the result is true.
					if((!info.getName().equals(name))||(!ageStr.equals(age))||(!info.getPosition().equals(job))||(!info.getTelephone().equals(phone))||(!info.getEmail().equals(email))||(!info.getSchool().equals(school))||(info.getSex()!=sex))
					{
						flag = false;
					}else
					{
						flag = true;
					}
					if(flag)
					{
						result = false;
					}else
					{
						result = true;
					}
				}
				
			}else
			{
				result = true;
			}
		}
		return result;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
	// The back key is always consumed; unlike the title back button, the path without changes
	// still calls back() and so navigates.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		if(isDataChange())
		{
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认不保存信息就退出么？", new ResultLIstener() {
				
				@Override
				public void OK() {
					dlg.dismiss();
					back();
					
				}
				
				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
		}else
		{
			back();
		}
		
		flag = true;
	} else {
		flag = super.onKeyDown(keyCode, event);
	}
	return flag;

}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreate.
		unbindService();
	}
	@Override
	public void onEventMainThread(Object object) {
		super.onEventMainThread(object);
		if (object instanceof BasicInfoResponse) {
			// Each handled event hides the progress dialog shown by createDialog on save.
			hideProgressDialog();
			BasicInfoResponse response = (BasicInfoResponse) object;
			// A code of 0 means success. Type 1 then refreshes the user info and waits for a
			// GetUserInfoResponse, type 0 forwards the original extras plus userid to
			// CompanyRegisterActivity, and type 2 opens JoinEnterpriseActivity.
			if(response.getCode() == 0)
			{
				String userid = this.userid;
				T.showShort(this,"个人信息提交成功！");
				if(type==1)
				{	//获取个人信息
					
					HttpImpl.getInstance(this).getUserInfo(userid, true);
				}else if(type==0)
				{	//跳转到下一个页面
					Intent intent =new Intent(this,CompanyRegisterActivity.class);
					Bundle bundle = getIntent().getExtras();
					intent.putExtras(bundle);
					intent.putExtra("userid", userid);
					startActivity(intent);
					finish();
				}else if(type==2)
				{	//跳转到下一个页面
					Intent intent =new Intent(this,JoinEnterpriseActivity.class);
					intent.putExtra("userid", userid);
					startActivity(intent);
					finish();
				}
			}else
			{
				T.showShort(this,"个人信息提交失败！");
			}
		}
		if(object instanceof GetUserInfoResponse)
		{
			hideProgressDialog();
			GetUserInfoResponse response = (GetUserInfoResponse) object;
			if(response.getCode() == 0)
			{
				// After a successful refresh, an edit returns RESULT_OK to the caller and closes.
				if(type==1)
				{
					
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					finish();
						
				}
			}
		}
		if (object instanceof GetUserSimpleInfoResponse) {
			hideProgressDialog();
			GetUserSimpleInfoResponse response = (GetUserSimpleInfoResponse) object;
			if (response.getCode() == 0) {
				// On success the thumbnail is reloaded from the returned image URL.
				ImageUtil.setThumbnailView(response.getImgurl(), userimage,
						BasicDataActivity.this, ImageUtil.callback2, false, R.drawable.ic_header_banner);
			}
		}
		if(object instanceof FailedEvent)
		{
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) object;
			// Type 78 is a failed info submit and type 84 a failed signature change. Type 105 is a
			// failed picture upload, retried only when its object equals the current imgid.
			switch(((FailedEvent) object).getType()){
			case 78:
				T.showShort(this,"个人信息提交失败！");
				break;
			case 84:
				T.showShort(this,"个性签名修改失败！");
				break;
			case 105:
				if(failedEvent.getObject().equals(imgid))
				{
					if(uploadCount<3){
						appService.httpUploadPicture(imageInfo, imgid);
						uploadCount++;
					}else{
						T.showShort("图片上传失败！");
					}
				}
				break;
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera result is only used on RESULT_OK, and the crop reads the shot from
		// headImagPath; the gallery result only needs non-null data carrying the picked uri.
		if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			if (CommonUtil.hasSdcard()) {
				crop(Uri.fromFile(new File(headImagPath)), 1, 1, 200, 200);
			} else {
				T.showShort(BasicDataActivity.this, "未找到存储卡，无法存储照片！");
			}
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				crop(uri, 1, 1, 200, 200);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// The cropped bitmap is shown at once and saved, and its saved path becomes filepath,
			// which enables the upload path on the next save.
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
					userimage.setImageBitmap(bitmap);
					filepath = FileUtils.saveRealBitmap(bitmap, XtApplication.getInstance().getUserImageDir());
				}
			}
		}
	}
	public void ShowMyDialog() {
		new ActionSheetDialog(BasicDataActivity.this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

								// Any old file at headImagPath is deleted before capture, so the
								// later crop reads the new shot that EXTRA_OUTPUT directs there.
								if (CommonUtil.hasSdcard()) {
									File f = new File(headImagPath);
									if (f.exists()) {
										f.delete();
									}
									Intent cameraIntent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									cameraIntent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(new File(headImagPath)));
									cameraIntent.putExtra("orientation", 0);
									startActivityForResult(cameraIntent,
											PHOTO_REQUEST_CAMERA);
								} else {
									T.showShort(BasicDataActivity.this,
											"未找到SD卡，无法进行存储！");
								}

							}
						})
				.addSheetItem("从手机相册选择", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The gallery picker returns a content uri in its result data,
								// which onActivityResult passes to crop.
								Intent intent = new Intent(Intent.ACTION_PICK);
								intent.setType("image/*");
								startActivityForResult(intent,
										PHOTO_REQUEST_GALLERY);
							}
						}).show();
	}
}
