/*
 * Shows and edits a company profile: name, address, city, scale, industry, website, phone, logo
 * and a set of highlight tags. Data comes from a serialized response in the launching intent or,
 * when that is absent, from a fetch whose reply reaches onEventMainThread. Both paths end in
 * setData, which fills the views and rebuilds the tag state. Saving reads the views back in
 * saveCompanyInfo, checks the required fields and posts an edit request whose reply also arrives
 * as an event. When a new logo was picked and cropped, the save button first uploads it on a
 * background task and continues into saveCompanyInfo only when the upload succeeds.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ProgressListener;
import com.enterprise.net.util.CustomHttpURLConnection;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.EditEnterprisepageResponse;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.QuitDialog.ResultLIstener;
import com.enterprise.widget.WAutoLabel;
import com.enterprise.widget.WAutoLabel.OnTagClickListener;
import com.enterprise.widget.dialog.ActionSheetDialog;
import com.enterprise.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.enterprise.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.enterprise.widget.selftimeview.CityPopWindow;
import com.enterprise.widget.selftimeview.CityPopWindow.CityWheelChangeListener;
import com.enterprise.widget.selftimeview.OnesPopWindow;
import com.enterprise.widget.selftimeview.OnesPopWindow.OneWheelClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司信息
 */
public class CompanyInfoActivity extends BaseActivity implements OnTagClickListener, OnClickListener {
	private EditText companyName, companyAddress, companyWeb, companyPhone, companyDescription;
	private TextView companyScale, city, companyIntro, companyIndustryTxt;
	private LoadingView mLoadingView;
	private LinearLayout logoLayout;
	private ImageView LogoImg, rzImage, companyIntroStatus;
	private WAutoLabel tagLabel;
	private String tags;
	/**
	 * Labels shown in the tag widget in display order: preset tags, then custom ones, always
	 * ending with the "+" sentinel that opens the add-tag dialog; positions here are the keys of
	 * checkMap.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Indexes into currentTag of saved tags that matched a preset tag, used to tell which saved
	 * tags are custom ones.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	private StringBuilder addArray = new StringBuilder();
	/**
	 * Selection state keyed by position in tagList, holding keys 0 through tagList.size()-2 with
	 * no entry for the trailing "+"; getSelectedItems relies on these keys running contiguously
	 * from zero.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private Dialog dialog;
	private String[] tagArray, currentTag;
	private EditText newtagEdit;
	private String addTag = "", userid = "", companyid, companyaddress, latitude = "", longitude = "",
			companyNameStr = "", cityStr = "", companyIndustryStr = "", companyAddressStr = "", companyScaleStr = "",
			companyDescriptionStr = "", tagLabelStr = "", companyWebStr = "", companyPhoneStr = "";
	/**
	 * Last page response, passed on to the image-text intro screen when it is opened.
	 */
	private GetEnterprisePageResponse mResponse = null;
	private int isRz = 0;
	private String startCompanyName = "";
	private static final int PHOTO_REQUEST_CAMERA = 100;
	private static final int PHOTO_REQUEST_GALLERY = 200;
	private static final int PHOTO_REQUEST_CUT = 300;
	private String cutFilePath = "";
	private String[] IndustryStr;
	/**
	 * Snapshot built by saveCompanyInfo and stored into the application only after the edit reply
	 * reports code 0.
	 */
	private GetEnterprisePageResponse info;
	private int industry = 0;
	/**
	 * Set once a cropped logo has been saved locally; it makes the save button upload before
	 * saving.
	 */
	private boolean isUplogoChange = false;
	OnesPopWindow popWindow;
	/**
	 * Set to true by the refreshCompanyInfo broadcast; quitting then still sets RESULT_OK.
	 */
	public boolean isGetData = false;

