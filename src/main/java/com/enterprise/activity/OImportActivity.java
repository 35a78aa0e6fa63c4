/*
 * Lets a logged-in user enter a candidate's name, job and phone, attach up to six photos, and
 * submit an interview request. Photos picked in SelectPhotoActivity, or delivered through
 * onNewIntent, go to the bound AppService for compression. They come back as LoadImageEvent paths
 * that fill list, which the grid adapter shows. On submit, attached photos are saved as pending
 * upload records and handed to the service together with the request parameters; with no photos
 * the request goes straight through HttpImpl. Results arrive as main-thread events that close the
 * progress dialog, re-enable the button and, on success, open CoInterviewActivity.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.enterprise.adapter.MyGridAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.Bimp;
import com.enterprise.classes.ImgItem;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.protocol.response.HttpUploadEvent;
import com.enterprise.protocol.response.InterviewResponse;
import com.enterprise.protocol.response.LoadImageEvent;
import com.enterprise.service.AppService;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.CoInterviewActivity;

public class OImportActivity extends BaseActivity implements View.OnClickListener{

	private Button startButton;
	private MyGridView mGridView;
	private MyGridAdapter mGridAdapter;
	/**
	 * Local file paths of the attached photos, shared with the grid adapter; kept below seven
	 * entries by the checks in onNewIntent and the LoadImageEvent handler, and deleted from disk
	 * in onDestroy.
	 */
	private ArrayList<String> list=new ArrayList<String>();
	private final static int PHOTO_REQUEST_CAMERA = 1;
	private UploadCacheUtil mUploadUtil =null;
	private EditText nameEdit,jobnameEdit,phoneEdit;
	private String userid;
	/**
	 * Stays null until the listener registered in getData receives the service; every use in this
	 * class checks for null first.
	 */
	private AppService mAppService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oimport);
		bindService();
		getData();
		initView();
	}
	
	private void getData(){
		setServiceListener(new ServiceListener(){

			@Override
			public void getService(AppService mService) {
				mAppService=mService;
			}});
		mUploadUtil = UploadCacheUtil.getInstance(this);
		// An empty userid is treated as not logged in: onClick then shows the login dialog instead
		// of submitting.
		userid=XtApplication.getInstance().getUserid();
	}

	private void initView(){
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView titleText=(TextView)findViewById(R.id.title);
		titleText.setText("外部导入");
		nameEdit=(EditText)findViewById(R.id.nameEdit);
		jobnameEdit=(EditText)findViewById(R.id.jobnameEdit);
		phoneEdit=(EditText)findViewById(R.id.phoneEdit);
		
		startButton=(Button)findViewById(R.id.startButton);
		startButton.setOnClickListener(this);
		
		mGridView=(MyGridView)findViewById(R.id.mGridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter=new MyGridAdapter(this,list);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Position list.size() is the cell after the last photo; tapping it opens the
				// picker for at most 6 - list.size() more, so 2 attached photos allow 4. Taps on
				// photo cells do nothing here.
				if(position==list.size()){
					Intent intent=new Intent(OImportActivity.this, SelectPhotoActivity.class);
					intent.putExtra("type", 15);
					intent.putExtra("size", 6-list.size());
					startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				}
			}
        });
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		Bundle bundle=intent.getExtras();
		if(bundle!=null){
			int mode=bundle.getInt("mode", -1);
			if(mode==2){
				
			}
			// A single image path is decoded, re-saved into the temp image folder and appended
			// only while fewer than six photos are attached; the bitmap is recycled once written.
			// On IOException the photo is dropped and only the stack trace is printed.
			String imagePath =bundle.getString("imagepath");
			if(list.size()<6){
				if(!TextUtils.isEmpty(imagePath)){
					Bitmap b;
					try {
						b = Bimp.getBitmapByBytes(imagePath);
						String mPath=FileUtils.saveBitmap(b, XtApplication.getInstance().getTmpImagepath());
						list.add(mPath);
						b.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}			
			}	
			if(mGridAdapter!=null){
				mGridAdapter.notifyDataSetChanged();		
			}
			// In preview mode the selected paths go to the service for compression and return
			// later as LoadImageEvent; if the service is not bound yet, nothing is compressed.
			boolean isPreview=bundle.getBoolean("priview", false);
			if(isPreview){
				ArrayList<String> drrlist = bundle.getStringArrayList("drrlist");
				if(drrlist!=null&&drrlist.size()>0){
					if(mAppService!=null){
						mAppService.compressPicture(drrlist);	
					}
				}
			}			
		}		
	}
	
	/**
	 * Validates name first, then phone (job may be empty), then builds the request map with type
	 * fixed at 1, an empty aid and an empty imglist.
	 */
	private void requestInterview(){
		String name=nameEdit.getText().toString();
		String jobcontent=jobnameEdit.getText().toString();
		String phone=phoneEdit.getText().toString();
		if(TextUtils.isEmpty(name)){
			T.showShort("姓名不能为空！");
		}else if(TextUtils.isEmpty(phone)){
			T.showShort("电话号码不能为空！");
		}else{
			// Blocks double submission. It is re-enabled by an HttpUploadEvent,
			// InterviewResponse or FailedEvent, or at once if photos are attached but the
			// service is not bound yet.
			startButton.setClickable(false);
			ArrayList<ImgItem> imglist=new ArrayList<ImgItem>();
			HashMap<String,Object> paraMap=new HashMap<String,Object>();
			paraMap.put("userid",userid);
	       	paraMap.put("type", 1);
	       	paraMap.put("phonenum", phone);
	       	paraMap.put("aid", "");       
	       	paraMap.put("name",name);
	       	paraMap.put("jobcontent", jobcontent);
	       	paraMap.put("imglist", imglist);		
	       	// With photos, each path becomes a pending upload record (state 0, nothing completed)
	       	// with a fresh UUID and its file size, stored through mUploadUtil before any upload
	       	// starts.
	       	if(list!=null&&!list.isEmpty()){
	       		if(mAppService==null){
	       			startButton.setClickable(true);
	       			return;
	       		}
	       		for(int i=0;i<list.size();i++){
					UploadShowInfo info=new UploadShowInfo();
    				info.setType(0);
    				info.setFiletype(0);
    				info.setMid(userid);
    				info.setId(UUIDGenerator.getUUID());
    				info.setFilepath(list.get(i));
    				info.setFilesize(CommonUtil.getFilesize(list.get(i)));
    				info.setState(0);
					info.setCompletesize(0L);
					mUploadUtil.saveUploadInfo(info);
				}
				// The upload is driven by whatever records getShowlist returns for this user and
				// type 0, not by list directly; an empty result shows no dialog and starts no
				// upload.
				List<UploadShowInfo> showlist=mUploadUtil.getShowlist(userid,0);			
				if(showlist.size()>0){
					createDialog();
					mAppService.httpUploadVideoImage(showlist,paraMap);
				}
	       	}else{
	       		createDialog();
	       		HttpImpl.getInstance(this).requestInterview(paraMap, true);	
	       	}
		}
	}
	
	/**
	 * Unbinds the service, then deletes the temp copies in list so attached photos do not stay on
	 * disk after the screen closes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		for(String path:list){
			CommonUtil.deletefile(path);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result is handled; the chosen paths are compressed by the
		// service, as in the preview case of onNewIntent.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:
				ArrayList<String> drrlist = data.getStringArrayListExtra("drrlist");
				if(drrlist!=null&&drrlist.size()>0){
					if(mAppService!=null){
						mAppService.compressPicture(drrlist);	
					}
				}					
				break;
		}
	}
 }
	/**
	 * Each event type is matched by its own if, so one event object is checked against all four
	 * branches.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if(event instanceof LoadImageEvent){
			LoadImageEvent response=(LoadImageEvent)event;
	        // A what of 0 marks a finished image; its path is added only below six photos, but the
	        // adapter is refreshed either way.
	        if(response.what==0){
	        	if(list.size()<6){
	            	list.add(response.imagepath);
	            }
	        	mGridAdapter.updateList(list);
	        }
		}
		if(event instanceof HttpUploadEvent){
			startButton.setClickable(true);
			HttpUploadEvent uploadEvent=(HttpUploadEvent)event;  
	        // Only a successful upload of type 0 closes the dialog and shows a toast; other codes
	        // only re-enable the button, leaving the dialog to a later InterviewResponse or
	        // FailedEvent.
	        if(uploadEvent.getCode()==0){//上传成功	               	
	        	if(uploadEvent.getType()==0){
	        		hideProgressDialog();
	        		T.showShort("图片上传成功");
	        	}
	        }	
		}
		if(event instanceof InterviewResponse){
			hideProgressDialog();
			startButton.setClickable(true);
			InterviewResponse response = (InterviewResponse) event;
			// On success the returned mid and the entered name go to CoInterviewActivity and this
			// screen finishes; a nonzero code keeps the form open for another try.
			if(response.getCode()==0){				
				T.showShort("申请协同成功");
				Intent mIntent=new Intent(this,CoInterviewActivity.class);
				mIntent.putExtra("mid", response.getMid());		
				mIntent.putExtra("name", nameEdit.getText().toString());
				this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				startActivity(mIntent);
				finish();
			}
		}
		if (event instanceof FailedEvent) {
			startButton.setClickable(true);
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) event;
			int type = failedEvent.getType();
			// Type 124 is the interview request and 105 the image upload, going by their toasts;
			// any other failure type only resets the button and the dialog.
			switch (type) {
			case 124: //申请协同
				T.showShort("请求协同异常！");
				break;
			case 105:
				T.showShort("图片上传异常！");
				break;	
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
	        case R.id.startButton:
	        	if(TextUtils.isEmpty(userid)){
					showLoginDlg(OImportActivity.this);										
				}else{
					requestInterview();
				}
			    break;
	     }
	}
}
