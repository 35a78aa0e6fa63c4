/*
 * Collects a company's registration details on one screen, uploads the cropped logo, then submits
 * everything to the server. Taps go through onClick, which opens wheel pickers, the address
 * picker, the intro editor or the logo photo flow. The camera or gallery result is sent to a crop
 * activity, and the crop result is saved as the logo file at logoPath. Tags live in tagList and
 * checkMap, which share indices and always end with a "+" entry. On submit, editEnterpriseInfo
 * validates and builds a field map, uploadLogoImage uploads the logo, and only then is the edit
 * request sent, with its outcome handled in onEventMainThread.
 */
package com.enterprise.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ProgressListener;
import com.enterprise.net.util.CustomHttpURLConnection;
import com.enterprise.protocol.response.EditEnterprisepageResponse;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.util.UUIDGenerator;
import com.enterprise.widget.WAutoLabel;
import com.enterprise.widget.dialog.ActionSheetDialog;
import com.enterprise.widget.selftimeview.CityPopWindow;
import com.enterprise.widget.selftimeview.OnesPopWindow;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业信息录入页面
 */
public class CompanyRegisterActivity extends BaseActivity implements View.OnClickListener, WAutoLabel.OnTagClickListener {

    /**
     * filePath is where the camera writes its photo. cutFilePath is where the crop activity is
     * asked to write. Both are built as the company directory plus timeStamp plus ".jpg", and
     * timeStamp is refreshed each time the photo sheet opens.
     */
    private String filePath = "", timeStamp = "", cutFilePath = "";
    //行业类别
    private int industry = -1;
    private String industryStr;
    private TextView industryTxt;
    //城市
    private TextView cityTxt;
    private String city;
    //规模
    private TextView companyScale;
    private String companyScaleStr;
    //简介
    private TextView companyIntro;
    private ImageView companyIntroStatus;
    /**
     * This flag is static, so it outlives this activity and is shared with any other instance. It
     * is set only by the "refreshCompanyRegister" broadcast, and editEnterpriseInfo refuses to
     * submit while it is false.
     */
    public static boolean isUploadImgTxtIntro = false;
    /**
     * Passed as the "isGetData" extra to the intro editor, and set together with
     * isUploadImgTxtIntro by the broadcast.
     */
    public static boolean isGetData=false;
    //企业logo
    private ImageView logoImg;
    /**
     * Path of the saved, cropped logo. The finish button requires it to be non-empty,
     * uploadLogoImage sends this file, and onDestroy deletes it.
     */
    private String logoPath = "";

    //企业标签
    private WAutoLabel tagLabel;
    private String tagLabelStr;

    //用户id;企业名称;企业地址;企业
    private String userid, companyid, companyname, companyaddress, companyweb,
            companytel, latitude, longitude;

    //企业标签
    private String[] tagArray;
    /**
     * Display list for the tag widget: preset tags, then custom tags, then a trailing "+" entry
     * that opens the add-tag dialog.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Holds indices into currentTag, not into tagList, for the current tags that matched a preset
     * tag.
     */
    private List<Integer> obtionIndex = new ArrayList<Integer>();
    private StringBuilder addArray = new StringBuilder();//存储添加的标签
    /**
     * Selection state keyed by tagList index. Every index except the trailing "+" has a key, and
     * getSelectedItems relies on the keys running 0 to size-1 without gaps.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    private String addTag = "";//添加标签
    private String[] currentTag;//现有标签

    private EditText newtagEdit;
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText webEdit;
    private EditText telEdit;

    private Dialog dialog;
    /**
     * Kept as a field so onClick can skip opening a second wheel while one is already showing.
     */
    OnesPopWindow popWindow;

    /**
     * These codes, with 4 for the address picker, select the branch in onActivityResult.
     */
    private static final int PHOTO_REQUEST_CAMERA = 100;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 200;//相册
    private static final int PHOTO_REQUEST_CUT = 300;//截取图片

