/*
 * Edits a company's image-and-text page as an ordered list of text, image and video blocks. Each
 * block is one child view of mainContentLy and one UploadImageItem at the same index in mDataList.
 * Every add and delete changes both together, so a child index found from a click also selects its
 * data entry. Existing content comes from intent extras or from a network request answered in
 * onEventMainThread. Images go through a picker (request 21) and the system crop action (request
 * 22), and videos come from the recording library (request 1). Saving gathers edit text, uploads
 * pending media on AsyncTasks, and submits the whole list through mHandler once every item reports
 * success.
 */
package com.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.Bimp;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.classes.UploadImageItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ProgressListener;
import com.enterprise.net.util.CustomHttpURLConnection;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.EnterprisepagefileResponse;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.qupai.AppGlobalSetting;
import com.enterprise.qupai.MemorySpaceCheck;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: CompanyImgTextActivity<BR>
 * Description: 公司图文信息编辑 <BR>
 */
public class CompanyImgTextActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = CompanyImgTextActivity.class.getSimpleName();
	private Context mContext;
	private TextView title;
	private Button rightButton;

	private ScrollView scrollView;
	private View contentView;
	private LinearLayout mainContentLy;
	private View addly;

	private String userid;
	private GetEnterprisePageResponse enterpriseInfo = null;
	
	private boolean isGetData;//是否通过网络请求获取数据 false 不是   true 是
	/**
	 * Chooses the broadcast action sent after a successful save: companyPageEntry,
	 * companyInfoEntry or conpanyRegisterEntry; any other value sends an intent with no action.
	 */
	private String entry;   //要刷新的Page类型
	
	/**
	 * Kept parallel to the children of mainContentLy: index i here always describes child i there,
	 * and getEditData, deleteView and playVideo depend on that.
	 */
	private ArrayList<UploadImageItem> mDataList;
	private LayoutInflater mLayoutInflater;
	/**
	 * Used only to post the scroll-to-bottom after a block is added, so the scroll runs after the
	 * new child has been laid out.
	 */
	private static Handler handler = new Handler();
	private static final int ImgTotalNum = 10; // 每次编辑，允许添加图片或视频的总数
	/**
	 * Counts image and video blocks only; addPicView increments it and deleteView decrements it,
	 * and ShowMyDialog compares it with ImgTotalNum, so text blocks are unlimited.
	 */
	private int imgNum = 0; // 当前添加图片或视频的个数
	/**
	 * Reassigned on every tap of addly; crop writes its output here and addPicView(Bitmap) stores
	 * this path as the content to upload.
	 */
	private String cutFilePath = ""; // 裁剪之后的文件路径
	private String FileDir;

	/**
	 * Stored as the tag of each block's root view; deleteView and getEditData cast every child's
	 * tag to Integer, so every child of mainContentLy must carry one.
	 */
	private static int ADD_EDIT_VIEW = 2001;//添加EditView
	private static int ADD_IMAGE_VIEW = 2002;//添加ImageView
	private static int ADD_VIDEO_VIEW = 2003;//添加VideoView

	private TextView backTv;
	/**
	 * A new id per recording session, passed to getCreateInfo before the record page opens.
	 */
	private String guid;
	
	private boolean isShowErrorInfo = false;//避免上传失败后出现多个提示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_imgtext);
		// initView must run before initData, because initData can call showPresentData, which adds
		// views into mainContentLy.
		mContext=this;
		initView();
		initData();
	}
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		backTv=(TextView) findViewById(R.id.backTv);//返回
		backTv.setText("");
		
		title = (TextView) findViewById(R.id.title);
		title.setText("公司简介");

		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("保存");
		rightButton.setOnClickListener(this);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		contentView = findViewById(R.id.contentView);
		// Tapping the blank content area hides the soft keyboard.
		contentView.setOnClickListener(this);
		
		mainContentLy = (LinearLayout) findViewById(R.id.mainContentLy);
		
		addly=findViewById(R.id.addly);
		addly.setOnClickListener(this);
	}

	private void initData() {
		// LayoutInflater
		mLayoutInflater = LayoutInflater.from(mContext);
		// Default user; replaced by the "userid" extra when extras are present.
		userid = XtApplication.getInstance().getUserid();
		FileDir = XtApplication.getInstance().getCompanyDir();
		mDataList = new ArrayList<UploadImageItem>();

		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is loaded and the page starts empty.
		if (bundle != null)
		{
			isGetData = bundle.getBoolean("isGetData", false);
			entry = bundle.getString("entry");
			userid = bundle.getString("userid");
			// A missing or empty "userid" extra falls back to the logged-in user's id.
			userid = TextUtils.isEmpty(userid) ? XtApplication
					.getInstance().getUserid() : userid;
			if (isGetData)
			{
				// The dialog is hidden in onEventMainThread, which hides it on any event.
				createDialog();
				// The page arrives later as a GetEnterprisePageResponse in onEventMainThread.
				HttpImpl.getInstance(this).getenterprisepage(
						userid, userid, "", true);
			} else {
				// The caller's already-loaded page; showPresentData does nothing if it is null.
				enterpriseInfo = (GetEnterprisePageResponse) bundle
						.getSerializable("enterpriseInfo");
				showPresentData(enterpriseInfo);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			// Mode 2 hands back an image path from another screen. The image is decoded, saved to
			// the temp image path, then cropped 16:9 to 400x225 like a picked image, and the crop
			// result returns as request 22.
			int mode = bundle.getInt("mode", -1);
			if (mode == 2)
			{
				String imagePath = bundle.getString("imagepath");
				if (!TextUtils.isEmpty(imagePath))
				{
					try {
						// 首先保存图片到指定路径
						Bitmap bitmap = Bimp.getBitmapByBytes(imagePath);
						String filepath = FileUtils.saveBitmap(bitmap,
								XtApplication.getInstance().getTmpImagepath());
						File f = new File(filepath);
						if (f.exists()) {
							// The crop output goes to cutFilePath, which only the addly tap
							// assigns.
							crop(Uri.fromFile(new File(filepath)), 16, 9, 400, 225);
						} else {
							T.showShort("文件不存在！");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Description: 显示数据<BR>
	 * 
	 * @param enterpriseInfo
	 */
	private void showPresentData(GetEnterprisePageResponse enterpriseInfo) {
		// Type 0 becomes a text block and type 1 an image block whose content is the image URL.
		// Type 2 becomes a video block: content holds the video URL and videourl the thumbnail, so
		// the two are swapped into addPicView's argument order. Entries with empty content or
		// another type get neither a view nor a data item.
		if (enterpriseInfo != null){
			if (enterpriseInfo.getList() != null) {
				for (int i = 0; i < enterpriseInfo.getList().size(); i++) {
					ImageTextInfo info = enterpriseInfo.getList().get(i);
					if ((info.getType() == 0) && (!TextUtils.isEmpty(info.getContent())))
						addTextView(info.getContent());
					else if ((info.getType() == 1) && (!TextUtils.isEmpty(info.getContent())))
						addPicView(info.getContent(), "", false, true);
					else if ((info.getType() == 2) && (!TextUtils.isEmpty(info.getContent())))
						addPicView(info.getVideourl(), info.getContent(), true, true);
				}
			}
		}
	}

	/**
	 * 添加编辑框
	 * @param content 要显示的文本内容
	 */
	private void addTextView(String content) {
		// Margins come from the EditText's own RelativeLayout params: 10dp left and right, 15dp
		// bottom.
		View mView = mLayoutInflater.inflate(R.layout.item_imgtxt_edit, null);
		EditText et = (EditText) mView.findViewById(R.id.imgtxt_edit);
		if (!TextUtils.isEmpty(content)) {
			et.setText(content);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et.getLayoutParams();
		lp.setMargins(CommonUtil.dip2px(mContext, 10), 0,
				CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15));
		// 添加编辑框
		mView.setTag(ADD_EDIT_VIEW);
		mainContentLy.addView(mView);
		// Text items are marked uploaded so uploadImageData skips them; the content stored here is
		// replaced with the current edit text by getEditData at save time.
		UploadImageItem item = new UploadImageItem();
		item.setType(0);
		item.setVideourl("");
		item.setContent(content);
		item.setIsUploadSuccess(true);
		mDataList.add(item);

		// Posted so fullScroll runs after the new block is measured and can reach the true bottom.
		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 添加图片View
	 * @param imgUrl 图片地址
	 * @param VideoUrl 视频地址
	 * @param isVideo 是否是视频 true 是 false 不是
	 * @param isUploaded 是否已经上传到服务器 true 是 false 不是
	 */
	private void addPicView(String imgUrl,String VideoUrl, boolean isVideo, boolean isUploaded)
	{
		// When isUploaded is true, imgUrl is a remote address loaded through ImageUtil; when
		// false, it is a local file path decoded directly.
		View mView = mLayoutInflater.inflate(R.layout.item_imgtxt_image, null);
		ImageView iv = (ImageView) mView.findViewById(R.id.imgtxt_image);
		mView.findViewById(R.id.item_deleteimg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 开始删除操作
						int deleteid = getClickItemId(v);
						// Finds this block's index at click time, so earlier deletions that shift
						// positions are accounted for.
						deleteView(deleteid);
					}
				});
		if (isVideo) {
			ImageView item_playBtn = (ImageView) mView
					.findViewById(R.id.item_playBtn);
			item_playBtn.setVisibility(View.VISIBLE);
			item_playBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 播放视频
					int clickId = getClickItemId(v);
					playVideo(clickId);
				}
			});
			mView.setTag(ADD_VIDEO_VIEW);
		} else {
			mView.setTag(ADD_IMAGE_VIEW);
		}
		// An empty imgUrl shows the pic2 placeholder.
		if (! TextUtils.isEmpty(imgUrl)) {
			if (isUploaded) {
				ImageUtil.setThumbnailView(imgUrl, iv, mContext,
						ImageUtil.callback2, false, R.drawable.pic2);
			}
			else {
				try {
					File file = new File(imgUrl);
					if (file.exists()) {
						// A missing file leaves the image view blank, and decode exceptions are
						// swallowed, but the block and its data item are still added.
						Bitmap bitmap = BitmapFactory.decodeFile(imgUrl);
						iv.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
				}
			}
		}
		else {
			iv.setImageResource(R.drawable.pic2);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
		lp.setMargins(CommonUtil.dip2px(mContext, 10), 0,
				CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15));
		mainContentLy.addView(mView);
		UploadImageItem item = new UploadImageItem();
		// For a recorded video at /v/a.mp4 with thumbnail /v/a.jpg, type is 2, content becomes
		// /v/a.mp4 and videourl /v/a.jpg, the same layout the server uses.
		item.setType(isVideo ? 2 : 1);
		item.setContent(isVideo ? VideoUrl : imgUrl);
		item.setVideourl(isVideo ? imgUrl : "");
		// False queues this item for upload at the next save.
		item.setIsUploadSuccess(isUploaded);
		mDataList.add(item);

		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		imgNum++;
	}

	/**
	 * 添加图片View
	 * @param bitmap bitmap 本地图片
	 */
	private void addPicView(Bitmap bitmap) {
		// The bitmap comes from the crop result; the file uploaded later is cutFilePath, which
		// crop also named as its output.
		if (null != bitmap) {
			View mView = mLayoutInflater
					.inflate(R.layout.item_imgtxt_image, null);
			mView.findViewById(R.id.item_deleteimg).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int deleteid = getClickItemId(v);
							deleteView(deleteid);
						}
					});
			ImageView iv = (ImageView) mView.findViewById(R.id.imgtxt_image);
			iv.setImageBitmap(bitmap);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv.getLayoutParams();
			lp.setMargins(CommonUtil.dip2px(mContext, 10), 0,
					CommonUtil.dip2px(mContext, 10), CommonUtil.dip2px(mContext, 15));
			// 添加图片
			mView.setTag(ADD_IMAGE_VIEW);
			mainContentLy.addView(mView);
			UploadImageItem item = new UploadImageItem();
			item.setType(1);
			item.setContent(cutFilePath);
			item.setVideourl("");
			item.setIsUploadSuccess(false);
			mDataList.add(item);
			imgNum++;
		} else {
			// A null bitmap only shows a toast, so no view, data item or count is added, though
			// the scroll is still posted.
			T.showShort("添加图片失败");
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * 删除某项
	 * @param deleteid -1 表示删除所有空的编辑框，其他指定序号
	 */
	private void deleteView(int deleteid) {
		// 删除某项
		if (deleteid == -1) {
			// Called with -1 from the addly tap, so an unfilled text box is dropped before the
			// next block is added.
			ArrayList<Integer> deleteItem = new ArrayList<Integer>();
			for (int i = 0; i < mainContentLy.getChildCount(); i++) {
				View v = mainContentLy.getChildAt(i);
				if (ADD_EDIT_VIEW == ((Integer) v.getTag()).intValue()) {
					EditText et = (EditText) v.findViewById(R.id.imgtxt_edit);
					if (TextUtils.isEmpty(et.getText().toString())) {
						deleteItem.add(i);
					}
				}
			}
			if (deleteItem.size() > 0) {
				// Indexes are removed largest first so earlier removals don't shift later ones;
				// for empty boxes at 1 and 3, index 3 goes first, while ascending order would move
				// the second box to index 2 and miss it.
				DESCComparator comparator = new DESCComparator();
				Collections.sort(deleteItem, comparator);
				for (Integer id : deleteItem) {
					if ((mDataList != null) && (mDataList.size() >= id)) {
						mainContentLy.removeViewAt(id);
						mDataList.remove((int)id);
					}
				}
			}
		} else {
			// A specific index may only delete an image or video block; a text-block index just
			// logs an error, and imgNum drops by one to allow another media block.
			View v = mainContentLy.getChildAt(deleteid);
			if ((ADD_IMAGE_VIEW == ((Integer) v.getTag()).intValue())
					|| (ADD_VIDEO_VIEW == ((Integer) v.getTag()).intValue())) {
				if ((mDataList != null) && (mDataList.size() >= deleteid)) {
					mDataList.remove(deleteid);
					mainContentLy.removeView(v);
					imgNum--;
				} else {
					L.e(TAG, "数组越界");
				}
			}
			else {
				L.e(TAG, "操作错误");
			}
		}
	}

	/**
	 * 播放视频
	 * @param clickId
	 */
	private void playVideo(int clickId) {
		// 播放视频
		if ((mDataList == null) || (mDataList.size() < clickId)) {
			return;
		}
		// For a video, content holds the local recording before upload and the remote URL after,
		// and either is passed to VideoActivity as "url".
		UploadImageItem item = mDataList.get(clickId);
		if ((item != null) && (item.getType() == 2) && (!TextUtils.isEmpty(item.getContent()))) {
			Intent intent = new Intent().setClass(mContext, VideoActivity.class);
			Bundle bd = new Bundle();
			bd.putString("url", item.getContent());
			intent.putExtras(bd);
			mContext.startActivity(intent);
		} else {
			T.showShort("播放源有误！！");
		}
	}

	/**
	 * 获取点击项所在的序号
	 */
	private int getClickItemId(View clickView)
	{
		// Compares the clicked view's hashCode with each direct child of each block, so the delete
		// and play buttons must be direct children of the block root. Returns the block index, or
		// -1 when no block holds the view.
		int clickId = -1;
		for (int i = 0; i < mainContentLy.getChildCount(); i++) {
			ViewGroup itemView = (ViewGroup) mainContentLy.getChildAt(i);
			for (int j = 0; j < itemView.getChildCount(); j++) {
				if (clickView.hashCode() == itemView.getChildAt(j).hashCode()) {
					clickId = i;
					return clickId;
				}
			}
		}
		return clickId;
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Any event closes the progress dialog, including events of other types.
		hideProgressDialog();
		if (event instanceof GetEnterprisePageResponse)
		{
			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			// Code 0 fills the blocks; any other code shows a toast and closes the screen.
			if (response.getCode() == 0) {
				showPresentData(response);
			}
			else {
				T.showShort("获取企业详情失败！");
				finish();
			}
		}
		if (event instanceof EnterprisepagefileResponse)
		{
			EnterprisepagefileResponse response = (EnterprisepagefileResponse) event;
			// A successful save broadcasts a refresh chosen by entry, returns RESULT_OK and
			// closes.
			if (response.getCode() == 0) {
				T.showShort(CompanyImgTextActivity.this, "公司编辑图文信息成功！");
				//刷新公司主页广播
				Intent mIntent=new Intent();
				if("companyPageEntry".equals(entry)){
					mIntent.setAction("refreshCompanyPage"); 
				}else if("companyInfoEntry".equals(entry)){
					mIntent.setAction("refreshCompanyInfo"); 
				}
				else if ("conpanyRegisterEntry".equals(entry)) {
					mIntent.setAction("refreshCompanyRegister"); 
				}
				sendBroadcast(mIntent); 
				
				// 将数据传输给上一个页面
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				intent.putExtra("EditSuccess", true);
				finish();
			}
			else if (response.getCode() == -1) {
				T.showShort(CompanyImgTextActivity.this, "公司编辑图文信息失败！");
			}
		}
		if (event instanceof FailedEvent)
		{
			int type = ((FailedEvent) event).getType();
			switch (type) {
			// Only failure type 120 shows a message here.
			case 120:
				T.showShort(CompanyImgTextActivity.this, "公司图文信息编辑失败！");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.rightButton:
			//保存
			isShowErrorInfo = false;
			// Runs first so text contents are current and empty text blocks are gone before
			// uploads index into mDataList.
			getEditData();
			for (UploadImageItem item : mDataList)
			{
				L.i("MG", item.toString());
			}
			// With no blocks, nothing is submitted and no dialog opens.
			if (mDataList.size() > 0) {
				createDialog();
				// True means every item is already uploaded, so the list is submitted at once;
				// otherwise the last finishing upload task sends message 0.
				if (uploadImageData()) {
					mHandler.sendEmptyMessage(0);
				}
			}
			break;
		case R.id.contentView:
			hideKeyBoard(v);
			break;
		case R.id.addly:
			 // 如果有还没编辑得view，先删除
			deleteView(-1);
			// 添加view
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			cutFilePath = FileDir + File.separator + timeStamp + ".jpg";
			hideKeyBoard(v);
			ShowMyDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Description: 上传图片(视频)<BR>
	 * @return true 没有需要上传的数据   false有数据上传
	 */
	private boolean uploadImageData()
	{
		// Starts one upload task per pending image or video and returns true only when none was
		// pending.
		boolean isUploadSuccess = true;
		for (int i = 0; i < mDataList.size(); i++) {
			if (! mDataList.get(i).isUploadSuccess()) {
				if (mDataList.get(i).getType() == 1) {
					// 上传图片
					uploadImage(i, mDataList.get(i).getContent(), mDataList.get(i).getUploadId(), false);
				}
				else if (mDataList.get(i).getType() == 2) {
					// 上传视频
					uploadImage(i, mDataList.get(i).getContent(), mDataList.get(i).getUploadId(), true); 
				}
				isUploadSuccess = false;
			}
		}
		return isUploadSuccess;
	}

	/**
	 * 获得所有编辑框的编辑信息
	 */
	private void getEditData() {
		// Copies each non-empty text box into the item at the same index; empty boxes are
		// collected and then removed largest index first, for the same reason as in deleteView.
		ArrayList<Integer> deleteItem = new ArrayList<Integer>();
		// 保存
		for (int i = 0; i < mainContentLy.getChildCount(); i++) {
			View v = mainContentLy.getChildAt(i);
			if (ADD_EDIT_VIEW == ((Integer) v.getTag()).intValue()) {
				EditText et = (EditText) v.findViewById(R.id.imgtxt_edit);
				if (TextUtils.isEmpty(et.getText().toString())) {
					deleteItem.add(i);
				} else {
					// 保存文本内容
					mDataList.get(i).setContent(et.getText().toString());
				}
			}
		}
		if (deleteItem.size() > 0) {
			DESCComparator comparator = new DESCComparator();
			Collections.sort(deleteItem, comparator);
			for (Integer id : deleteItem) {
				mainContentLy.removeViewAt(id);
				mDataList.remove((int)id);
			}
		}
	}

	/**
	 * 上传图片或者视频
	 * @param uploadIndex 数据序号
	 * @param fileName 文件路径
	 * @param uploadId 上传Id
	 * @param isVideo 是否是视频 true 是 false 不是
	 */
	private void uploadImage(final int uploadIndex, final String fileName, String uploadId, final boolean isVideo) {
		// The upload id is created once and stored on the item, so a retry through mHandler reuses
		// it.
		if (TextUtils.isEmpty(uploadId)) {
			uploadId = UUIDGenerator.getUUID();
			mDataList.get(uploadIndex).setUploadId(uploadId);
		}
		final String ftp=XtApplication.getInstance().getFtpip();
		String webPort = "upImage";
		if (isVideo) {
			webPort = "upVideo";
		}
		String temp = "http://" + ftp + ":8080/" + webPort + "?filename=" + fileName +"&X-Progress-ID=" + uploadId;
		final String upFilePath = fileName;
		final String uploadUrl = temp;
		L.i("MG", "fileName = " + fileName + ", uploadId = " + uploadId);
		AsyncTask<Void, Void, Boolean> AsyncTk = new AsyncTask<Void, Void, Boolean>(){
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs on the background thread; the progress callback ignores transferred bytes.
				String response = CustomHttpURLConnection.uploadVideoByPost(uploadUrl,upFilePath, new ProgressListener() {
					@Override
					public void transferred(long transferedBytes) {
						
					}
				});
				L.i("response = " + response);
				if (response != null) {
					JSONObject json;
					try {
						json = new JSONObject(response);
						// For an image, "url" becomes the content. For a video, "imgurl" becomes
						// videourl and "videourl" becomes content, matching the layout
						// showPresentData reads back.
						if(json.getInt("code") == 0){
							UploadImageItem item = mDataList.get(uploadIndex);
							if (isVideo) {
								item.setVideourl(json.getString("imgurl"));
								item.setContent(json.getString("videourl"));
							} else {
								item.setContent(json.getString("url"));
							}
							item.setIsUploadSuccess(true);
							return true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A null response, a non-zero code or unparsable JSON all return false and take
				// the retry path.
				return false;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, so the checks are serialized; only the
				// task that finds every item uploaded sends message 0.
				if (result) {
					// 全部上传成功后再提交数据
					boolean isUploadSuccess = true;
					for (UploadImageItem info : mDataList)
					{
						if (!info.isUploadSuccess())
						{
							isUploadSuccess = false;
							break;
						}
					}
					if (isUploadSuccess) {
						mHandler.sendEmptyMessage(0);
					}
				}
				else {
					// The failed item's index rides in msg.obj for the retry.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = uploadIndex;
					mHandler.sendMessage(msg);
				}
			}
		};
		putAsyncTask(AsyncTk);
	}
	
	/**
	 * Message 0 submits the list to the server; message 1 handles one failed upload.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				for (UploadImageItem item : mDataList)
				{
					L.i("MG", item.toString());
				}
				// 上传数据给服务器
				ArrayList<ImageTextInfo> submitData = new ArrayList<ImageTextInfo>();
				for (UploadImageItem info : mDataList)
				{
					ImageTextInfo item = new ImageTextInfo();
					item.setType(info.getType());
					item.setContent(info.getContent());
					item.setVideourl(info.getVideourl());
					submitData.add(item);
				}
				// The result arrives as EnterprisepagefileResponse or FailedEvent in
				// onEventMainThread.
				HttpImpl.getInstance(mContext).editEnterprisePagefile(
						userid, submitData, true);

				break;
			case 1:
				int index = (Integer) msg.obj;
				// An item's first failure retries once with the same upload id and path; a second
				// failure shows one toast, hides the dialog, and clears every retry flag so the
				// next save gets fresh retries.
				if (! mDataList.get(index).isUploadAgain()) {
					// 失败后重新上传一次
					mDataList.get(index).setIsUploadAgain(true);
					if (mDataList.get(index).getType() == 1) {
						// 上传图片
						uploadImage(index , mDataList.get(index).getContent(), mDataList.get(index).getUploadId(), false);
					}
					else if (mDataList.get(index).getType() == 2) {
						// 上传视频
						uploadImage(index, mDataList.get(index).getContent(), mDataList.get(index).getUploadId(), true); 
					}
				}
				else {
					// Several uploads can fail in one save, so the flag keeps the toast to one.
					if (! isShowErrorInfo) {
						isShowErrorInfo = true;
						hideProgressDialog();
						T.showShort("上传失败，请重试");
						for (UploadImageItem info : mDataList) {
							info.setIsUploadAgain(false);
						}
					}
				}
				break;
			}
		}
		
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results or a null intent are ignored entirely, including the super call.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				// Qupai录制视频回调
				EditorResult result = new EditorResult(data);
				// The thumbnail path is the video path with its extension replaced, so /v/a.mp4
				// becomes /v/a.jpg.
				String videopath = result.getPath();
				String thumbpath = videopath.substring(0, videopath.lastIndexOf("."))
						+ ".jpg";

				//删除草稿箱数据库
				QupaiDraftManager draftManager = new QupaiDraftManager();
				// The recorder's draft is removed, and the recording becomes a video block marked
				// as not uploaded.
				draftManager.deleteDraft(data);

				addPicView(thumbpath, videopath, true, false);
				break;
			// 多选图片回调
			case 21:
				ArrayList<String> list = data.getStringArrayListExtra("drrlist");
				// Only the first selected path is used, since the picker was asked for one image.
				if (list != null && list.size() != 0) {
					String filePath = list.get(0);
					File f = new File(filePath);
					if (f.exists()) {
						// Cropped to a 16:9 frame and output at 400x225; the result arrives as
						// request 22.
						crop(Uri.fromFile(new File(filePath)), 16, 9, 400, 225);
					} else {
						T.showShort("文件不存在！");
					}
				} else {
					return;
				}
				break;
			case 22:
				// 截取图片回调
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop returns the bitmap in the "data" extra because crop sets
						// return-data.
						Bitmap bitmap = extras.getParcelable("data");
						addPicView(bitmap);
					}
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
		// Asks the system crop activity to write the result to cutFilePath and also return it in
		// the result intent; the reply comes back as request 22.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(new File(cutFilePath)));
		intent.putExtra("crop", "true");// 支持裁剪
		intent.putExtra("aspectX", aspX);// 裁剪框比例
		intent.putExtra("aspectY", aspY);
		intent.putExtra("outputX", optX);// 輸出圖片寬度 和高度
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 不进行人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 22);// 启动
	}

	/**
	 * Offers text, image or video blocks. Text is always allowed, while image and video are
	 * refused once imgNum reaches ImgTotalNum (10).
	 */
	public void ShowMyDialog() {
		new ActionSheetDialog(mContext)
				.builder()
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("文字", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								addTextView("");
							}
						})
				.addSheetItem("图片", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (imgNum < ImgTotalNum) {
									// 进入图片选择界面
									Intent intent = new Intent(mContext, SelectPhotoActivity.class);
									intent.putExtra("type", 20);
									intent.putExtra("size", 1);
									startActivityForResult(intent, 21);// 启动
								}
								else {
									T.showShort("请把图片、视频的数量控制在" + ImgTotalNum + "个及以下");
								}
							}
						})
				.addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								if (imgNum < ImgTotalNum) {
									// 进入视频录制界面
									if (MemorySpaceCheck.getAvailableSize(mContext.getExternalCacheDir().getAbsolutePath()) <= 100 * 1024 * 1024) {
										T.showShort("存储空间不足,建议先清理下手机存储空间!");
									} else {
										AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
										Boolean.valueOf(sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true));

										guid = UUIDGenerator.getUUID();
										EditorCreateInfo createInfo = getCreateInfo(guid);

										QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
												.setEditorCreateInfo(createInfo).build();
										if (qupaiService == null) {
											T.showShort("视频插件没有初始化!");
										} else {
											// The recorded result comes back to onActivityResult
											// as request 1.
											qupaiService.showRecordPage(CompanyImgTextActivity.this, 1);
											sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
										}
									}
								}
								else {
									T.showShort("请把图片、视频的数量控制在" + ImgTotalNum + "个及以下");
								}
							}
						}).show();
	}
	
	/**
	 * Sorts indexes largest first, so removing them one by one keeps the remaining indexes valid.
	 */
	public class DESCComparator implements Comparator<Integer>
	{
		@Override
		public int compare(Integer o1, Integer o2) {
			// 按从大到小顺序排序
			return o1 > o2 ? -1 : (o1 == o2 ? 0 : 1);
		}
	}

}
