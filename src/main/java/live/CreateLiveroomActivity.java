/*
 * Lets the user name a live room, optionally pick a cover picture from the camera or gallery, and
 * request a stream for it; when a stream is granted it opens EnterpriseliveActivity with the
 * returned stream and room details. A chosen picture is decoded and saved again into the company
 * directory, and filepaths holds that copy, which is used for the upload and deleted once a stream
 * is granted or the activity is destroyed. createLiveRoom either requests a stream at once or
 * first uploads the cover through the bound AppService, and onEventMainThread handles the
 * responses and failures that follow. The live button stays disabled from a request until the next
 * event arrives.
 */
package live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.activity.BaseActivity;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.RequestStreamIdResponse;
import com.enterprise.service.AppService;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.dialog.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateLiveroomActivity extends BaseActivity implements OnClickListener
{
	private static final String TAG = "CreateLiveActivity";
	private final int REQUEST_CODE_PICK_IMAGE = 200;
	private final int PHOTO_REQUEST_CAMERA = 300;
	private final int PHOTO_REQUEST_CUT = 400;
	/**
	 * Fixed once in onCreate, so every crop in this instance writes to the same file.
	 */
	private String cutFilePath;
	/**
	 * Static, so the count is shared by every instance of this activity in the process;
	 * onEventMainThread compares it with 3 to cap upload retries.
	 */
	private static int uploadCount = 0;
	private EditText livenameEdit;
	private String userid;
	private String streamid;
	private String roomid;
	private String streaminfo;
	private String livename;
	private ImageView picImage;
	/**
	 * Path of the re-saved cover copy; it stays empty until a picture is chosen, and an empty
	 * value makes createLiveRoom skip the upload.
	 */
	private String filepaths = "";
	/**
	 * Path the camera writes its photo to. Kept apart from filepaths so that a cancelled capture
	 * leaves the chosen cover as it is.
	 */
	private String cameraFilePath = "";
	/**
	 * Id of the current upload; FailedEvent objects are compared with it so that failures of other
	 * uploads are ignored.
	 */
	private String imgid = "";
	private UploadShowInfo imageInfo;
	/**
	 * Null until the service listener delivers the bound service; while it is null, createLiveRoom
	 * requests the stream directly.
	 */
	private AppService mAppService = null;
	private String timeStamp;
	private ImageView coverImage;
	private LinearLayout checkLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_craete_live);
		userid = XtApplication.getInstance().getUserid();
		String dir = XtApplication.getInstance().getCompanyDir();
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The crop output path is the company directory plus a yyyyMMdd_HHmmss timestamp and .jpg.
		cutFilePath = dir + File.separator + timeStamp + ".jpg";
		bindService();
		initService();
		initView();
	}

	private void initService()
	{
		setServiceListener(new ServiceListener()
		{
			@Override
			public void getService(AppService mService)
			{
				mAppService = mService;
			}
		});
	}

	private void initView()
	{
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("直播间");
		livenameEdit = (EditText) findViewById(R.id.livenameEdit);
		picImage = (ImageView) findViewById(R.id.livebgImage);
		picImage.setOnClickListener(this);
		coverImage = (ImageView) findViewById(R.id.coverImage);
		checkLayout = (LinearLayout) findViewById(R.id.checkLayout);
		findViewById(R.id.liveButton).setOnClickListener(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindService();
		// Removes the re-saved cover copy so that it does not outlive the screen.
		CommonUtil.deletefile(filepaths);
	}

	public void ShowMyDialog()
	{
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("打开照相机", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				getImageFromCameraDetail();
			}
		}).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
		{
			@Override
			public void onClick(int which)
			{
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
			}
		}).show();
	}

	private void getImageFromCameraDetail()
	{
		String dir = XtApplication.getInstance().getUserImageDir();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Each capture gets a fresh timestamped path in the user image directory, which
		// onActivityResult reads back once the camera reports RESULT_OK.
		cameraFilePath = dir + File.separator + timeStamp + ".jpg";
		if (CommonUtil.hasSdcard())
		{
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to that file instead of returning
			// it in the result intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
			cameraIntent.putExtra("orientation", 0);
			startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
		}
		else
		{
			T.showShort("未找到SD卡，无法进行存储！");
		}
	}

	/**
	 * Requests a 16:9 crop of the given image, written as JPEG to cutFilePath and delivered under
	 * PHOTO_REQUEST_CUT; optX and optY set the output size, and a pair such as 1280 by 720 matches
	 * that ratio.
	 */
	void crop(Uri uri, int optX, int optY)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutFilePath)));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 16);
		intent.putExtra("aspectY", 9);
		intent.putExtra("outputX", optX);
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// The gallery branch does not test resultCode; it acts only when the result carries a data
		// URI, and any failure while decoding or saving is printed and leaves the previous cover
		// shown.
		if (requestCode == REQUEST_CODE_PICK_IMAGE)
		{
			if (intent != null)
			{
				Uri uri = intent.getData();
				if (uri != null)
				{
					try
					{
						String filepath = CommonUtil.getAbsoluteImagePath(this, uri);
						// The picked file is read to bytes by ImageUtil, turned into a Bitmap and
						// saved again into the company directory; filepaths receives the saved
						// path, so later steps use that copy and not the gallery original.
						Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(filepath), 0, ImageUtil.decodeBitmap(filepath).length);
						filepaths = FileUtils.saveBitmap(bm, XtApplication.getInstance().getCompanyDir());
						ImageLoader.getInstance().displayImage("file://" + filepaths, coverImage);
						checkLayout.setVisibility(View.GONE);
						coverImage.setVisibility(View.VISIBLE);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK)
		{
			if (CommonUtil.hasSdcard())
			{
				File f = new File(cameraFilePath);
				if (f.exists())
				{
					Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(cameraFilePath), 0, ImageUtil.decodeBitmap(cameraFilePath).length);
					// Same re-save as the gallery path, so the camera file itself is not what gets
					// uploaded.
					filepaths = FileUtils.saveBitmap(bm, XtApplication.getInstance().getCompanyDir());
					ImageLoader.getInstance().displayImage("file://" + filepaths, coverImage);
					checkLayout.setVisibility(View.GONE);
					coverImage.setVisibility(View.VISIBLE);
				}
				else
				{
					T.showShort("文件不存在！");
				}
			}
			else
			{
				T.showShort("未找到存储卡，无法存储照片！");
			}
		}
	}

	private void createLiveRoom()
	{
		livename = livenameEdit.getText().toString();
		// An empty name stops here with a message and leaves the button enabled.
		if (TextUtils.isEmpty(livename))
		{
			T.showShort("直播名称不能为空！");
		}
		else
		{
			// A new id for each attempt, so failures from an earlier attempt no longer match
			// imgid.
			imgid = UUIDGenerator.getUUID();
			imageInfo = new UploadShowInfo();
			imageInfo.setType(6);
			imageInfo.setMid(userid);
			imageInfo.setFiletype(0);
			imageInfo.setId(imgid);
			imageInfo.setFilepath(filepaths);
			imageInfo.setContent(livename);
			imageInfo.setFilesize(CommonUtil.getFilesize(filepaths));
			// With no cover, or before the service is bound, the stream is requested at once
			// without an image; otherwise the cover is uploaded first under imgid while a progress
			// dialog is shown.
			if (TextUtils.isEmpty(filepaths) || mAppService == null)
			{
				String companyid = XtApplication.getInstance().getCompanyId();
				HttpImpl.getInstance(getApplicationContext()).requestStreamId(userid, companyid, 1, livename, "", 0, true);
			}
			else
			{
				createDialog();
				mAppService.httpUploadPicture(imageInfo, imgid);
			}
			// Stays disabled until onEventMainThread sees the next event, which blocks a second
			// submission.
			findViewById(R.id.liveButton).setEnabled(false);
		}
	}

	@Override
	public void onEventMainThread(Object event)
	{
		super.onEventMainThread(event);
		// Every event, of any type, closes the dialog and re-enables the button before the type
		// checks below.
		hideProgressDialog();
		findViewById(R.id.liveButton).setEnabled(true);
		if (event instanceof RequestStreamIdResponse)
		{
			RequestStreamIdResponse mRequestStreamIdResponse = (RequestStreamIdResponse) event;
			// Code -2 shows a longer message and returns, code 0 opens the live screen, and any
			// other code shows the failure message.
			if (mRequestStreamIdResponse.getCode() == -2)
			{
				T.show(this, "无直播权限", 3);
				return;
			}
			if (mRequestStreamIdResponse.getCode() == 0)
			{
				T.showShort("申请直播间成功！");
				// The local cover copy is no longer needed once a stream is granted.
				CommonUtil.deletefile(filepaths);
				streamid = mRequestStreamIdResponse.getStreamid();
				roomid = mRequestStreamIdResponse.getRoomid();
				streaminfo = mRequestStreamIdResponse.getStreaminfo();
				L.i(TAG, "streamid:" + streamid);
				L.i(TAG, "json:" + streaminfo);
				Intent intent = new Intent(this, EnterpriseliveActivity.class);
				intent.putExtra("streamid", streamid);
				intent.putExtra("roomid", roomid);
				intent.putExtra("streaminfo", streaminfo);
				startActivity(intent);
			}
			else
			{
				T.showShort("申请直播间失败！");
			}
		}
		if (event instanceof FailedEvent)
		{
			FailedEvent failedEvent = (FailedEvent) event;
			int type = failedEvent.getType();
			switch (type)
			{
			// stream request failed
			case 122:
				T.showShort("申请直播间异常！");
				break;
			// cover image upload failed: retry a few times
			case 105:
				// Only failures whose object equals the current imgid are retried. Starting from
				// 0, the first three failures each resend while the count goes 0, 1, 2, and a
				// fourth shows the failure message.
				if (failedEvent.getObject().equals(imgid))
				{
					if (uploadCount < 3)
					{
						mAppService.httpUploadPicture(imageInfo, imgid);
						uploadCount++;
					}
					else
					{
						T.showShort("图片上传失败！");
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.livebgImage:
			ShowMyDialog();
			break;
		case R.id.liveButton:
			L.i(TAG, "onClick");
			createLiveRoom();
			break;
		}
	}
}
