/*
 * Shows the detail screen for one interview and its comments, in one of two layouts chosen by the
 * "request" extra: a value of 19 reads an OlistItem and fills the ocontentLayout section, and any
 * other value reads a TalentItem and fills centerView. initData sends the detail request and the
 * first-page comment request. Each reply arrives as an event in onEventMainThread, which fills the
 * views and stores videoUrl, livetype, result, phone and marktime. onClick later reads that stored
 * state to play video, request a co-interview room, post or page comments, or open the conclusion
 * dialog. The dialog's checkbox taps set result, and its OK button submits it and fetches the
 * detail again.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.InterviewAppraiseAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ImgItem;
import com.enterprise.classes.OlistItem;
import com.enterprise.classes.TalentItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.dao.GetInterviewAppraiseResponse;
import com.enterprise.protocol.response.AppraiseRResponse;
import com.enterprise.protocol.response.GeteInterviewInfoResponse;
import com.enterprise.protocol.response.GetointerviewinfoResponse;
import com.enterprise.protocol.response.InterviewAppraise;
import com.enterprise.protocol.response.RequestStreamIdResponse;
import com.enterprise.protocol.response.ResultInterviewResponse;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.CoInterviewActivity;

import player.VideoPlayerActivity;

/**
 * The activity is the click listener for most views and for the four rows of the conclusion
 * dialog, so onClick dispatches on view id. Server replies reach it through onEventMainThread,
 * overridden from BaseActivity, and each reply type is matched with instanceof.
 */