    //文件上传
    private String url = "";
    /**
     * response and companylogo are written on the upload task's background thread; companylogo is
     * read again in onPostExecute.
     */
    private String response = "";
    private String logoName = "";
    private String companylogo = "";
    private String logoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_register);
        // initView runs before registerBroadcast, so companyIntroStatus is already bound when the
        // receiver can fire.
        initView();
        registerBroadcast();
    }

    private void initView() {
        // userid falls back to the application's user id only when extras exist; with no extras at
        // all it stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userid = bundle.getString("userid");
            if (TextUtils.isEmpty(userid)) {
                userid = XtApplication.getInstance().getUserid();
            }
        }
        companyid = XtApplication.getInstance().getCompanyId();
        String dir = XtApplication.getInstance().getCompanyDir();
        // This timeStamp names the crop output file. ShowMyDialog later replaces it, but
        // cutFilePath keeps this first value.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        cutFilePath = dir + File.separator + timeStamp + ".jpg";

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.finishBtn).setOnClickListener(this);
        findViewById(R.id.poiImage).setOnClickListener(this);

        logoImg = (ImageView) findViewById(R.id.logoImg);
        industryTxt = (TextView) findViewById(R.id.industryTxt);
        cityTxt = (TextView) findViewById(R.id.cityTxt);
        companyScale = (TextView) findViewById(R.id.companyScale);

        companyIntro = (TextView) findViewById(R.id.companyIntro);
        companyIntroStatus = (ImageView) findViewById(R.id.companyIntroStatus);

        industryTxt.setOnClickListener(this);
        logoImg.setOnClickListener(this);
        cityTxt.setOnClickListener(this);
        companyScale.setOnClickListener(this);
        companyIntro.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.companyName);
        addressEdit = (EditText) findViewById(R.id.addressEdit);
        webEdit = (EditText) findViewById(R.id.companyWeb);
        telEdit = (EditText) findViewById(R.id.companyPhone);
        initTagLabel();
    }

    private void initTagLabel() {
        tagLabel = (WAutoLabel) findViewById(R.id.auto_label);
        tagLabel.setOnTagClickListener(this);
        // Preset tags occupy indices 0 to tagArray.length-1 of tagList, and every one starts
        // unchecked.
        tagArray = getResources().getStringArray(R.array.company_bright_array);
        tagLabel.setLabelArray(tagArray);

        for (int i = 0; i < tagArray.length; i++) {
            checkMap.put(i, false);
        }
        // Each preset equal to an entry of currentTag is pre-checked, and that entry's index k is
        // recorded so the next block can skip it.
        for (int i = 0; i < tagArray.length; i++) {
            tagList.add(tagArray[i]);
            if (currentTag != null && currentTag.length > 1) {
                for (int k = 0; k < currentTag.length; k++) {
                    if (tagList.get(i).equals(currentTag[k])) {
                        checkMap.put(i, true);
                        obtionIndex.add(k);
                    }
                }
            }
        }

        // Current tags that matched no preset become custom tags: each is appended to tagList,
        // checked, and joined into builder with ";". For example, currentTag ["A","X"] with only
        // "A" preset yields obtionIndex [0], adds "X" checked, and gives builder "X".
        if (currentTag != null && currentTag.length > 0) {
            StringBuilder builder = new StringBuilder();
            boolean isEqual = false;
            for (int i = 0; i < currentTag.length; i++) {
                for (int j = 0; j < obtionIndex.size(); j++) {
                    // isEqual ends true only if index i appears in obtionIndex; an empty
                    // obtionIndex leaves it false from the previous iteration's reset or initial
                    // value.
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
            if (!TextUtils.isEmpty(builderStr)) {
                // addTag becomes the joined custom tags and is copied into addArray below.
                if (!builderStr.equals(addTag)) {
                    addTag = builderStr.toString();
                }
            }
        }

        addArray.append(addTag);
        // The "+" entry is always last, so a click on it opens the add dialog instead of toggling
        // a tag.
        tagList.add("+");
        tagLabel.initLabelArray(tagList, checkMap);
    }

    private void showOnesPopwindow(final TextView textView, String[] array) {
        // Builds a one-column wheel over array, starting at the TextView's current text; the
        // chosen value is written straight back into that TextView.
        popWindow = new OnesPopWindow(this).builder(array);
        popWindow.setCancelable(true)
                .setCancelVisible()
                .setCanceledOnTouchOutside(false)
                .setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnesPopWindow.OneWheelClickListener() {
                    @Override
                    public void oneWheelClick(String value) {
                        textView.setText(value);
                    }
                })
                .show();
    }

    public void showCitySelect(final TextView cityTxt){
        new CityPopWindow(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCurrentCity(cityTxt.getText().toString())
                .addOnWheelChangedListener(cityTxt,new CityPopWindow.CityWheelChangeListener() {
                    @Override
                    public void onChange(String city) {
                        cityTxt.setText(city);
                    }
                })
                .show();
        // The keyboard is hidden after the city wheel is shown, so a focused EditText does not
        // stay open over it.
        hideKeyBoard(cityTxt);
    }

    //弹出上传文件的对话框
    public void ShowMyDialog() {
        // A fresh timeStamp per opening gives each camera shot its own file name; logoName later
        // reuses this same value.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //执行拍照前，应该先判断SD卡是否存在
                                String dir = XtApplication.getInstance().getCompanyDir();
                                // filePath is set before the SD card check, so it is assigned even
                                // when the camera is not launched.
                                filePath = dir + File.separator + timeStamp + ".jpg";
                                if (CommonUtil.hasSdcard()) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes the full image to filePath instead of
                                    // returning it, which is why the result branch checks that
                                    // this file exists.
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                                    cameraIntent.putExtra("orientation", 0);
                                    startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
                                } else {
                                    T.showShort("未找到SD卡，无法进行存储！");
                                }
                            }
                        }).addSheetItem(
                "从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery result returns a content Uri in data, which is handed
                        // straight to crop.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        //相片类型
                        intent.setType("image/*");
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                })
                .show();
    }

    /**
     * This method asks the crop activity to write to cutFilePath and also to return the bitmap in
     * the extras under "data". The PHOTO_REQUEST_CUT handler reads that returned bitmap, or the
     * file when no bitmap is returned.
     */
    void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(new File(cutFilePath)));
        intent.putExtra("crop", "true");
        //裁剪框的比例
        intent.putExtra("aspectX", aspX);
        intent.putExtra("aspectY", aspY);
        //输出图片的大小
        intent.putExtra("outputX", optX);
        intent.putExtra("outputY", optY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //删除企业logo
        if (!TextUtils.isEmpty(logoPath)) {
            File f = new File(logoPath);
            if (f.exists()) {
                CommonUtil.deletefile(logoPath);
            }
        }
        try {
            //防止无注册广播时销毁资源报异常
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4://选择公司地址
                    // Request 4 comes from LocationActivity; latitude and longitude default to ""
                    // when absent and are sent as given in the submit map.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            companyaddress = bundle.getString("companyaddress");
                            latitude = bundle.getString("latitude", "");
                            longitude = bundle.getString("longitude", "");
                            addressEdit.setText(companyaddress);
                        }
                    }
                    break;
                case PHOTO_REQUEST_CAMERA://拍照
                    // Camera success is judged by the output file existing, since
                    // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT writes the file and returns no image
                    // in data.
                    File f = new File(filePath);
                    if (f.exists()) {
                        //对照片进行裁切
                        crop(Uri.fromFile(new File(filePath)), 1, 1, 200, 200);
                    } else {
                        T.showShort("文件不存在！");
                    }
                    break;
                case PHOTO_REQUEST_GALLERY://选图
                    if (data != null) {
                        Uri uri = data.getData();
                        crop(uri, 1, 1, 200, 200);
                    }
                    break;
                case PHOTO_REQUEST_CUT://裁切
                    // The returned bitmap is used when present; otherwise the output file is read.
                    Bundle extras = data != null ? data.getExtras() : null;
                    Bitmap bitmap = extras != null ? (Bitmap) extras.getParcelable("data") : null;
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(cutFilePath);
                    }
                    if (bitmap != null) {
                        logoImg.setImageBitmap(bitmap);
                        // With timeStamp "yyyyMMdd_HHmmss" the logo is saved as
                        // "<timeStamp>_logo.jpg", and the same name is sent as the upload
                        // filename.
                        logoName = timeStamp + "_logo.jpg";
                        logoPath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getCompanyDir(), logoName);
                        //删除裁切临时文件
                        File file = new File(cutFilePath);
                        if (file.exists()) {
                            CommonUtil.deletefile(cutFilePath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getTextListener(String s) {

    }

    /**
     * 标签点击事件
     *
     * @param id
     */
    @Override
    public void tagClickListener(int id) {
        // A tap on the "+" entry opens the add-tag dialog; any other index toggles that tag.
        if (tagList.get(id).equals("+")) {
            showDialog();
        } else {
            checkTag(id, tagLabel.getTextView(id));
        }
    }

    /**
     * 选择某个标签
     *
     * @param position
     * @param tv
     */
    private void checkTag(int position, TextView tv) {
        int padding = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
        // Unboxes checkMap's value, so position must be a key; every index below the "+" entry has
        // one.
        if (checkMap.get(position)) {
            //取消
            checkMap.put(position, false);
            tv.setBackgroundResource(R.drawable.corner_lable_normal);
            tv.setTextColor(getResources().getColor(R.color.text_lable));
            tv.setPadding(padding, padding / 3, padding, padding / 3);
        } else {
            //选中
            int[] index = getSelectedItems();
            if (index.length >= 5) {
                T.showShort(this, "对不起，您最多可选五个标签！");
                return;
            }
            checkMap.put(position, true);
            tv.setBackgroundResource(R.drawable.corner_lable_press);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setPadding(padding, padding / 3, padding, padding / 3);
        }
        // Padding is set again after the background change, since setBackgroundResource can
        // replace the view's padding with the drawable's.
        tv.setPadding(padding, padding / 3, padding, padding / 3);
    }

    /**
     * 获取选中的标签
     *
     * @return
     */
    public int[] getSelectedItems() {
        int[] selectedIndexes;
        // An empty or null map gives an empty array, so getStringLable then returns "".
        if (checkMap == null || checkMap.size() == 0) {
            selectedIndexes = new int[0];
            return selectedIndexes;
        }

        // Counting and filling in two passes sizes the array exactly. For example, checked keys
        // {1, 4} give [1, 4] in ascending order.
        int size = checkMap.size();
        int counter = 0;
        for (int i = 0; i < size; i++) {
            if (checkMap.get(i)) {
                counter++;
            }
        }
        selectedIndexes = new int[counter];

        int index = 0;
        for (int i = 0; i < size; i++) {
            if (checkMap.get(i)) {
                selectedIndexes[index++] = i;
            }
        }
        return selectedIndexes;
    }

    private void showDialog() {
        // Builds a dialog filling the width and half the screen height. Its save button is routed
        // to this activity's onClick under R.id.saveButton.
        View view = getLayoutInflater().inflate(R.layout.dialog_addtag_layout, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        // The window attributes are applied after show, once the dialog window exists.
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int hight = dm.heightPixels;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = hight / 2;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        newtagEdit = (EditText) view.findViewById(R.id.newtag);
        newtagEdit.setHint("公司亮点（最多输入5个字");
        Button mOkButton = (Button) view.findViewById(R.id.saveButton);
        Button mCancelBtn = (Button) view.findViewById(R.id.buttonCancel);

        mOkButton.setOnClickListener(this);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; tagList and checkMap stay unchanged.
                dialog.cancel();
            }
        });
    }

    /**
     * 判断标签是否已存在
     *
     * @param newtag
     * @return
     */
    public boolean isExistTag(String newtag) {
        // The comparison is exact, so "+" itself counts as an existing tag and cannot be added.
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i).equals(newtag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoImg:
                ShowMyDialog();
                break;
            case R.id.industryTxt:
                hideKeyBoard(v);
                String[] IndustryStr = getResources().getStringArray(R.array.industry_arrays);
                // While a wheel from showOnesPopwindow is showing, further taps on industry or
                // scale do nothing.
                if (popWindow != null && popWindow.isShowing()) {
                } else {
                    showOnesPopwindow(industryTxt, IndustryStr);
                }

                break;
            case R.id.cityTxt:
                showCitySelect(cityTxt);
                break;
            case R.id.companyScale:
                hideKeyBoard(v);
                String[] companyScaleStr = getResources().getStringArray(R.array.companyscale_array);
                if (popWindow != null && popWindow.isShowing()) {
                } else {
                    showOnesPopwindow(companyScale, companyScaleStr);
                }
                break;
            case R.id.companyIntro://公司简介
                // Request code 23 is not handled in onActivityResult; completion of the intro is
                // signalled by the "refreshCompanyRegister" broadcast instead.
                Intent mIntent = new Intent(this, CompanyImgTextActivity.class);
                Bundle bundle=new Bundle();
                bundle.putBoolean("isGetData",isGetData);
                bundle.putString("userid",userid);
                bundle.putString("entry", "conpanyRegisterEntry");
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 23);
                break;
            case R.id.finishBtn:
                // A saved logo is required before any other field is checked.
                if (TextUtils.isEmpty(logoPath)) {
                    T.showShort("头像不能为空！");
                } else {
                    editEnterpriseInfo();
                }
                break;

            case R.id.poiImage://选择公司地址
                Intent intent = new Intent(this, LocationActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 4);
                break;
            case R.id.saveButton:
                // A new tag must be non-empty and not already in tagList, including preset tags.
                String newtag = newtagEdit.getText().toString();
                if (TextUtils.isEmpty(newtag)) {
                    T.showShort(this, "标签不能为空！");
                } else {
                    if (isExistTag(newtag)) {
                        T.showShort(this, "对不起，该标签已存在！");
                    } else {
                        dialog.dismiss();
                        // The "+" entry is removed, the new tag is appended unchecked at its
                        // index, and "+" is re-appended, so checkMap's keys stay aligned with
                        // tagList.
                        tagList.remove(tagList.size() - 1);
                        tagList.add(newtag);
                        checkMap.put(tagList.size() - 1, false);
                        tagList.add("+");

                        // addArray collects custom tags separated by ";".
                        if (TextUtils.isEmpty(addArray)) {
                            addArray.append(addTag);
                        } else {
                            addArray.append(";" + newtag);
                        }
                        // The widget is rebuilt from the whole list so the new tag appears before
                        // "+".
                        tagLabel.initLabelArray(tagList, checkMap);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 企业信息注册之前先上传logo图片至服务器，成功后上传所有信息
     */
    private void uploadLogoImage(final HashMap<String, Object> map) {
        // A new id per upload is sent as X-Progress-ID, and it is added to the submit map as
        // companylogoid on success.
        logoId = UUIDGenerator.getUUID();
        final String ftp = XtApplication.getInstance().getFtpip();
        // The upload goes over plain HTTP to the FTP host from the application, port 8080, with
        // logoName as the filename parameter.
        url = "http://" + ftp + ":8080/upImage?filename=" + logoName + "&X-Progress-ID=" + logoId;
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                createDialog();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // The progress callback ignores transferred bytes, so no progress is shown beyond
                // the dialog from onPreExecute.
                response = CustomHttpURLConnection.uploadVideoByPost(url, logoPath, new ProgressListener() {
                    @Override
                    public void transferred(long l) {
                    }
                });
                L.i("request url", url);
                if (!(response == null)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                        // Only a JSON reply with code 0 counts as success, and its "url" becomes
                        // companylogo. A null reply, a non-zero code or unparsable JSON all end in
                        // false.
                        if (json.getInt("code") == 0) {
                            //上传成功，提交信息
                            companylogo = json.getString("url");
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
                // The edit request is sent only after a successful upload, so the server always
                // gets the uploaded logo's url and id with the other fields.
                if (result) {
                    map.put("companylogo", companylogo);
                    map.put("companylogoid", logoId);
                    HttpImpl.getInstance(CompanyRegisterActivity.this).editEnterprisePage(map, true);
                } else {
                    T.showShort("企业Logo上传失败，请重试！");
                }
            }
        };
        // The task is handed to the base class's putAsyncTask rather than executed here.
        putAsyncTask(asyncTask);
    }

    /**
     * 获取标签字符串
     */
    private String getStringLable() {
        int[] index = getSelectedItems();
        StringBuilder builder = new StringBuilder();
        String spacing = ";";
        // Selected tag texts are joined with ";" in index order. For example, tags "A","B","C"
        // with B and C checked give "B;C"; none checked gives "".
        if (index.length == 1) {
            builder.append(tagList.get(index[0]));
        } else if (index.length > 1) {
            builder.append(tagList.get(index[0]));
            for (int i = 1; i < index.length; i++) {
                builder.append(spacing + tagList.get(index[i]));
            }
        }
        return builder.toString();
    }

    /**
     * 编辑企业信息
     */
    private void editEnterpriseInfo() {
        //企业行业
        industryStr = industryTxt.getText().toString();
        //企业名称
        companyname = nameEdit.getText().toString();
        //企业地址
        companyaddress = addressEdit.getText().toString();
        //企业网站
        companyweb = webEdit.getText().toString();
        //企业电话
        companytel = telEdit.getText().toString();
        //公司标签
        tagLabelStr = getStringLable();

        // industry becomes the index of the matching entry in industry_arrays. It keeps its -1
        // start value when no entry matches, and the check below rejects that.
        String[] industryArr = getResources().getStringArray(R.array.industry_arrays);
        for (int i = 0; i < industryArr.length; i++) {
            if (industryArr[i].equals(industryStr)) {
                industry = i;
            }
        }

        //企业城市
        if(!"请选择".equals(cityTxt.getText().toString())){
            city = cityTxt.getText().toString();
            // A city label ending in ".." is cut to its first eight characters. When the label
            // reads "请选择", city keeps its previous value, null at first, and the address check
            // fails.
            if(city.endsWith("..")){
                city = city.substring(0,8);
            }
        }
        companyScaleStr = companyScale.getText().toString();
        // Scale labels map to codes 0 to 5, for example "100-499人" gives 2. "请选择" and any unknown
        // label give 0, but "请选择" is rejected by validation below.
        int scale = 0;
        if (companyScaleStr.equals("0-20人")) {
            scale = 0;
        } else if (companyScaleStr.equals("20-99人")) {
            scale = 1;
        }
        if (companyScaleStr.equals("100-499人")) {
            scale = 2;
        }
        if (companyScaleStr.equals("500-999人")) {
            scale = 3;
        }
        if (companyScaleStr.equals("1000-9999人")) {
            scale = 4;
        }
        if (companyScaleStr.equals("10000人以上")) {
            scale = 5;
        }
        if (companyScaleStr.equals("请选择")) {
            scale = 0;
        }

        // Checks run in a fixed order and only the first failure is shown, so the user fixes one
        // field at a time.
        if (TextUtils.isEmpty(companyname)) {
            T.showShort("公司名称不能为空！");
        } else if (industry == -1) {
            T.showShort("行业类别不能为空！");
        } else if (TextUtils.isEmpty(companyaddress) || TextUtils.isEmpty(city)) {
            T.showShort("公司地址不能为空！");
        } else if ("请选择".equals(companyScaleStr)) {
            T.showShort("公司规模不能为空！");
        }else if (!isUploadImgTxtIntro) {
            T.showShort("公司简介不能为空！");
        }
        else if (TextUtils.isEmpty(companyweb)) {
            T.showShort("公司网址不能为空！");
        } else if (TextUtils.isEmpty(companytel)) {
            T.showShort("公司电话不能为空！");
        } else {
            //上传所有信息
            final HashMap<String, Object> map = new HashMap<>();
            // companyinfo is always sent as ""; the intro's presence is only checked through
            // isUploadImgTxtIntro.
            map.put("userid", userid);
            map.put("companyid", companyid);
            map.put("companyname", companyname);
            map.put("city", city);
            map.put("companyaddr", companyaddress);
            map.put("companyscale", scale);
            map.put("companyinfo", "");
            map.put("companyweb", companyweb);
            map.put("companybright", tagLabelStr);
            map.put("latitude", latitude);// 纬度
            map.put("longitude", longitude);// 经度
            map.put("companytel", companytel);// 公司电话
            map.put("industry", industry);// 行业类别
            // Submission continues asynchronously in uploadLogoImage, which adds the logo fields
            // to this map.
            uploadLogoImage(map);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event, not only the two handled here.
        hideProgressDialog();
        if (event instanceof EditEnterprisepageResponse) {
            EditEnterprisepageResponse response = (EditEnterprisepageResponse) event;
            // Code 0 means success: the screen opens LoginActivity and finishes. Any other code
            // only shows a failure toast and stays here.
            if (response.getCode() == 0) {
                T.showShort("企业信息注册成功！");
                //成功后跳转至登录页面
                Intent intent = new Intent(this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isRegister", true);
                startActivity(intent);
                finish();
            } else {
                T.showShort("企业信息注册失败！");
            }
        }
        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // FailedEvent type 119 is the failure this screen reports; other types get no
                // message.
                case 119:
                    T.showShort(this, "企业信息注册失败！");
                    break;
                default:
                    break;
            }
        }
    }

    private void registerBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("refreshCompanyRegister");
        // The receiver is registered in onCreate and unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Created with the activity, so it is non-null by the time onCreate registers it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On "refreshCompanyRegister" the intro counts as done, and its status icon switches
            // to the completed image.
            if (action.equals("refreshCompanyRegister")) {
                isUploadImgTxtIntro = true;
                isGetData=true;
                companyIntroStatus.setImageResource(R.drawable.ic_company_intro_right);
            }
        }
    };
}
