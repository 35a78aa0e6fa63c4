/*
 * Company certification screen. On creation it asks the server for the current status; the
 * GetCompanyrzResponse reply stores isRz, the image id and url, and initRzImage updates the button
 * label and picture. The user picks a certificate image from the camera or the album, and
 * onActivityResult re-saves it under the company directory and records that path in filepaths. The
 * save button uploads this file through the bound AppService when there is no certification or it
 * must be redone, or, after confirmation, sends companyrz with flag 0 when already certified.
 * onEventMainThread handles the status reply, the submit reply and FailedEvents, including up to
 * three upload retries.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.CompanyrzResponse;
import com.enterprise.protocol.response.GetCompanyrzResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.dialog.ActionSheetDialog;
import com.enterprise.widget.dialog.MyAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uk.co.senab.photoview.action.ImagePagerActivity;

/**
*
* Description: 企业认证界面
*
*/
public class CompanyRzActivity extends BaseActivity implements View.OnClickListener
{
	//显示认证文字
	private TextView insertImage;
	
	// 按钮
	private Button save;
	
	//显示证件照
	private ImageView centerImage;
	
	//提交服务器成功之后返回的图片id
	private String RzImgid="";
	
	//提交服务器成功后返回的图片url
	private String RzImgurl="";
	
	//本地证件图片
	private String imagPath="";
	
	//上传图片的路径
	private String filepaths="";
	
	//上传图片的id
	private String imgid="";

	/**
	 * Set by the service listener once bound; uploadRzPicture skips the upload while it is still
	 * null.
	 */
	private AppService appService;

	/**
	 * Built by uploadRzPicture and passed again unchanged on each retry after a failure of type
	 * 105.
	 */
	private UploadShowInfo imageInfo;
	// 记录用户Id
	private String userid = "";

	/**
	 * Request codes distinguish album results from camera results in onActivityResult.
	 */
	private final int REQUEST_CODE_PICK_IMAGE = 200;

	private final int PHOTO_REQUEST_CAMERA = 300;

	// 无认证
	private static final int isRzNone = 0;
	// 已认证
	private static final int isRzing = 1;
	// 审核中
	private static final int isRzAudition = 2;
	// 需重新认证
	private static final int isRzNoAudition = 3;
	
	//判断是否需要认证 0没有认证，2待认证   1已认证
	private int isRz = isRzNone;
	
	/**
	 * Passed as the upload type in uploadRzPicture; the local of the same name in
	 * onEventMainThread shadows it.
	 */
	private final int type=5;
	