public class InterviewLiveDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = InterviewLiveDetailActivity.class
			.getSimpleName();

	private LoadingView mLoadingView;
	
	/**
	 * Set only on the TalentItem path, so it stays empty when code is 19. On that path the comment
	 * requests carry an empty id, and the send button shows the members-only message.
	 */
	String id = "";
	String mid = "";
	String userid = "";
	/**
	 * Paging cursor copied from each successful comment reply. An empty string asks for the first
	 * page, and moreComment only requests another page once this is non-empty.
	 */
	String marktime = "";
	String commentStr = "";
	
	TextView title;
	TextView commentSize;
	private Button moreComment;
	private EditText commentEdit;
	private Button send;
	private RelativeLayout importLayout;
	private RelativeLayout innerLayout;
	private MyListView listView;
	/**
	 * Page size passed with every comment request; moreComment compares the loaded count against
	 * the same figure, 10.
	 */
	private int REQUEST_NUM = 10;
	InterviewAppraiseAdapter adapter;
	TalentItem bean;
	private Intent intent = null;
	private RelativeLayout moreBtn;
	private ProgressBar MoreProgressBar;
	boolean isLogin = false;
	/**
	 * Makes a comment reply append to mDataList instead of replacing it. Once moreComment sets it,
	 * nothing resets it, so the post-comment path clears mDataList itself before fetching again.
	 */
	private boolean isLoadMore = false;
	private boolean hasMoreData = false;
	/**
	 * The adapter is built on this list and is handed it again through updata after every change,
	 * so the list must only be changed on the main thread.
	 */
	List<InterviewAppraise> mDataList = new ArrayList<InterviewAppraise>();
	
	
	// 第一部分
	ImageView interviewState;
	TextView phoneTxt;
	TextView nameTxt;
	TextView jobnameTxt;
	TextView popularityTxt;
	RoundImageView roundImage;
	ImageView playBtn;
	private ImageView stateImg;
	String videoUrl = "";
	/**
	 * Set from the detail reply; the meaning of each value is given where it is read. Until that
	 * reply arrives it stays 0, so playBtn shows the not-started toast.
	 */
	int livetype = 0;
	private TextView livestateTxt;
	private TextView requestroomTxt;

	/**
	 * Holds the "request" extra. It selects the layout in initData and which detail request to
	 * repeat after a conclusion is submitted.
	 */
	private int code;
	//第二部分
	TextView oNameTv;
	TextView oJobnameTv;
	TextView oPhoneTv;
	
	//第三部分
	private TextView noresultTxt;
	private TextView giveResultTxt;
	private ImageView rightImg;
	private String imgurl;
	private String name;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interview_live_detail);
		// initView must run first because initData writes into the views and the adapter that
		// initView looks up.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		// Stays visible until a successful detail reply hides it. It also stays up if there are no
		// extras or the detail request fails.
		mLoadingView.setVisibility(View.VISIBLE);

		// 第一部分
		interviewState = (ImageView) findViewById(R.id.interviewState);
		title = (TextView) findViewById(R.id.title);
		commentSize = (TextView) findViewById(R.id.commentSize);
		
		oNameTv = (TextView) findViewById(R.id.nameText);
		oJobnameTv = (TextView) findViewById(R.id.jobnameText);
		nameTxt = (TextView) findViewById(R.id.nameTxt);
		popularityTxt = (TextView) findViewById(R.id.popularityTxt);
		jobnameTxt = (TextView) findViewById(R.id.jobnameTxt);
		roundImage = (RoundImageView) findViewById(R.id.photoImg);
		findViewById(R.id.userinfoLy).setOnClickListener(this);
		phoneTxt = (TextView) findViewById(R.id.phoneTxt);
		oPhoneTv = (TextView) findViewById(R.id.phoneText);
		
		playBtn = (ImageView) findViewById(R.id.playBtn);
		listView = (MyListView) findViewById(R.id.commentListView);
		adapter = new InterviewAppraiseAdapter(mDataList, this);
		listView.setAdapter(adapter);
		requestroomTxt = (TextView) findViewById(R.id.requestroomTxt);
		MoreProgressBar = (ProgressBar) findViewById(R.id.MoreProgressBar);
		moreComment = (Button) findViewById(R.id.moreComment);
		moreBtn = (RelativeLayout) findViewById(R.id.moreBtn);
		commentEdit = (EditText) findViewById(R.id.commentEdit);
		send = (Button) findViewById(R.id.send);
		livestateTxt = (TextView) findViewById(R.id.statusTxt);
		findViewById(R.id.appraise).setOnClickListener(this);
		stateImg = (ImageView) findViewById(R.id.flagImage);
		playBtn.setOnClickListener(this);
		innerLayout = (RelativeLayout) findViewById(R.id.centerView);
		importLayout = (RelativeLayout) findViewById(R.id.ocontentLayout);

		// 第三部分
		noresultTxt = (TextView)findViewById(R.id.noresultTxt);
		giveResultTxt =(TextView)findViewById(R.id.giveResult);
		rightImg =(ImageView)findViewById(R.id.rightImg);
		
		
		giveResultTxt.setOnClickListener(this);
		innerLayout.setOnClickListener(this);
		importLayout.setOnClickListener(this);
		moreComment.setOnClickListener(this);
		send.setOnClickListener(this);
		requestroomTxt.setOnClickListener(this);
	}
	
	/**
	 * 解决TextView中的字符为null或空的处理
	 * 
	 * @param t
	 * @param value
	 */
	public void setViewText(TextView t, String value) {
		// Besides null and empty, the literal text "null" is also shown as blank. For example, a
		// server value of "null" clears the view instead of printing the word.
		if (!TextUtils.isEmpty(value) && !value.equals("null"))
			t.setText(value);
		else
			t.setText("");
	}

	/**
	 * 请求服务器
	 * */
	private void initData() {
		// A non-empty user id from the application counts as logged in. Posting and paging
		// comments check isLogin.
		userid = XtApplication.getInstance().getUserid();
		if(!TextUtils.isEmpty(userid)) {
			isLogin = true;
		}
		
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is requested, and the screen keeps its loading view.
		if(bundle != null) {
			code = bundle.getInt("request", 0);
			if(code == 19) {
				OlistItem item = (OlistItem) bundle.getSerializable("oitem");
				mid = item.getMid();
				name = item.getName();
				// The detail and comment requests go out together. Their replies are handled
				// independently by type, so they may arrive in either order.
				HttpImpl.getInstance(getApplicationContext()).getointerviewinfo(userid,mid,true);
				HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, "", mid, REQUEST_NUM, "", true);
				innerLayout.setVisibility(View.GONE);
				importLayout.setVisibility(View.VISIBLE);
				setViewText(title, name);
				oNameTv.setText(name);
				oJobnameTv.setText(item.getJobcontent());
				
			} else {
				innerLayout.setVisibility(View.VISIBLE);
				importLayout.setVisibility(View.GONE);
				
				bean = (TalentItem) bundle.getSerializable("interviewList");
				id = bean.getId();
				mid = bean.getMid();
				name = bean.getName();
				imgurl = bean.getImgurl();
				// Shows the progress dialog before the requests. onEventMainThread hides it at the
				// start of every event it receives.
				createDialog();
				HttpImpl.getInstance(getApplicationContext()).geteinterviewinfo(userid,mid,true);
				HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM, "", true);
				
				setViewText(title, name);
				setViewText(nameTxt, name);
				setViewText(jobnameTxt, bean.getJobcontent());
				
				ImageUtil.setThumbnailView(imgurl, roundImage, this,ImageUtil.callback2, false, R.drawable.ic_header_banner);
			}
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Runs for every event, including types this screen does not handle, so any event closes a
		// pending progress dialog.
		this.hideProgressDialog();
		if(event instanceof GetInterviewAppraiseResponse){
			GetInterviewAppraiseResponse mResponse = (GetInterviewAppraiseResponse)event;
			if(mResponse.getCode() == 0){
				marktime = mResponse.getMarktime();
				moreBtn.setVisibility(View.VISIBLE);
				// A missing list is treated as an empty page, so the loops and size checks below
				// need no null guard.
				List<InterviewAppraise> list = mResponse.getList() != null ? mResponse.getList() : new ArrayList<InterviewAppraise>();
				if(list.size() == 0) {
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}
				// A first-page reply replaces the list, while a load-more reply keeps the rows
				// already shown.
				if (!isLoadMore) {
					mDataList.clear();
				}
				// 判断是否还有更多数据
				hasMoreData = mDataList.size() + list.size() < mResponse.getNum();
				if (hasMoreData) {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("更多评论");
					moreComment.setEnabled(true);
				} else {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}
				if(list != null){
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				if (mDataList.size() >= mResponse.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				if(mDataList != null && mDataList.size()>0){
					// The count shows rows loaded so far, not the server total. For example, 20
					// loaded out of 25 shows "共20条评论".
					commentSize.setText("共"+mDataList.size()+"条评论");
				}else{
					commentSize.setText("暂无评论");
				}
				
				adapter.updata(mDataList);
			}
		}
		
		
		if(event instanceof GeteInterviewInfoResponse){
			GeteInterviewInfoResponse mResponse = (GeteInterviewInfoResponse)event;
			if(mResponse.getCode() == 0){
				// Only a successful reply hides the loading view; a failure leaves it visible and
				// shows a toast.
				mLoadingView.setVisibility(View.GONE);
				videoUrl = mResponse.getVideourl();

				// result is kept for the dialog's preselection, and phone is kept so the views can
				// be refilled when the detail is fetched again.
				result = mResponse.getResult();
				phone = mResponse.getTelephone();
				phoneTxt.setText(phone);
				showResultImg(result);
				livetype = mResponse.getLivetype();   //0:未开始  1:进行中  2:回看
				
				// showResultImg runs first and makes the conclusion button visible. This switch
				// then hides it for a not-started interview, so reversing the order would leave it
				// shown.
				switch (livetype) {
				case 0:
					stateImg.setVisibility(View.INVISIBLE);
					giveResultTxt.setVisibility(View.GONE);
					requestroomTxt.setVisibility(View.VISIBLE);
					break;
				case 1:
					stateImg.setBackgroundResource(R.drawable.icon_live_player);
					break;
				case 2:
					stateImg.setBackgroundResource(R.drawable.icon_back_player);
					break;
				default:
					break;
				}
				
				ImageUtil.setThumbnailView(mResponse.getImgurl(), rightImg, this,
						ImageUtil.callback2, false, R.drawable.icon_chat_photo);
				
				
				
			}
		}
		
		if(event instanceof GetointerviewinfoResponse){
			GetointerviewinfoResponse response = (GetointerviewinfoResponse)event;
			if(response.getCode() == 0){
				mLoadingView.setVisibility(View.GONE);
				videoUrl = response.getVideourl();
				result = response.getResult();
				
				phone = response.getTelephone();
				oPhoneTv.setText(phone);
				showResultImg(result);
				livetype = response.getLivetype();

				// Same handling as the other detail reply, but the state is shown as text in
				// statusTxt instead of an icon.
				switch (livetype) {
				case 0:
					livestateTxt.setText("未开始");
					giveResultTxt.setVisibility(View.GONE);
					requestroomTxt.setVisibility(View.VISIBLE);
					break;
				case 1:
					livestateTxt.setText("进行中");
					break;
				case 2:
					livestateTxt.setText("回看");
					break;
				default:
					break;
				}
				
				ImageUtil.setThumbnailView(response.getImgurl(), rightImg, this, 
						ImageUtil.callback2, false, R.drawable.icon_chat_photo);
				
				// Kept for the ocontentLayout click. It is null until this reply has arrived.
				imgList = response.getList();
				
			}
		}
		
		if(event instanceof AppraiseRResponse){
			AppraiseRResponse mResponse = (AppraiseRResponse)event;
			if(mResponse.getCode()==0){
				// After a comment is posted, the list is cleared and the comments are fetched
				// again from the first page. The response handler then rebuilds the list and
				// the count.
				mDataList.clear();
				commentEdit.setText("");
				HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM, "", true);
				T.showShort("评论成功!");
			} else if(mResponse.getCode() == -1){
				T.showShort("提交失败!");
			}
		}
		//申请直播room
		if(event instanceof RequestStreamIdResponse){
			RequestStreamIdResponse mRequestStreamIdResponse=(RequestStreamIdResponse)event;
			// -2 stops here with its own toast, so the generic failure toast below is not shown as
			// well.
			if(mRequestStreamIdResponse.getCode()==-2){
				T.show(this, "无直播权限", 3);
				return;
			} 
			// On success the co-interview screen gets the stream data plus mid, name and imgurl.
			// imgurl is only set on the TalentItem path, so it is null when code is 19.
			if(mRequestStreamIdResponse.getCode()==0){
				T.showShort("申请协同成功！");
				String streamid=mRequestStreamIdResponse.getStreamid();
				String roomid = mRequestStreamIdResponse.getRoomid();
				String streaminfo=mRequestStreamIdResponse.getStreaminfo();
				L.i(TAG, "streamid:"+streamid);
				L.i(TAG, "json:"+streaminfo);
				Intent intent=new Intent(this,live.CoInterviewActivity.class);
				intent.putExtra("start", true);
				intent.putExtra("mid", mid);
				intent.putExtra("name", name);
				intent.putExtra("imgurl", imgurl);
				intent.putExtra("streamid", streamid);
				intent.putExtra("roomid", roomid);
				intent.putExtra("streaminfo", streaminfo);
				startActivity(intent);
			}else{
				T.showShort("申请直播间失败！");
			}
		}
		//提交面试结论成功
		if(event instanceof ResultInterviewResponse){
			ResultInterviewResponse response = (ResultInterviewResponse)event;
			if(response.getCode()==0){
				T.showShort("提交面试结论成功！");
				// Fetches the detail again through the same path as initData, so the conclusion
				// icon and button text reflect the new result.
				if(code == 19) {
					HttpImpl.getInstance(getApplicationContext()).getointerviewinfo(userid,mid,true);
				} else {
					HttpImpl.getInstance(getApplicationContext()).geteinterviewinfo(userid,mid,true);
				}
			} else {
				T.showShort("提交面试结论失败！");
			}
		}
		
		if(event instanceof FailedEvent){
			int type = ((FailedEvent) event).getType();
			// Each failure type known here maps to a toast, and any other type is ignored
			// silently.
			switch (type) {
			case 82:
				T.showShort("获取评论列表失败！");
				break;
			case 42:
				T.showShort("评论失败！");
				break;
			case 86:
				T.showShort("获取详情失败！");
				break;
			case 105:
				T.showShort("获取详情失败！");
				break;
			case 125:
				T.showShort("提交面试结论异常！");
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//评论返回到详情界面
		if(requestCode == 1 && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			InterviewAppraise bean = (InterviewAppraise) b.getSerializable("bean");
			if(bean != null && mDataList != null) {
				mDataList.add(0, bean);
				adapter.updata(mDataList);
				commentSize.setText("共"+mDataList.size()+"条评论");
			}
		}
	}
	
	/** 面试结论对话框 */
	private Dialog mDialog;

	private int result;
	/**
	 * 显示面试结论选择对话框
	 */
	@SuppressLint("InflateParams")
	public void showResultDialog(int sresult) {
		// A new dialog is inflated on every call. Its checkboxes are set from the result field,
		// and checkImg and checkMap are refilled from this new view.
		View view = getLayoutInflater().inflate(R.layout.dialog_xietong_result,
				null);
		mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		float density = dm.density;
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// The dialog takes three quarters of the screen width. For example, 1080 pixels gives 810.
		wl.width = width * 3 / 4;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setAttributes(wl);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
		
		// When result is 0, every entry is unchecked and the images keep their layout defaults.
		// Otherwise the entry at result-1 is checked; for example, result 3 checks index 2.
		for (int i = 0; i < checkIndex.length; i++) {
			checkImg[i] = (ImageView) view.findViewById(checkIndex[i]);
			if (result == 0) {
				checkMap.put(i, false);
			} else {
				if (i == result-1) {
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_focus);
					checkMap.put(i, true);
				} else {
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
					checkMap.put(i, false);
				}
			}
		}
		
		view.findViewById(R.id.messageTxt).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.result1Ly).setOnClickListener(this);
		view.findViewById(R.id.result2Ly).setOnClickListener(this);
		view.findViewById(R.id.result3Ly).setOnClickListener(this);
		view.findViewById(R.id.result4Ly).setOnClickListener(this);
		view.findViewById(R.id.cancelBtn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						mDialog.cancel();
					}
				});
		view.findViewById(R.id.okButton).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						// The conclusion is sent as it stands in result: 0 when a tap cleared the
						// checkbox, which the server refuses.
						mDialog.cancel();
						createDialog();
						// Sends the value that setCheckBox or the preselection left in result,
						// then shows progress until the reply.
						HttpImpl.getInstance(getApplicationContext()).resultInterview(userid, mid, result, true);
					}
				});
	}

	private String phone;
	/**
	 * Index 0 to 3 in this array matches result values 1 to 4 and the dialog rows result1Ly to
	 * result4Ly.
	 */
	private int[] checkIndex = new int[] { R.id.checkbox1,
			R.id.checkbox2, R.id.checkbox3, R.id.checkbox4 };
	private ImageView[] checkImg = new ImageView[4];
	/**
	 * Holds the checked state for each index. showResultDialog must fill it before setCheckBox
	 * reads it, because a missing key would fail on unboxing.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	private void setCheckBox(int index) {
		// result is computed from the state before the loop flips it. Tapping index 1 while it is
		// checked sets 0, and tapping it while unchecked sets 2.
		result = checkMap.get(index) ? 0 : index+1;
		// Only one checkbox can be checked: the tapped one toggles, and every other one is
		// cleared.
		for (int i = 0; i < checkImg.length; i++) {
			if (i == index) {
				if (checkMap.get(i) == true) {
					checkMap.put(i, false);
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
				} else {
					checkMap.put(i, true);
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_focus);
				}
			} else {
				checkMap.put(i, false);
				checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send:
			commentStr = commentEdit.getText().toString();
			// The checks run in order: empty text, then login, then a non-empty id. Only when all
			// three pass is the comment posted.
			if (id!=null && userid!=null) {
				// 评论内容为空
				if (TextUtils.isEmpty(commentStr)) {
					T.showShort(getApplicationContext(), "评论内容不能为空");
				} else if (!isLogin) {
					// 游客未登录
					showLoginDlg(this);
				} else {
					if (!TextUtils.isEmpty(id)) {
						hideKeyBoard(view);
						createDialog();
						HttpImpl.getInstance(getApplicationContext()).appraiseRequest(userid, id, mid, commentStr, 3, false);
					} else {
						hideKeyBoard(view);
						T.showShort("对不起会员才可评论！");
					}
				}
			}
			break;
		case R.id.playBtn:
			// A live interview (livetype 1) opens the player in mode 0, and a replay (2) opens it
			// in mode 1. Any other livetype only shows the not-started toast.
			if (!TextUtils.isEmpty(videoUrl)) {
				Intent intents = new Intent(this, VideoPlayerActivity.class);
				Bundle bd = new Bundle();
				bd.putString("videoPath", videoUrl);
				if(livetype == 1) {
					bd.putInt("mode", 0);
					intents.putExtras(bd);
					startActivity(intents);
				}	
				else if (livetype == 2) {
					bd.putInt("mode", 1);
					intents.putExtras(bd);
					startActivity(intents);
				} 
				else {
					T.showShort("该直播未开始");
				}
				
			} else {
				T.showShort("地址不正确，无法播放！");
			}
			break;
		case R.id.giveResult:
			showResultDialog(result);
			break;
		case R.id.appraise:
			Intent intent = new Intent(this, EvaluateActivity.class);
			Bundle b = new Bundle();
			b.putString("userid", userid); 
			b.putString("aid", id); 
			b.putString("mid", mid); 
			intent.putExtras(b); 
			startActivityForResult(intent, 1);
			break;
		case R.id.requestroomTxt:
			// A room is only requested while the interview has not started, which is the same case
			// in which the button is made visible.
			if(livetype==0){
				createDialog();
				HttpImpl.getInstance(this).requestStreamId(userid, mid, 2, "", "", 0, true);
			}	
			break;
		case R.id.result1Ly:
			setCheckBox(0);
			break;
		case R.id.result2Ly:
			setCheckBox(1);
			break;
		case R.id.result3Ly:
			setCheckBox(2);
			break;
		case R.id.result4Ly:
			setCheckBox(3);
			break;

		case R.id.userinfoLy:
			intent = new Intent().setClass(this,ApplicantDetailsActivity.class);
			intent.putExtra("aid", id);
			intent.putExtra("aname", name);
			startActivity(intent);
			break;
		case R.id.moreComment:
			MoreProgressBar.setVisibility(View.VISIBLE);
			moreComment.setText("正在加载中");
			// Fewer than 10 rows means the first page was already short, so the button is closed
			// without a request.
			if(mDataList.size()<10) {
				MoreProgressBar.setVisibility(View.GONE);
				moreComment.setText("已加载全部");
				moreComment.setEnabled(false);
				return;
			}
			// Needs a cursor from an earlier reply and a logged-in user; otherwise the tap only
			// changes the button text.
			if(!marktime.equals("") && isLogin) {
				isLoadMore = true;
				createDialog();
				HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM, marktime, true);
			}
			break;
		case R.id.ocontentLayout:
			Intent mIntent = new Intent(this, OInterviewImageActivity.class);
			Bundle bd = new Bundle();
			// Passes whatever the detail reply stored, which is null if the reply has not arrived
			// yet.
			bd.putSerializable("imgList", imgList);
			mIntent.putExtras(bd);
			startActivity(mIntent);
			break;
			
		default:
			break;
		}

	}

	private ArrayList<ImgItem> imgList;
	
	/**
	 * A result of 0 shows the no-result text and the "面试结论" label. Values 1 to 4 each pick an
	 * icon. Any other non-zero value shows the icon view with its previous background and the
	 * "修改结论" label.
	 */
	private void showResultImg(int result) {
		giveResultTxt.setVisibility(View.VISIBLE);
		if(result==0){
			noresultTxt.setVisibility(View.VISIBLE);
			interviewState.setVisibility(View.GONE);
			giveResultTxt.setText("面试结论");
		}else{
			noresultTxt.setVisibility(View.GONE);
			interviewState.setVisibility(View.VISIBLE);
			giveResultTxt.setText("修改结论");
		}
		switch (result) {
		case 1:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_yes);
			break;
		case 2:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_fushi);
			break;
		case 3:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_wait);
			break;
		case 4:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_no);
			break;
		default:
			break;
		}

	}
}
