/*
 * Runs the screen for composing a post with text and up to six photos or videos, then publishing
 * it. Photos come back from a picker through onNewIntent, onActivityResult and compressed-image
 * events. Videos come from a recording plugin, are moved into app folders on a WorkerThread, and
 * are added to the grid by mEndHandler. imgList holds the grid items and videoList the pending
 * video upload records. On publish, a text-only post is first sent over HTTP and handler() runs
 * when the response event arrives; a post with media goes straight to handler(). handler() queues
 * upload records, starts the service upload and opens the list screen.
 */
package com.enterprise.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.enterprise.adapter.ImageGridAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.Bimp;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ServiceListener;
import com.enterprise.net.util.HeartManager;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.protocol.response.LoadImageEvent;
import com.enterprise.protocol.response.UploadShowInfoResponse;
import com.enterprise.qupai.AppGlobalSetting;
import com.enterprise.qupai.MemorySpaceCheck;
import com.enterprise.qupai.RecordResult;
import com.enterprise.service.AppService;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.PreferenceUtils;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.MyGridView;
import com.enterprise.widget.ShowToggleButton;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 风采的发布
 */
public class ShowEditorActivity extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private Button publishBtn;
	private MyGridView mGridView;
	private ImageGridAdapter mGridAdapter;
	private RelativeLayout backButton;
	private EditText contentEdit;
	private TextView title;
	/**
	 * Video upload records created after recording. They are pruned against the adapter's
	 * deleted-video ids before publishing.
	 */
	private ArrayList<UploadShowInfo> videoList = new ArrayList<UploadShowInfo>();
	private ShowToggleButton openBtn;
	public  int showType;
	UploadShowInfo info;
	private String guid;
	/**
	 * Items shown in the grid. Every add path checks a limit of six items.
	 */
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();
	/**
	 * Request code for SelectPhotoActivity; onActivityResult matches it as case 10.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 10;
	private boolean isEdit = false;
	private Dialog dialog;
	public static Bitmap bimap;
	private String userid;
	private String showContent = "";
	/**
	 * Sent with the post as its visibility flag; it starts at 0.
	 */
	private int isopen = 0;
	private TextView pubkind;
	private String time;
	private TextView markTxt;
	/**
	 * Post id, generated fresh on each publish attempt and stamped on every upload record of that
	 * post.
	 */
	private String mid;
	private String TAG = ShowEditorActivity.class.getSimpleName();
	private String city;
	private String jobfairid;
	private LinearLayout ispublic;
	private UploadCacheUtil mUploadUtil = null;
	/**
	 * Set asynchronously by the service listener, so it may still be null; callers check it before
	 * compressing.
	 */
	private AppService mAppService = null;
	private ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the open_status preference as true each time the screen is created.
		PreferenceUtils.setPrefBoolean(this, "open_status", true);
		setContentView(R.layout.activity_show_editor);
		// Bound before initData registers the listener that will receive the service instance.
		bindService();
		initData();
		initView();
	}

	public void initData() {
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing extra leaves type 0 and city and jobfairid null; a missing key inside the
			// bundle gives 0 or an empty string.
			showType = bundle.getInt("type", 0);
			city = bundle.getString("city", "");
			jobfairid = bundle.getString("jobfairid", "");
		}
		userid = XtApplication.getInstance().getUserid();
		mUploadUtil = UploadCacheUtil.getInstance(this);

		setServiceListener(new ServiceListener() {

			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	/** 初始化各控件 */
	void initView() {
		contentEdit = (EditText) findViewById(R.id.showContent);
		contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		title = (TextView) findViewById(R.id.title);
		publishBtn = (Button) findViewById(R.id.rightButton);
		publishBtn.setVisibility(View.VISIBLE);
		publishBtn.setText("发表");
		publishBtn.setOnClickListener(this);
		backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		publishBtn.setOnClickListener(this);
		// Only type 7 sets a title here; other types keep the layout's title.
		switch (showType) {
		case 7://资讯
			title.setText("发布资讯");
			break;
		}

		mGridView = (MyGridView) findViewById(R.id.noScrollgridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter = new ImageGridAdapter(this, imgList, 1);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A position one past the last item is the add cell, which opens the picture/video
				// chooser.
				if (position == imgList.size()) {
					showDialog();
				} else {
					ImgList imageItem = imgList.get(position);
					// Only mode 1 items open a preview: images in the image viewer with the whole
					// list and the tapped position, videos in the player using the local file.
					if (imageItem.getMode() == 1) {
						Intent intent = new Intent();
						if (imageItem.getType() == 0) {
							intent.setClass(ShowEditorActivity.this, ImageDetailActivity.class);
							Bundle bd = new Bundle();
							bd.putSerializable("imgList", imgList);
							intent.putExtra("position", position);
							intent.putExtras(bd);
						} else {
							intent.setClass(ShowEditorActivity.this, VideoActivity.class);
							intent.putExtra("url", imageItem.getLocalpath());
							intent.putExtra("videotrack", imageItem.getVideotrack());
						}
						startActivity(intent);
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// This mode check has an empty body, so the code below runs for every intent that
			// carries extras.
			if(bundle.getInt("mode", -1) == 2){//相册选取后返回
			}
				String imagePath = bundle.getString("imagepath");
				// Skips the add when the grid already has six items or no path was given.
				if (imgList.size() < 6&&!TextUtils.isEmpty(imagePath)) {
					//实时更新页面
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);
					item.setUrl(imagePath);
					try {
						// The picked image is decoded and saved again into the temp image folder.
						// The item keeps the original path as url and the saved copy as localpath.
						// An IOException drops the item.
						Bitmap bitmap = Bimp.getBitmapByBytes(imagePath);
						String filepath = FileUtils.saveBitmap(bitmap,
								XtApplication.getInstance().getTmpImagepath());
						item.setLocalpath(filepath);
						imgList.add(item);
						bitmap.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

				if (mGridAdapter != null) {
					mGridAdapter.notifyDataSetChanged();
				}
				// When the extras hold the preview flag, the selected path list is handed to the
				// service for compression.
				boolean isPreview = bundle.getBoolean("priview", false);
				if (isPreview) {// 来源相册的压缩
					ArrayList<String> pathList = bundle.getStringArrayList("drrlist");
					if ((pathList != null) && (pathList.size() > 0)&&(mAppService!=null)) {
					    mAppService.compressPicture(pathList);
					}
				}

		}

	}
	public void showDialog() {

		View view = getLayoutInflater().inflate(R.layout.dialog_chose_picture, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y equal to the display height pushes the full-width dialog to the bottom of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Both choice buttons route to this activity's onClick; cancel only closes the dialog.
		view.findViewById(R.id.take_pictureBtn).setOnClickListener(this);
		view.findViewById(R.id.chose_video).setOnClickListener(this);
		view.findViewById(R.id.upload_cancelBtn).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rightButton:// 提交图片视频信息
			// 1.非空判断
			// 2.上传
			if (XtApplication.getInstance().isCompleteUser()) {
				publishMyShow();
			} else {
				T.showShort("请先完善基本资料！");
			}
			break;
		case R.id.take_pictureBtn:
			isEdit = true;
			dialog.dismiss();
			Intent intent = new Intent(this, SelectPhotoActivity.class);
			intent.putExtra("type", 7);
			// Passes the free slots to the picker; for example, 2 items in the grid allow 4 more.
			intent.putExtra("size", 6 - imgList.size());
			startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
			break;
		case R.id.chose_video:
			isEdit = true;
			dialog.dismiss();
			// Requires more than 104857600 bytes (100 MiB) free where the external cache directory
			// lives before recording.
			if (MemorySpaceCheck.getAvailableSize(mContext.getExternalCacheDir().getAbsolutePath()) <= 104857600L) {
				T.showShort("存储空间不足,建议先清理下手机存储空间!");
				return;
			}
			AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
			Boolean.valueOf(sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true));
			guid = UUIDGenerator.getUUID();
			EditorCreateInfo createInfo = getCreateInfo(guid);
			QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder().setEditorCreateInfo(createInfo).build();
			if (qupaiService == null) {
				T.showShort("视频插件没有初始化!");
				return;
			}
			// Request code 1 brings the recording result back to onActivityResult case 1, which
			// makes its own guid for the file names.
			qupaiService.showRecordPage(this, 1);
			sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
			break;

		}

	}

	/**
	 * 获取当前图片集合
	 */
	private void getCurrentImageList() {
		// Takes the adapter's list, because items can be removed inside the adapter.
		imgList = mGridAdapter.getImgList();
		List<String> deleteList = mGridAdapter.getDeleteVideoList();
		if ((deleteList != null) && (deleteList.size() > 0)) {
			for (int i = 0; i < videoList.size(); i++) {
				for (int j = 0; j < deleteList.size(); j++) {
					if (videoList.get(i).getId().equals(deleteList.get(j))) {
						videoList.remove(i);
						// 删除后重新检查当前位置的元素
						i--;
						break;
					}
				}
			}
		}

	}

	/**
	 * Writes upload records to the cache, then uploads every record stored under mid and showType.
	 */
	private void saveShowInformation(GetShowListItem item) {
		// 上传信息保存
		for (UploadShowInfo info : videoList) {
			// Video records were created with the user id as mid; this replaces it with the post
			// id so the lookup below finds them.
			info.setMid(mid);
			info.setType(showType);
			mUploadUtil.saveUploadInfo(info);
		}
		// Photo records are created only for type 7 posts, and only for mode 1 image items, each
		// with a new id, its file size and zero progress.
		if(showType==7){
			for (int i = 0 ; i < imgList.size(); i++) {
				UploadShowInfo info = new UploadShowInfo();
				ImgList image = imgList.get(i);
				if ((image.getMode() == 1) && (image.getType() == 0)) {
					String filepath = image.getLocalpath();
					info.setType(showType);
					info.setFiletype(0);
					info.setMid(mid);
					info.setId(UUIDGenerator.getUUID());
					info.setFilepath(filepath);
					info.setFilesize(CommonUtil.getFilesize(filepath));
					info.setState(0);
					info.setCompletesize(0L);
					mUploadUtil.saveUploadInfo(info);
				}
			}
		}
		// 上传信息
		List<UploadShowInfo> list = mUploadUtil.getShowlist(mid, showType);
		// 如果不为空，启动上传任务
		if (list.size() > 0) {
			// With no stored records, nothing is uploaded and no dialog is shown here.
			createDialog();
			mAppService.httpUploadVideoImage(list,item);
		}
	}

	/**
	 * 非空判断,网络请求1
	 */
	private void publishMyShow() {
		// 非空判断
		getCurrentImageList();
		showContent = contentEdit.getText().toString();
		// Only plain spaces are stripped, so text made of spaces with no media is rejected as
		// empty.
		if (TextUtils.isEmpty(showContent.replaceAll(" ", "")) && imgList.isEmpty()) {

			T.showShort(this, "发表内容不能为空！");

		} else {
			time = CommonUtil.getCurrentDateTime();
			mid = UUIDGenerator.getUUID();
			// A text-only post is sent to the server first; its UploadShowInfoResponse event then
			// calls handler().
			if (imgList.isEmpty()) {
				createDialog();
				HttpImpl.getInstance(this).uploadShowInfo(userid, mid, showContent, isopen, time, city, 3, jobfairid, null,
						true);
			} else {
				handler();
			}
		}

	}

	/**
	 * Builds the post item shown in the list screen and starts the uploads. It then opens
	 * JobfairInformationShowActivity with the item and closes this screen.
	 */
	private void handler() {
		GetShowListItem item = new GetShowListItem();
		item.setContent(showContent);
		item.setIsopen(isopen);
		item.setTime(time);
		item.setId(mid);
		item.setImglist(imgList);
		item.setType(showType);
		item.setCity(city);
		item.setJobfarid(jobfairid);
		// Posts with media are marked with upload state 2 and registered with HeartManager.
		if(imgList.size()>0){
			item.setUploadState(2);
			HeartManager.getInstance().addShowItem(item);
		}
		Intent intent = new Intent();
		intent.setClass(this, JobfairInformationShowActivity.class);
		item.setUserid(userid);
		item.setName(XtApplication.getInstance().getUserInfo().getName());
		item.setPosition(XtApplication.getInstance().getUserInfo().getPosition());
		saveShowInformation(item);
		// CLEAR_TOP reuses an existing list activity and removes the screens above it, this one
		// included.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putBoolean("add", true);
		bundle.putSerializable("showitem", item);
		bundle.putInt("showtype", showType);
		bundle.putString("city", city);
		bundle.putString("jobfairid", jobfairid);
		intent.putExtras(bundle);
		startActivity(intent);
		hideProgressDialog();
		finish();
	}

	@Override
	public void onEventMainThread(Object event) {

		super.onEventMainThread(event);
		if (event instanceof UploadShowInfoResponse) {
			UploadShowInfoResponse mUploadShowInfoResponse = (UploadShowInfoResponse) event;
			// Code 0 means the text-only post was accepted.
			if (mUploadShowInfoResponse.getCode() == 0) {
				handler();

			} else {
				hideProgressDialog();
				T.show(this, "提交失败", 3);

			}
		}

		if (event instanceof LoadImageEvent) {

			LoadImageEvent response = (LoadImageEvent) event;
			// A compressed photo from the service. It is added only while the grid has fewer than
			// six items, but the adapter is refreshed either way.
			if (response.what == 0) {
				if (imgList.size() < 6) {
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);
					item.setUrl(response.srcpath);
					item.setLocalpath(response.imagepath);
					imgList.add(item);
				}
				mGridAdapter.updateList(imgList);
			}

		}
		if (event instanceof FailedEvent) {
			FailedEvent evt = (FailedEvent) event;
			// Type 141 is handled as a failed post submission: the dialog is hidden and a network
			// message shown.
			if (evt.getType() == 141) {// 发布信息上传失败
				hideProgressDialog();
				T.showShort(this, "提交信息失败，请检查网络是否正常！");

			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreate.
		unbindService();
		   
	}
	
	/**
	 * Moves the recorded video and its first thumbnail into the app's folders off the UI thread.
	 * It reports success (what 1, with the paths in a map) or an IOException (what 0) to
	 * mEndHandler.
	 */
	private class WorkerThread extends Thread implements Runnable{
		private Intent data;
		private String videopath;
		private String thumbPath;
		private String guid;
		public WorkerThread(Intent data, String videopath, String thumbPath, String guid) {
			this.data = data;
			this.videopath = videopath;
			this.thumbPath = thumbPath;
			this.guid = guid;
		}
		@Override
		public void run() {
			RecordResult result = new RecordResult(data);
			String videoPath = result.getPath();
			String[] thum = result.getThumbnail();
			try {
				Files.move(new File(videoPath), new File(videopath));
				Files.move(new File(thum[0]), new File(thumbPath));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("videopath", videopath);
				map.put("thumbPath", thumbPath);
				map.put("guid", guid);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = map;
				mEndHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				mEndHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * Created during construction on the main thread, so its messages are handled there and can
	 * touch the views and lists. It expects progressDialog to have been shown by onActivityResult
	 * case 1.
	 */
	private Handler mEndHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			progressDialog = null;
			switch (msg.what) {
			case 0:
				Toast.makeText(ShowEditorActivity.this, "拷贝失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				Intent intent = (Intent) map.get("data");
				String videopath = (String) map.get("videopath");
				String thumbPath = (String) map.get("thumbPath");
				String guid = (String) map.get("guid");
				// The video is dropped if six items are already in the grid.
				if(imgList.size()<6){
					long videoSize = 0;
					File file = new File(videopath);
					if (file.exists()) {
						videoSize = file.length();
					}
					info = new UploadShowInfo();
					info.setType(showType);
					info.setMid(userid);
					info.setId(guid);
					info.setFiletype(1);
					info.setFilepath(videopath);
					info.setFilesize(videoSize);
					info.setThumbpath(thumbPath);
					info.setCompletesize(0L);
					info.setState(0);
					videoList.add(info);
					ImgList image = new ImgList();
					image.setMode(1);
					image.setType(1);
					// Grid item and upload record share the guid, which lets getCurrentImageList
					// match videos deleted in the adapter.
					image.setId(info.getId());
					image.setVideothumb(thumbPath);
					image.setLocalpath(videopath);
					imgList.add(image);
					mGridAdapter.notifyDataSetChanged();
				}

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);

		// Cancelled or failed results are ignored.
		if (responseCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 从插件返回
				if (data != null) {
					String guid = UUIDGenerator.getUUID();
					// Target names are built from a fresh guid, such as <guid>_a.mp4 in the user's
					// video folder and <guid>_a.jpg in the video image folder.
					String mVecordFilePath = XtApplication.getInstance().getVideoDir(userid) + File.separator + guid + "_a.mp4";
					String mThumbPath = XtApplication.getInstance().getVideoImageDir() + File.separator + guid + "_a.jpg";
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(false);
					progressDialog.show();
					// The custom layout is set after show(), once the dialog's window exists. The
					// dialog cannot be cancelled, so it stays until mEndHandler dismisses it.
					progressDialog.setContentView(R.layout.handvideo_progress);
					new WorkerThread(data, mVecordFilePath, mThumbPath, guid).start();
				}
				break;
			case 10:// 相册选择完成
				// The picker's drrlist paths are compressed by the service, which reports each
				// photo back as a LoadImageEvent.
				ArrayList<String> pathList = data.getStringArrayListExtra("drrlist");
				if ((pathList != null) && (pathList.size() > 0)&&(mAppService!=null)) {
				      mAppService.compressPicture(pathList);
				}
				break;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, then the key is still passed to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
	
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