	/**
	 * Static, so the count is shared across instances of this activity and is not reset by
	 * onCreate. Retries happen at counts 0, 1 and 2, so the fourth failure shows the toast.
	 */
	private static int uploadCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companyrz);
		bindService();
		// Registered right after bindService; appService stays null until the callback arrives.
		initService();
		initView();
		initData();
	}

	private void initService()
	{
		setServiceListener(new ServiceListener()
		{

			@Override
			public void getService(AppService mService)
			{
				appService = mService;
			}
		});
	}

	private void initView()
	{
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		((TextView) findViewById(R.id.title)).setText("企业认证");
		
		insertImage=(TextView)findViewById(R.id.insertImage);

		centerImage=(ImageView)findViewById(R.id.centerImage);
		
		save=(Button)findViewById(R.id.save);
		
		centerImage.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	private void initData()
	{
		userid = XtApplication.getInstance().getUserid();
		// userid is read once here and reused by every later request, upload and cancellation on
		// this screen.
		HttpImpl.getInstance(this).getcompanyrz(userid, true);
	}
	
	/**
	 * Values outside 0 to 3 leave all views unchanged. The none state clears the stored id and
	 * url, so tapping the image opens the picker unless a local file exists.
	 */
	private void initRzImage(int isRz) {
		switch (isRz) {
		case isRzNone:
			save.setText("开始认证");
			RzImgid = "";
			RzImgurl = "";
			break;
		case isRzing:
			if (!TextUtils.isEmpty(RzImgurl)) {
				ImageLoader.getInstance().displayImage(RzImgurl, centerImage);
			}
			save.setText("取消认证");
			insertImage.setVisibility(View.GONE);
			break;
		case isRzAudition:
			save.setText("审核中");
			save.setEnabled(false);
			insertImage.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(RzImgurl)) {
				ImageLoader.getInstance().displayImage(RzImgurl, centerImage);
			}
			break;
		case isRzNoAudition:
			save.setText("重新认证");
			break;
		default:
			break;
		}
	}

	public void ShowMyDialog(){
        new ActionSheetDialog(this).builder()    
                .setCancelable(true)    
                .setCanceledOnTouchOutside(true)    
                .addSheetItem("打开照相机", ActionSheetDialog.SheetItemColor.Blue, 
                        new ActionSheetDialog.OnSheetItemClickListener() {    
                            @Override    
                            public void onClick(int which) {    
                            	getImageFromCameraDetail();
                            }    
                            
                        })   
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, 
                        new ActionSheetDialog.OnSheetItemClickListener() {    
                            @Override    
                            public void onClick(int which) {    
                                getImageFromAlbum();
                            }    
                            
                        }).show();   
	}
	

	@Override
	public void onEventMainThread(Object event)
	{
		super.onEventMainThread(event);
		// Runs for every event delivered here, including ones this screen does not handle.
		hideProgressDialog();
		//获取认证状态
		if (event instanceof GetCompanyrzResponse)
		{
			GetCompanyrzResponse response=(GetCompanyrzResponse)event;
			if (response.getCode() == 0)
			{
				XtApplication.getInstance().setCompanyrzResponse(response);
				isRz = response.getIsrz();
				RzImgid = response.getImgid();
				RzImgurl = response.getImgurl();
				initRzImage(response.getIsrz());
			}
		}
		
		// The message is chosen from isRz as it stood before the refresh sent on the next line,
		// because that reply has not arrived yet; for example isRz 1 gives "cancel succeeded" and
		// closes the screen.
		if (event instanceof CompanyrzResponse) {
			hideProgressDialog();
			CompanyrzResponse response = (CompanyrzResponse) event;
			if (response.getCode() == 0) {
				HttpImpl.getInstance(this).getcompanyrz(userid, true);
				if (isRz == isRzNone || isRz == isRzNoAudition) {
					T.showShort("认证成功!");
				} else if (isRz == isRzAudition) {
					T.showShort("取消认证成功!");
					finish();
				} else if (isRz == isRzing) {
					T.showShort("取消认证成功!");
					finish();
				}
			} else {
				if (isRz == isRzNone || isRz == isRzNoAudition) {
					T.showShort("认证失败!");
				} else if (isRz == isRzAudition || isRz == isRzing) {
					T.showShort("取消认证失败!");
				}
			}
		}

		if(event instanceof FailedEvent){
			hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) event;
			int type = failedEvent.getType();
			switch (type) {
			case 88:
				T.showShort( "获取认证信息失败！");
				break;
			case 87:
				if (isRz == isRzNone || isRz == isRzNoAudition) {
					T.showShort( "认证失败！");
				} else {
					T.showShort("取消认证失败");
				}
				break;
			case 105:
				// Only a failure for the current imgid is retried, so a failure reported for an
				// earlier upload is ignored.
				if (failedEvent.getObject().equals(imgid)) {
					if (uploadCount < 3) {
						appService.httpUploadPicture(imageInfo, imgid);
						uploadCount++;
					} else {
						T.showShort("图片上传失败！");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindService();
	}

	protected void getImageFromAlbum()
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	private void getImageFromCameraDetail()
	{
		String dir = XtApplication.getInstance().getUserImageDir();
		// Names the photo by capture time with second precision, following the yyyyMMdd_HHmmss
		// pattern, inside the user image directory.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date dates = new Date(System.currentTimeMillis());
		String timeStamp = formatter.format(dates);
		// imagPath is set before the camera starts so the result handler can find the file;
		// onActivityResult then sets filepaths to the re-saved copy.
		imagPath = dir + File.separator + timeStamp + ".jpg";
		if (CommonUtil.hasSdcard())
		{
			Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagPath)));
			// Extra hint asking the camera app for orientation 0.
			intent1.putExtra("orientation", 0);
			startActivityForResult(intent1, PHOTO_REQUEST_CAMERA);
		}
		else
		{
			T.showShort("未找到SD卡，无法进行存储！");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 选择相册照片
		if (requestCode == REQUEST_CODE_PICK_IMAGE)
		{
			if (data != null)
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					try
					{
						// The path is resolved and decoded twice, once for the bytes and once for
						// their length; any exception is only printed, leaving filepaths
						// unchanged.
						Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)), 0, ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)).length);
						// 保存原图
						filepaths = FileUtils
								.saveBitmap(bm, XtApplication.getInstance().getCompanyDir());
						ImageLoader.getInstance().displayImage(
								"file://" + filepaths, centerImage);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					L.i("CompanyRzActivity","uri is null");
				}
			}
			else
			{
				L.i("CompanyRzActivity","data is null");
			}
		}
		// 拍照
		else if (requestCode == PHOTO_REQUEST_CAMERA)
		{
			// A cancelled camera result is ignored; the album branch does not check resultCode and
			// relies on data being null instead.
			if (resultCode == RESULT_OK)
			{

				if (CommonUtil.hasSdcard())
				{
					File f = new File(imagPath);
					if (f.exists())
					{
						Bitmap bm =BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(imagPath), 0, ImageUtil.decodeBitmap(imagPath).length);
						// 保存原图
						filepaths = FileUtils
								.saveBitmap(bm, XtApplication.getInstance().getCompanyDir());
						ImageLoader.getInstance().displayImage(
								"file://" + filepaths, centerImage);
					}
					else
					{
						T.showShort("文件不存在！");
					}
				}
				else
				{
					T.showShort(CompanyRzActivity.this, "未找到存储卡，无法存储照片！");
				}
			}
		}
	}
	
	/**
	 * 图片上传
	 */
	private void uploadRzPicture()
	{
		// A fresh UUID for each upload lets the type 105 failure handler match failures to the
		// latest attempt.
		imgid = UUIDGenerator.getUUID();
		imageInfo = new UploadShowInfo();
		imageInfo.setType(type);
		imageInfo.setMid(userid);
		imageInfo.setFiletype(0);
		imageInfo.setId(imgid);
		imageInfo.setFilepath(filepaths);
		imageInfo.setFilesize(CommonUtil.getFilesize(filepaths));
		if (appService != null)
		{
			createDialog();
			appService.httpUploadPicture(imageInfo, imgid);
		}
	}

	/**
	 * 根据Uri获得绝对路径
	 */
	protected String getAbsoluteImagePath(Uri uri)
	{
		String[] proj =
		{ MediaStore.Images.Media.DATA };
		// Queries the DATA column for the content uri and returns the first row's value as the
		// file path.
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save:
			// In the review state nothing happens here; initRzImage has already disabled the
			// button in that state.
			if (isRz == isRzNone || isRz == isRzNoAudition) {
				if (TextUtils.isEmpty(filepaths)) {
					T.showShort( "请先选择一张图片");
				} else {
					uploadRzPicture();
				}
			} else if (isRz == isRzAudition) {
				
			} else if (isRz == isRzing) {
				MyAlertDialog dialogs = new MyAlertDialog(this)
				.builder()
				.setTitle("确定取消认证吗？").setMsg("取消后需重新认证公司信息！")
				.setNegativeButton("取消", new View.OnClickListener() {
					public void onClick(View v) {
					}
				});
		dialogs.setPositiveButton("确定", new View.OnClickListener() {
			public void onClick(View v) {
				createDialog();
				// Sends the stored image id and url with flag 0; the reply is handled in the
				// CompanyrzResponse branch, which closes the screen on success.
				HttpImpl.getInstance(getApplicationContext())
						.companyrz(userid, RzImgid, RzImgurl, 0, true);
			}
		});
		dialogs.show();
			}
			break;
		case R.id.centerImage:
			// With no server image and no existing local file, the picker opens; otherwise the
			// pager shows the server url in preference to the local path.
			if (RzImgurl.isEmpty() && !CommonUtil.existFile(filepaths)) {
				ShowMyDialog();
			} else {
				ArrayList<String> list = new ArrayList<String>();
				if (!RzImgurl.isEmpty()) {
					list.add(RzImgurl);
				} else if (!filepaths.isEmpty()) {
					list.add(filepaths);
				}
				Intent intent = new Intent(this, ImagePagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("strList", list);
				bundle.putInt("position", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				// Zoom animations between this screen and the pager.
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}
			break;
		default:
			break;
		}
	}
}