	/**
	 * logoPath is the locally saved cropped logo, deleted in onDestroy; timeStamp names the
	 * camera, crop and logo files.
	 */
	private String logoPath = "", filePath = "", timeStamp = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_company_info);
		// The industry names are loaded before initData because setData indexes into them;
		// initView runs first because the listeners and data loading use its views and tag array.
		IndustryStr = getResources().getStringArray(R.array.industry_arrays);
		initView();
		initListener();
		initData();
	}

	void initView() {
		companyIndustryTxt = (TextView) findViewById(R.id.companyIndustryTxt);
		rzImage = (ImageView) findViewById(R.id.rzImage);
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		LogoImg = (ImageView) findViewById(R.id.LogoImg);
		logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
		companyName = (EditText) findViewById(R.id.companyName);
		companyAddress = (EditText) findViewById(R.id.companyAddress);
		companyScale = (TextView) findViewById(R.id.companyScale);
		city = (TextView) findViewById(R.id.city);
		companyIntro = (TextView) findViewById(R.id.companyIntro);
		companyIntro.setOnClickListener(this);
		companyIntroStatus = (ImageView) findViewById(R.id.companyIntroStatus);
		companyWeb = (EditText) findViewById(R.id.companyWeb);
		companyPhone = (EditText) findViewById(R.id.companyPhone);

		// Reads the application's verification value: 0 shows the ic_center_rz_false badge, 1
		// shows ic_center_rz_true and disables editing the name, and any other value hides the
		// badge.
		int isRz = XtApplication.getInstance().getIsRz();
		if (isRz == 0) {
			rzImage.setVisibility(View.VISIBLE);
			rzImage.setBackgroundResource(R.drawable.ic_center_rz_false);
		} else if (isRz == 1) {
			rzImage.setVisibility(View.VISIBLE);
			companyName.setEnabled(false);
			rzImage.setBackgroundResource(R.drawable.ic_center_rz_true);
		} else {
			rzImage.setVisibility(View.INVISIBLE);
		}
		tagLabel = (WAutoLabel) findViewById(R.id.auto_label);
		tagLabel.setOnTagClickListener(this);
		tagArray = getResources().getStringArray(R.array.company_bright_array);
		tagLabel.setLabelArray(tagArray);
		// Every preset position starts unselected, so checkMap has a key for each index that
		// getSelectedItems will read.
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag != null && currentTag.length > 1) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}
		if (currentTag != null && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) {
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					} else {
						builder.append(";" + currentTag[i]);
					}
					tagList.add(currentTag[i]);
					checkMap.put(tagList.size() - 1, true);
				}
			}
			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr) && !builderStr.equals(addTag)) {
				addTag = builderStr.toString();
			}
		}
		addArray.append(addTag);
		// The "+" sentinel is added after all real tags, so it never gets a checkMap entry.
		tagList.add("+");
		tagLabel.initLabelArray(tagList, checkMap);

	}

	private void initData() {
		registerBroadcast();
		String dir = XtApplication.getInstance().getCompanyDir();
		// cutFilePath is fixed once per screen from the creation time; the crop output is written
		// there and deleted after the cropped bitmap is read back.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		cutFilePath = dir + File.separator + timeStamp + ".jpg";
		userid = XtApplication.getInstance().getUserid();
		companyid = XtApplication.getInstance().getCompanyId();
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is loaded. A serialized response is shown at once; otherwise a
		// progress dialog opens and the page is fetched, with the reply handled in
		// onEventMainThread.
		if (bundle != null) {
			mResponse = (GetEnterprisePageResponse) bundle.getSerializable("enterpriseInfo");
			// The intro flag from the caller chooses the status icon; the field is static, so
			// every instance of this screen shares it.
			isUploadImgTxtIntro = bundle.getBoolean("isUploadImgTxtIntro");
			if (isUploadImgTxtIntro) {
				companyIntroStatus.setImageResource(R.drawable.ic_company_intro_right);
			} else {
				companyIntroStatus.setImageResource(R.drawable.ic_company_intro_wrong);
			}
			if (mResponse != null) {
				setData(mResponse);
			} else {
				// 加载公司信息
				createDialog();
				HttpImpl.getInstance(CompanyInfoActivity.this).getenterprisepage(userid, userid, companyid, true);
			}
		}
	}

	// 判断公司信息提交时上传logo
	void initListener() {
		// 编辑公司logo
		logoLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowMyDialog();
			}
		});
		// 保存
		findViewById(R.id.save).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// UpCompanyLogo calls saveCompanyInfo itself when the upload succeeds, so one
				// click never runs both paths.
				if (isUplogoChange) {
					UpCompanyLogo();
				} else {
					saveCompanyInfo();
				}
			}
		});

		// 公司地址
		findViewById(R.id.poi).setVisibility(View.GONE);
		findViewById(R.id.poi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompanyInfoActivity.this, LocationActivity.class);
				intent.putExtra("type", 4);
				startActivityForResult(intent, 4);
			}
		});

		// 通过backButton退出
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(CompanyInfoActivity.this, "确认不保存信息就退出么？", new ResultLIstener() {

					@Override
					public void OK() {
						dlg.dismiss();
						// RESULT_OK is set on quit only after the broadcast has set isGetData;
						// otherwise the result stays at its default.
						if (isGetData) {
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
						}
						finish();
					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});
			}

		});
		// 行业
		companyIndustryTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyBoard(view);
				// Stops a second wheel popup from opening over one that is already showing; the
				// industry and scale pickers share the popWindow field.
				if (popWindow == null || !popWindow.isShowing()) {
					showOnesPopwindow(companyIndustryTxt, IndustryStr);
				}

			}
		});
		// 公司规模
		companyScale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				String[] companyScaleStr = getResources().getStringArray(R.array.companyscale_array);
				if (popWindow == null || !popWindow.isShowing()) {
					showOnesPopwindow(companyScale, companyScaleStr);
				}

			}
		});

		city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCitySelect(city);
			}
		});
	}

	/**
	 * Opens a single-wheel picker over the given options, preselects the view's current text and
	 * writes the chosen option back into that view; saveCompanyInfo later maps that text back to
	 * an index.
	 */
	private void showOnesPopwindow(final TextView textView, String[] str) {
		popWindow = new OnesPopWindow(this).builder(str);
		popWindow.setCancelable(true).setCancelVisible().setCanceledOnTouchOutside(false)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView, new OneWheelClickListener() {

					@Override
					public void oneWheelClick(String str) {
						textView.setText(str);
					}
				}).show();
	}

	public void showCitySelect(final TextView textView) {

		// The city picker likewise starts at the view's current text and writes the chosen city
		// straight back into it; the keyboard is hidden after the popup is shown.
		new CityPopWindow(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.setCurrentCity(textView.getText().toString()).addOnWheelChangedListener(textView, new CityWheelChangeListener() {

					@Override
					public void onChange(String str) {
						textView.setText(str);
					}
				}).show();
		hideKeyBoard(textView);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event first hides the progress dialog. Page replies with code 0 fill the form
		// through setData; any other code hides the content and turns the loading view's content
		// on.
		hideProgressDialog();
		if (event instanceof GetEnterprisePageResponse) {
			mResponse = (GetEnterprisePageResponse) event;
			if (mResponse.getCode() == 0) {
				setData(mResponse);
				findViewById(R.id.contentView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.contentView).setVisibility(View.GONE);
				mLoadingView.setConentVisible(true);
			}
		}
		if (event instanceof EditEnterprisepageResponse) {
			// This local mResponse hides the field of the same name, so edit replies leave the
			// stored page response untouched. Code 0 stores the info snapshot and the completion
			// flags in the application, sets RESULT_OK and closes; code -1 only shows a toast, and
			// any other code does nothing.
			final EditEnterprisepageResponse mResponse = (EditEnterprisepageResponse) event;
			if (mResponse.getCode() == 0) {
				T.showShort(this, "公司编辑成功！");
				XtApplication.getInstance().setEnterpriseInfo(info);
				XtApplication.getInstance().setCompleteCompany(true);
				XtApplication.getInstance().setIsEmpty(0);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			} else if (mResponse.getCode() == -1) {
				T.showShort(this, "公司编辑失败！");

			}

		}
		if (event instanceof FailedEvent) {
			// Failure types are matched by number: 67 hides the form and shows the loading view,
			// and 119 shows a toast and then falls through to default.
			switch (((FailedEvent) event).getType()) {
			case 67:
				T.showShort(this, "公司信息获取失败！");
				findViewById(R.id.contentView).setVisibility(View.GONE);
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				break;
			case 119:
				T.showShort(this, "公司信息编辑失败！");
			default:
				break;
			}
		}
	}

	// 赋值
	private void setViewText(TextView view, String content) {
		// Picker fields show the "请选择" placeholder for empty content or the literal string "null";
		// saveCompanyInfo treats that placeholder as nothing chosen for scale and city.
		view.setText((TextUtils.isEmpty(content) || content.equals("null")) ? "请选择" : content);
	}

	/**
	 * Java picks this overload for arguments typed as EditText because it is the more specific
	 * type; text inputs get an empty string instead of the placeholder, so "null" never appears as
	 * typed text.
	 */
	public void setViewText(EditText view, String content) {
		view.setText((TextUtils.isEmpty(content) || content.equals("null")) ? "" : content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the image-text intro screen with the current response and isGetData. Request code
		// 23 has no branch in onActivityResult; the status icon changes only when the
		// refreshCompanyInfo broadcast arrives.
		case R.id.companyIntro:
			Intent intent = new Intent(CompanyInfoActivity.this, CompanyImgTextActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("enterpriseInfo", mResponse);
			bundle.putBoolean("isGetData", isGetData);
			bundle.putString("entry", "companyInfoEntry");
			intent.putExtras(bundle);
			startActivityForResult(intent, 23);
			break;
		case R.id.saveButton:
			// This is the save button of the add-tag dialog. Empty text, or text equal to any
			// existing entry including the "+" sentinel, is rejected with a toast and the dialog
			// stays open.
			String newtag = newtagEdit.getText().toString();
			if (TextUtils.isEmpty(newtag)) {
				T.showShort(this, "标签不能为空！");
				break;
			}
			if (isExistTag(newtag)) {
				T.showShort(this, "对不起，该标签已存在！");
				break;
			}
			dialog.dismiss();
			// The sentinel is removed, the new tag is appended unselected at its position, and "+"
			// is re-added so it stays last and the checkMap keys stay contiguous.
			tagList.remove(tagList.size() - 1);
			tagList.add(newtag);
			checkMap.put(tagList.size() - 1, false);
			tagList.add("+");
			if (TextUtils.isEmpty(addArray)) {
				addArray.append(addTag);
			} else {
				addArray.append(";" + newtag);
			}
			tagLabel.initLabelArray(tagList, checkMap);
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the selected tags with semicolons in list order; for example, selections at positions
	 * 1 and 4 give tagList[1] + ";" + tagList[4], and no selection gives an empty string.
	 */
	private String getStringLableI() {
		int[] index = getSelectedItems();
		StringBuilder builder = new StringBuilder();
		if (index.length == 1) {
			builder.append(tagList.get(index[0]));
		} else if (index.length > 1) {
			builder.append(tagList.get(index[0]));
			for (int i = 1; i < index.length; i++) {
				builder.append(";" + tagList.get(index[i]));
			}
		}
		return builder.toString();
	}

	/**
	 * Exact, case-sensitive match against every entry in tagList; an empty list gives false.
	 */
	public boolean isExistTag(String newtag) {
		boolean isExistTag = false;
		for (int i = 0; i < tagList.size(); i++) {
			if (tagList.get(i).equals(newtag)) {
				isExistTag = true;
				break;
			} else {
				isExistTag = false;
			}
		}
		return isExistTag;
	}

	@Override
	public void getTextListener(String text) {

	}

	/**
	 * Clicking the "+" tag opens the add-tag dialog, any other tag toggles its selection.
	 */
	@Override
	public void tagClickListener(int id) {
		if (tagList.get(id).equals("+")) {
			showDialog();
		} else {
			checkTag(id, tagLabel.getTextView(id));
		}
	}

	/**
	 * Deselecting is always allowed. Selecting is refused with a toast once five tags are already
	 * selected, so with five selected a click on a sixth leaves it unselected. Padding is
	 * reapplied because setting a background drawable can replace the view's padding.
	 */
	private void checkTag(int position, TextView text) {
		int padding = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.corner_lable_normal);
			// deselect
			text.setTextColor(getResources().getColor(R.color.text_lable));
			text.setPadding(padding, padding / 3, padding, padding / 3);
		} else {
			int[] index = getSelectedItems();
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			}
			checkMap.put(position, true);
			text.setBackgroundResource(R.drawable.corner_lable_press);
			text.setTextColor(getResources().getColor(R.color.white));
			text.setPadding(padding, padding / 3, padding, padding / 3);
		}
		text.setPadding(padding, padding / 3, padding, padding / 3);
	}

	/**
	 * Makes two passes over keys 0 to size-1: the first counts selected entries to size the array,
	 * the second fills it in ascending order. Keys must run contiguously from zero, as the tag
	 * code keeps them; a missing key would return null and fail when unboxed.
	 */
	public int[] getSelectedItems() {
		if (checkMap == null || checkMap.size() == 0) {
			return new int[0];
		}
		int length = checkMap.size();
		int counter = 0;
		for (int i = 0; i < length; i++) {
			if (checkMap.get(i)) {
				counter++;
			}
		}
		// Drop unselected positions
		int[] selectedIndexes = new int[counter];
		int index = 0;
		for (int i = 0; i < length; i++) {
			if (checkMap.get(i)) {
				selectedIndexes[index++] = i;
			}
		}
		return selectedIndexes;
	}

	/**
	 * Builds a fresh add-tag dialog on each call and keeps it in the dialog field, so the
	 * saveButton case in onClick can dismiss it and read newtagEdit.
	 */
	private void showDialog() {
		// 获取Dialog布局
		View view = getLayoutInflater().inflate(R.layout.dialog_addtag_layout, null);
		// 设置自定义Dialog样式
		dialog = new Dialog(CompanyInfoActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);

		// 显示对话框
		dialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width fills the screen and height is half the screen height, e.g. 960 pixels on a
		// 1920-pixel-high display; the attributes are applied after show().
		int screenHight = dm.heightPixels;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);
		// 设置显示位置
		window.setAttributes(wl);

		newtagEdit = (EditText) view.findViewById(R.id.newtag);
		newtagEdit.setHint("公司亮点（最多输入5个字");

		Button mOkButton = (Button) view.findViewById(R.id.saveButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.buttonCancel);
		// The OK button routes to this activity's onClick, which handles it in the saveButton
		// case.
		mOkButton.setOnClickListener(this);
		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 公司信息编辑
	 */
	public void saveCompanyInfo() {
		// Reads every field back from the views. Picker texts are turned into indexes by finding
		// them in the same resource arrays the pickers were given.
		companyIndustryStr = companyIndustryTxt.getText().toString();
		companyNameStr = companyName.getText().toString();

		companyAddressStr = companyAddress.getText().toString();
		companyScaleStr = companyScale.getText().toString();
		tagLabelStr = getStringLableI();
		companyWebStr = companyWeb.getText().toString();
		companyPhoneStr = companyPhone.getText().toString();

		int scale = 0;
		String[] scaleArr = getResources().getStringArray(R.array.companyscale_array);
		// If nothing matches, for example when the placeholder is shown, scale stays 0, while
		// industry keeps whatever value the field already holds.
		for (int i = 0; i < scaleArr.length; i++) {
			if (scaleArr[i].equals(companyScaleStr)) {
				scale = i;
			}
		}
		String[] industryArr = getResources().getStringArray(R.array.industry_arrays);
		for (int i = 0; i < industryArr.length; i++) {
			if (industryArr[i].equals(companyIndustryStr)) {
				industry = i;
			}
		}

		// The city is taken only when one is shown; otherwise cityStr keeps the value setData
		// loaded. A label ending in ".." is cut to its first eight characters, so "ABCDEFGH.."
		// becomes "ABCDEFGH", which needs at least eight characters.
		if (!city.getText().toString().equals("请选择")) {
			cityStr = city.getText().toString();
			if (cityStr.endsWith("..")) {
				cityStr = cityStr.substring(0, 8);
			}
		}
		// The request map and the info snapshot are built before validation, so both exist even
		// when no request is sent.
		map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("companyid", companyid);
		map.put("companyname", companyNameStr);
		map.put("city", cityStr);
		map.put("companyaddr", companyAddressStr);
		// 需要转换数字
		map.put("companyscale", scale);
		map.put("companybright", tagLabelStr);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("companyweb", companyWebStr);
		map.put("companytel", companyPhoneStr);
		map.put("companylogo", companylogo);
		map.put("companylogoid", logoId);
		map.put("industry", industry);
		info = new GetEnterprisePageResponse(companyNameStr, scale, "", companyWebStr, tagLabelStr, companyAddressStr, latitude, longitude,
				companyPhoneStr, cityStr, companylogo, logoId, industry);
		// Required: name, address, city, a chosen scale, a logo url and a completed image-text
		// intro. The logo url comes either from setData or from a successful upload.
		if (TextUtils.isEmpty(companyNameStr) || TextUtils.isEmpty(companyAddressStr) || TextUtils.isEmpty(cityStr)
				|| companyScaleStr.equals("请选择") || TextUtils.isEmpty(companylogo) || !isUploadImgTxtIntro) {
			T.showShort("必填项不可为空！");
		} else {
			// 公司信息编辑
			createDialog();
			HttpImpl.getInstance(CompanyInfoActivity.this).editEnterprisePage(map, true);
		}

	}

	private void setData(GetEnterprisePageResponse mResponse) {
		// Fills every view from a page response, then rebuilds the tag collections from scratch,
		// replacing those initView built.
		findViewById(R.id.contentView).setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
		int industry = mResponse.getIndustry();
		// Industry codes outside the name array show "不限" instead of failing on the index.
		if (industry >= 0 && industry < IndustryStr.length) {
			setViewText(companyIndustryTxt, IndustryStr[mResponse.getIndustry()]);
		} else {
			setViewText(companyIndustryTxt, "不限");
		}
		startCompanyName = mResponse.getCompanyname();
		setViewText(companyName, mResponse.getCompanyname());
		setViewText(city, mResponse.getCity());
		cityStr = mResponse.getCity();
		setViewText(companyAddress, mResponse.getCompanyaddr());
		setViewText(companyWeb, mResponse.getCompanyweb());
		setViewText(companyPhone, mResponse.getCompanytel());

		// Only scale codes 0 through 5 are shown; any other code leaves the scale field as it was.
		if (mResponse.getCompanyscale() >= 0 && mResponse.getCompanyscale() <= 5) {
			setViewText(companyScale, getResources().getStringArray(R.array.companyscale_array)[mResponse.getCompanyscale()]);
		}
		// logoId and, when present, companylogo keep the server values, so a save without a new
		// logo sends them back unchanged.
		logoId = mResponse.getCompanylogoid();
		if (!TextUtils.isEmpty(mResponse.getCompanylogo())) {
			ImageUtil.setThumbnailView(mResponse.getCompanylogo(), LogoImg, CompanyInfoActivity.this, ImageUtil.callback2, false,
					R.drawable.showimage0);
			companylogo = mResponse.getCompanylogo();
		}
		currentTag = CommonUtil.getArray(mResponse.getCompanybright());

		tagList = new ArrayList<String>();
		obtionIndex = new ArrayList<Integer>();
		checkMap = new HashMap<Integer, Boolean>();
		addArray = new StringBuilder();
		addTag = "";
		// Preset tags found in the saved list are marked selected and their currentTag indexes
		// recorded; unmatched saved tags are appended as selected custom tags. Presets {A,B,C}
		// with saved {B,X} give obtionIndex [0], tagList {A,B,C,X,+}, checkMap
		// {0:false,1:true,2:false,3:true} and addTag "X".
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag != null && currentTag.length > 0) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}
		if (currentTag != null && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) {
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					} else {
						builder.append(";" + currentTag[i]);
					}
					tagList.add(currentTag[i]);
					checkMap.put(tagList.size() - 1, true);
				}
			}
			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr) && !builderStr.equals(addTag)) {
				addTag = builderStr.toString();
			}
		}
		addArray.append(addTag);
		tagList.add("+");
		tagLabel.initLabelArray(tagList, checkMap);
	}

	public void ShowMyDialog() {
		// The time stamp is refreshed for each pick, so the camera file and the later logo name
		// carry the time of this pick.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						String dir = XtApplication.getInstance().getCompanyDir();
						filePath = dir + File.separator + timeStamp + ".jpg";
						// The photo is written to filePath, which onActivityResult checks for
						// existence before cropping.
						if (CommonUtil.hasSdcard()) {
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
							cameraIntent.putExtra("orientation", 0);
							startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
						} else {
							T.showShort(CompanyInfoActivity.this, "未找到SD卡，无法进行存储！");
						}
					}
				}).addSheetItem("从手机相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
					}
				}).show();
	}

	/**
	 * 上传logo
	 */
	void UpCompanyLogo() {
		// Each upload takes a new UUID, used both as the logo id sent with the save and as the
		// upload's progress id; the url combines the application's upload host, port 8080 and the
		// local logo file name.
		logoId = UUIDGenerator.getUUID();
		String ftp = XtApplication.getInstance().getFtpip();
		url = "http://" + ftp + ":8080/upImage?filename=" + logoName + "&X-Progress-ID=" + logoId;
		// The progress dialog opens before the background upload; onPostExecute runs on the main
		// thread, closes it and continues into saveCompanyInfo only on success.
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				createDialog();
			}

			@Override
			protected Boolean doInBackground(Void... arg0) {
				response = CustomHttpURLConnection.uploadVideoByPost(url, logoPath, new ProgressListener() {

					@Override
					public void transferred(long transferedBytes) {

					}
				});
				L.i("request url", url);
				L.i("request logoPath", logoPath);
				// Success needs a non-null reply whose JSON code is 0, and its url becomes
				// companylogo; a parse error or any other code returns false.
				if (response != null) {
					JSONObject p;
					try {
						p = new JSONObject(response);
						if (p.getInt("code") == 0) {
							companylogo = p.getString("url");
							L.i("UpCompanyLogoDao response", companylogo);
							return true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				hideProgressDialog();
				if (result) {
					saveCompanyInfo();
				} else {
					T.showShort("企业Logo上传失败，请重试！");
				}
			}

		});
	}

	/**
	 * Upload state: url and response hold the last request and reply, and logoName is set when a
	 * cropped logo is saved.
	 */
	private String url = "", response = "", logoName = "";

	/**
	 * Sends the image to the system crop action with the given aspect ratio and output size,
	 * writing to cutFilePath and asking for the bitmap in the result data, which the
	 * PHOTO_REQUEST_CUT branch reads.
	 */
	void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cutFilePath)));
		// 在图片中显示取景框
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspX);
		intent.putExtra("aspectY", aspY);
		intent.putExtra("outputX", optX);
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", "JPEG");
		// 防止人脸识别，默认true防止，false识别
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Looks up the file path column for a content uri and returns it from the first row; the query
	 * is expected to return at least one row.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 4 carries the picked address and coordinates; latitude and longitude
		// default to empty strings when absent.
		if (requestCode == 4) {
			if (data == null) {
				return;
			}
			if (data.getExtras() != null) {
				companyaddress = data.getExtras().getString("companyaddress");
				latitude = data.getExtras().getString("latitude", "");
				longitude = data.getExtras().getString("longitude", "");
				setViewText(companyAddress, companyaddress);
			}
		}
		
		// Camera results crop the file at filePath, and gallery results crop the picked uri; both
		// crop to a 1:1, 200x200 image.
		if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			File f = new File(filePath);
			if (f.exists()) {
				crop(Uri.fromFile(new File(filePath)), 1, 1, 200, 200);
			} else {
				T.showShort("文件不存在！");
			}
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				crop(uri, 1, 1, 200, 200);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT && resultCode == Activity.RESULT_OK) {
			// The cropped bitmap is shown, saved as timeStamp + "_logo.jpg" in the company
			// directory, and the crop file is removed; isUplogoChange then makes the next save
			// upload it.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					LogoImg.setImageBitmap(bitmap);
					logoName = timeStamp + "_logo.jpg";
					logoPath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getCompanyDir(), logoName);
					File f = new File(cutFilePath);
					if (f.exists()) {
						CommonUtil.deletefile(cutFilePath);
					}
					isUplogoChange = true;
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 处理点击返回键退出界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks for the same confirmation as the back button and returns true, so the
		// system does not close the screen itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认不保存信息就退出么？", new ResultLIstener() {

				@Override
				public void OK() {
					dlg.dismiss();
					if (isGetData) {
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
					}
					finish();
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Request body for the edit call, rebuilt on every save.
	 */
	HashMap<String, Object> map;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the local logo copy when the screen goes away, whether or not it was uploaded.
		if (!TextUtils.isEmpty(logoPath)) {
			File f = new File(logoPath);
			if (f.exists()) {
				CommonUtil.deletefile(logoPath);
			}
		}
		// unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
		// any error is only printed.
		try {
			if (mBroadcastReceiver != null) {
				unregisterReceiver(mBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so the value outlives this screen's instance; initData overwrites it from the extras
	 * when the screen opens with extras.
	 */
	public static boolean isUploadImgTxtIntro = false;
	/**
	 * Current logo url and id sent with every save; setData sets them from the server and
	 * UpCompanyLogo replaces them.
	 */
	private String companylogo = "", logoId = "";
	/**
	 * Registered in initData for the refreshCompanyInfo action. It marks the intro as done, which
	 * lets saving pass validation and makes quitting set RESULT_OK.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refreshCompanyInfo")) {
				isUploadImgTxtIntro = true;
				isGetData = true;
				companyIntroStatus.setImageResource(R.drawable.ic_company_intro_right);
			}
		}
	};

	private void registerBroadcast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshCompanyInfo");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

}
