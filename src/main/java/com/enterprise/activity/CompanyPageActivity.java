/*
 * Shows a company's home page: a header card with logo, industry, scale, address and keyword
 * labels, an image-and-text introduction tab, a job list tab that loads in pages, and a carousel
 * of the company's live rooms and videos. onCreate works out whose view of which company is
 * wanted, sends the enterprise-page request, then builds the views. Each server reply arrives in
 * onEventMainThread, which fills the views and chains the next steps through mHandler: the live
 * list and live room requests go out after the page loads, and the carousel thumbnails are shown
 * after the live rooms load. Fields such as famousid, companyid, mLivelist, marktime and
 * currentShowPosition are shared by the reply handler, the click handlers and the handler
 * messages. A refresh broadcast or a result from the edit screens reloads the page.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.JobAdapter;
import com.enterprise.adapter.MainEnterpriseIntroAdapter;
import com.enterprise.adapter.RecyclerViewAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.classes.JoblistItem;
import com.enterprise.classes.LiveroomItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.GetEnterprisePageResponse;
import com.enterprise.protocol.response.GetFamousListResponse;
import com.enterprise.protocol.response.GetLiveListResponse;
import com.enterprise.protocol.response.GetLiveRoomResponse;
import com.enterprise.protocol.response.HandlemymsgResponse;
import com.enterprise.protocol.response.LiveItem;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.ImageAnimatioin;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.RLScrollView;
import com.enterprise.widget.RoundImageView;
import com.enterprise.widget.WAutoLabel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import live.CreateLiveroomActivity;

public class CompanyPageActivity extends BaseActivity implements
		View.OnClickListener, RLScrollView.OnScrollChangedListener {
	/**
	 * Sent as the "entry" extra when CompanyImgTextActivity is opened from the edit popup.
	 */
	public static final String PAGEENTRY = "companyPageEntry";
	public static final String INFOENTRY = "companyInfoEntry";
	public static final String REGISTERENTRY = "conpanyRegisterEntry";
	private String TAG = CompanyPageActivity.class.getSimpleName();
	private Context mContext;
	private LayoutInflater inflater;
	private String userid;
	private String companyid;
	/**
	 * A nonzero value makes initView show the edit button; it is forced to 0 whenever the starting
	 * intent carries extras.
	 */
	private int isAdmin;
	/**
	 * Second id sent with every enterprise-page request except the one in onActivityResult; it
	 * equals userid unless the intent supplies "aid".
	 */
	private String aid;
	/**
	 * Known only after a successful enterprise-page reply (getEid); the live-list, job-list and
	 * job-detail calls all send it.
	 */
	private String famousid;// 公司id

	private TextView editText;
	private TextView backTv;// 返回按钮
	private TextView titleTxt;// 头部标题

	private RelativeLayout selectHeadLy = null;// 头部切换视图
	private TextView selectItemTv = null;// 移动视图
	private TextView mLoadMoreTxt;// 加载更多
	/**
	 * Half the screen width, set in initSelectItem; the tab highlight moves by one offset per tab.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Index into titleStr: 0 for the info tab, 1 for the jobs tab.
	 */
	private int currIndex = 0;// 当前页卡编号
	private String[] titleStr = { "公司信息", "招聘职位" };

	private RelativeLayout resumeLayout;// 无数据
	private LinearLayout jobinfoView;// 职位列表布局
	private LinearLayout morejobLy;// 加载更多
	private ProgressBar load_progressbar;// 加载进度条

	private RelativeLayout topImageLy;// 视频观看布局
	private RelativeLayout topImageViewLy;// 第一张图层布局
	private RelativeLayout topImageSwichLy;// 第二张图层布局
	private ImageView topImageView;// 第一张图层
	private ImageView topImageViewSwich;// 第二张图层

	private RoundImageView mPhotoImg;// 公司头像
	private TextView mScale;// 公司行业和规模
	private TextView companynameTv;// 公司名称
	private View companyAddressly;// 公司地址布局
	private TextView companyAddress;// 公司地址
	private WAutoLabel autoLabel;// 公司关键字标签

	private ImageView topImageViewLogo;// 标识图片
	private ImageView topImageSwichLogo;// 第二张图标识

	private MyListView companyinfoListView;// 公司信息列表
	private MyListView mJoblistView;// 工作职位列表

	private View companyIntroView;
	private View companyPostView;

	private Animation animationFadeIn;
	private Animation animationFadeOut;

	/**
	 * Index into mLivelist and bitmapList of the item in the large top image; it starts at 0,
	 * matching message 0, which shows item 0.
	 */
	private int currentShowPosition;
	private PopupWindow popupWindow;
	private RLScrollView mainScrollView;

	
	private MainEnterpriseIntroAdapter imageTextAdapter;
	private ArrayList<ImageTextInfo> imageTextList;

	private RelativeLayout contentLy;
	private RelativeLayout titlebar;
	private LinearLayout tl;
	private LinearLayout tl_2;

	/**
	 * Horizontal offset for showAsDropDown, computed once in initPopupWindow.
	 */
	int xPos;
	private GetEnterprisePageResponse enterpriseInfo = null;
	/**
	 * Count sent with the live-list and job-list requests.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * Paging cursor: replaced by each successful job-list reply and sent back by the load-more
	 * request.
	 */
	private String marktime = "";

	private JobAdapter mJobAdapter;

	private LoadingView mloadingView;

	private ArrayList<LiveroomItem> mLivelist;
	private View playly;
	private View viewNull;

	private RecyclerView MyRecyclerView;
	private RecyclerViewAdapter mRecyclerAdapter;
	/**
	 * Filled on a background thread with exactly one entry per live room, in mLivelist order; an
	 * entry is null when the room has no image URL or the load returned null.
	 */
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Handed to the carousel adapter at construction and filled in step with bitmapList, so both
	 * lists have the same length and order.
	 */
	private ArrayList<Bitmap> roundedCornerBitmap = new ArrayList<Bitmap>();
	private View playLayout;
	/**
	 * Set after the first successful job-list reply so that returning to the jobs tab does not
	 * request the first page again.
	 */
	private boolean isGetPublishData = false;
	/**
	 * Set when the page reply has introduction items; passed to CompanyInfoActivity.
	 */
	private boolean isUploadImgTxtIntro = false;

	// 控制动画视频顺序
	Handler mHandler = new Handler() {
		// Message 0 is posted by the thumbnail thread once every bitmap is loaded, and it runs
		// here on the main thread so the views can be touched; messages 1 and 2 are posted from
		// the enterprise-page reply, after famousid and companyid are known.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 初始化适配器（缩略图）
				mRecyclerAdapter.updateList(bitmapList, mLivelist);
				// bitmapList has at least one entry here, because the loading thread only starts
				// when mLivelist is non-empty and adds one entry per item.
				setViewBitmap(topImageView, bitmapList.get(0), topImageViewLogo,
						mLivelist.get(0).getStatus());
				break;
			case 1:// 获取企业直播列表
				HttpImpl.getInstance(mContext).getLivelist(userid, famousid, REQUEST_NUM, "", true);
				break;
			case 2:// 获取企业专场直播

				HttpImpl.getInstance(mContext).getLiveroom(userid, companyid,
						"", 1, true);
				break;
			default:
				break;
			}
		};
	};

	private ArrayList<JoblistItem> mJoblist = new ArrayList<JoblistItem>();// 工作列表

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_main_enterprise_new);
		mContext = this;

		// requestData must run before initView, because initView reads the isAdmin value computed
		// here to show or hide the edit button.
		requestData();

		initView();

	}

	@SuppressLint("NewApi")
	private void requestData() {
		// 是否为招聘官
		isAdmin = XtApplication.getInstance().getIsAdamin();
		L.i(TAG, "isAdmin = " + isAdmin);

		// userid是自己的id
		userid = XtApplication.getInstance().getUserid();

		// aid为查看别人内容时的参数
		aid = userid;
		boolean isSelf = true;

		// Extras mean another user's view: missing "aid" or "userid" keys keep the user's own id,
		// a missing "companyid" becomes empty, and edit rights are removed.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// other user
			aid = bundle.getString("aid", aid);
			userid = bundle.getString("userid", userid);
			companyid = bundle.getString("companyid", "");
			isSelf = bundle.getBoolean("isSelf", true);

			isAdmin = 0;

		}

		// isSelf defaults to true even when extras exist, so companyid is replaced by the user's
		// own company id unless the caller passes isSelf false.
		if (isSelf) {
			companyid = XtApplication.getInstance().getCompanyId();
		}

		// The dialog opened here is paired with hideProgressDialog at the top of
		// onEventMainThread, which runs for every event.
		createDialog();
		HttpImpl.getInstance(this).getenterprisepage(userid, aid, companyid,
				true);

		// 注册广播 用于跳转页面刷新
		registerBroadcast();

	}

	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The title background fades in as the page scrolls: at y = 50 its alpha is 50; at y = 300
		// it is capped at 255.
		if (y < 256) {
			tl.getBackground().setAlpha(y);
		} else {
			tl.getBackground().setAlpha(255);
		}

		// The second bar fades out over the first 100 pixels: at y = 40 its alpha is 215; beyond
		// 100 it is 0.
		if (y > 100) {
			tl_2.getBackground().setAlpha(0);
		} else {
			tl_2.getBackground().setAlpha(255 - y);
		}

	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		
		backTv = (TextView) findViewById(R.id.backTv);
		backTv.setText("");

		titleTxt = (TextView) findViewById(R.id.title);
		titleTxt.setText("公司详情");

		editText = (TextView) findViewById(R.id.editText);
		if (isAdmin == 0) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setVisibility(View.VISIBLE);
		}
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		titlebar.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tl = (LinearLayout) findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.main_title_bg));
		// Starts fully transparent to match scroll position 0; onScrollChanged raises it.
		tl.getBackground().setAlpha(0);

		tl_2 = (LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);

		mainScrollView = (RLScrollView) findViewById(R.id.mainScrollView);
		
		mainScrollView.setOnScrollListener(this);

		topImageLy = (RelativeLayout) findViewById(R.id.topImageLy);

		// Stays hidden until a live-room reply with items calls showLiveList.
		topImageLy.setVisibility(View.GONE);
		playLayout = findViewById(R.id.playLayout);

		topImageViewLy = (RelativeLayout) findViewById(R.id.topImageViewLy);
		topImageSwichLy = (RelativeLayout) findViewById(R.id.topImageSwichLy);

		topImageView = (ImageView) findViewById(R.id.topImageView);
		topImageViewSwich = (ImageView) findViewById(R.id.topImageViewSwich);

		topImageViewLogo = (ImageView) findViewById(R.id.topImageViewLogo);
		topImageSwichLogo = (ImageView) findViewById(R.id.topImageSwichLogo);

		MyRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		// 设置布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		MyRecyclerView.setLayoutManager(linearLayoutManager);

		// mLivelist is still unset at this point; message 0 later passes the loaded lists in
		// through updateList.
		mRecyclerAdapter = new RecyclerViewAdapter(this, roundedCornerBitmap,
				mLivelist);
		// 添加适配器的点击事件
		mRecyclerAdapter
				.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {

					// 处理点击事件
					@Override
					public void onItemClick(View view, final int position) {
						// Tapping the item already shown does nothing. Moving to a higher index
						// uses the push-left animations and moving to a lower one uses push-right;
						// for example 0 to 2 slides left and 2 to 1 slides right.
						if (currentShowPosition != position) {
							final Bitmap bitmap = bitmapList.get(position);
							final int site = position;

							if (position > currentShowPosition) {
								animationFadeIn = AnimationUtils
										.loadAnimation(mContext,
												R.anim.push_left_in);
								animationFadeOut = AnimationUtils
										.loadAnimation(mContext,
												R.anim.push_left_out);
							} else {
								animationFadeIn = AnimationUtils
										.loadAnimation(mContext,
												R.anim.push_right_in);
								animationFadeOut = AnimationUtils
										.loadAnimation(mContext,
												R.anim.push_right_out);
							}

							// Both layers animate together: the main layer leaves while the switch
							// layer, holding the new image, comes in.
							topImageViewLy.startAnimation(animationFadeOut);

							topImageSwichLy.startAnimation(animationFadeIn);

							// Updated before the animation ends, so a tap on playly during the
							// slide already opens the newly chosen item.
							currentShowPosition = position;

							animationFadeOut
									.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationStart(
												Animation animation) {
											// At the start, the new image and status logo go on
											// the switch layer, which is made visible. At the end,
											// the same image moves onto the main layer and the
											// switch layer is hidden, leaving the main layer
											// showing the item at rest.
											setViewBitmap(topImageViewSwich,
													bitmap,
													topImageSwichLogo,
													mLivelist.get(site)
															.getStatus());

											topImageSwichLy
													.setVisibility(View.VISIBLE);
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {
											setViewBitmap(topImageView, bitmap,
													topImageViewLogo,
													mLivelist.get(site)
															.getStatus());
											topImageSwichLy
													.setVisibility(View.GONE);
										}
									});

						}
					}

				});
		viewNull = findViewById(R.id.viewNull);

		// 设置适配器
		MyRecyclerView.setAdapter(mRecyclerAdapter);

		playly = findViewById(R.id.playly);

		playly.setClickable(true);
		playly.setOnClickListener(this);

		mPhotoImg = (RoundImageView) findViewById(R.id.roundImgView);// 公司头像
		mScale = (TextView) findViewById(R.id.ecompanyScale);// 公司行业和规模
		companynameTv = (TextView) findViewById(R.id.ecompanynameTV);// 公司名称

		
		companyAddressly=findViewById(R.id.companyAddressly);
		companyAddressly.setOnClickListener(this);
		
		companyAddress = (TextView) findViewById(R.id.companyAddress);// 公司地址

		autoLabel = (WAutoLabel) findViewById(R.id.auto_label);// 公司关键字标签

		findViewById(R.id.firstIndex).setOnClickListener(this);
		findViewById(R.id.secondIndex).setOnClickListener(this);
		findViewById(R.id.onlineshowLy).setOnClickListener(this);

		initSelectItem();

		inflater = LayoutInflater.from(this);

		contentLy = (RelativeLayout) findViewById(R.id.contentLy);
		// The info tab's list is added first; the tab clicks swap which view contentLy holds.
		companyIntroView = inflater.inflate(R.layout.view_my_listview, null);
		companyinfoListView = (MyListView) companyIntroView
				.findViewById(R.id.myListView);// 公司信息列表
		contentLy.addView(companyIntroView);

		mloadingView = (LoadingView) findViewById(R.id.mloadingView);

	}


	private void initSelectItem() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int getWidth = wm.getDefaultDisplay().getWidth();

		// For example, on a 1080-pixel-wide screen offset is 540, so the highlight covers exactly
		// one of the two tabs.
		offset = getWidth / 2;

		int height = getResources()
				.getDimensionPixelSize(R.dimen.widget_size_30);

		selectItemTv = new TextView(this);
		selectItemTv.setText(titleStr[0]);
		selectItemTv.setTextColor(getResources().getColor(R.color.white));
		selectItemTv.setTextAppearance(this, R.style.newheader_title_style);
		selectItemTv.setGravity(Gravity.CENTER);
		selectItemTv.setWidth(offset);
		selectItemTv.setHeight(height);

		selectItemTv.setBackgroundResource(R.color.blue_switcher);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				offset, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 equals RelativeLayout.TRUE, which centres the highlight vertically in the switcher.
		param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		selectHeadLy = (RelativeLayout) findViewById(R.id.switerLayout);
		selectHeadLy.addView(selectItemTv, param);
	}

	private void switchAnimation(int positon) {
		// Slides the highlight from the current tab's x position to the new one; with offset 540,
		// going from tab 0 to tab 1 moves it from x 0 to x 540. It then records the new tab and
		// relabels the highlight.
		ImageAnimatioin.SetImageSlide(selectItemTv, offset * currIndex, offset
				* positon, 0, 0);
		currIndex = positon;
		selectItemTv.setText(titleStr[positon]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from unregistering is printed and swallowed, so destruction carries on.
		try {
			if (mBroadcastReceiver != null)
				unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		// Runs for every event, whichever type it turns out to be.
		hideProgressDialog();

		if (event instanceof GetEnterprisePageResponse) {
			mloadingView.setVisibility(View.GONE);
			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			if (response.getCode() == 0) {
				this.enterpriseInfo = response;
				// The edit button's listener is attached only after a successful reply, so the
				// popup can never open while enterpriseInfo is still null.
				editText.setOnClickListener(this);
				// An empty companyid is filled from the reply, which is the case when a caller
				// passes isSelf false without a companyid.
				if (TextUtils.isEmpty(companyid)) {
					companyid = response.getCompanyid();
				}
				famousid = response.getEid();
				// Sent only now, because the live-list request needs famousid from this reply.
				mHandler.sendEmptyMessage(1);

				titleTxt.setText("公司主页");

				ImageUtil.setThumbnailView(response.getCompanylogo(),
						mPhotoImg, this, ImageUtil.callback2, false,
						R.drawable.icon_chat_photo);

				int industry = response.getIndustry();
				String[] industryArray = getResources().getStringArray(
						R.array.industry_arrays);
				String industryStr = "";
				// Industry and scale are indexes into string arrays; an out-of-range index, such
				// as 20 against a 15-entry array, leaves that part empty.
				if (industry >= 0 && industry < industryArray.length) {
					industryStr = industryArray[industry];
				}

				int scale = response.getCompanyscale();
				String[] scaleArray = getResources().getStringArray(
						R.array.companyscale_array);
				String scaleStr = "";
				if (scale >= 0 && scale < scaleArray.length) {
					scaleStr = scaleArray[scale];
				}

				mScale.setText(CommonUtil.concateString(industryStr, scaleStr,
						" | "));

				if (TextUtils.isEmpty(response.getCompanyname())) {
					companynameTv.setVisibility(View.GONE);
				} else {
					companynameTv.setText(response.getCompanyname());
				}

				if (TextUtils.isEmpty(response.getCompanyaddr())) {

					companyAddressly.setVisibility(View.GONE);
				} else {
					companyAddress.setText(response.getCompanyaddr());

				}

				String[] tagArray = CommonUtil.getArray(response
						.getCompanybright());
				// With no keyword tags, the label view is hidden instead of being shown empty.
				if (tagArray.length <= 0) {
					autoLabel.setVisibility(View.GONE);
				} else {
					autoLabel.setVisibility(View.VISIBLE);
					autoLabel.setFairLabelArray(tagArray, 8);
				}

				 // The introduction list is replaced only when the reply has items; an empty list
				 // leaves the old adapter in place.
				 if (response.getList() != null && response.getList().size() > 0) {
					 isUploadImgTxtIntro=true;
					 imageTextList = response.getList();
					 
					 imageTextAdapter=new MainEnterpriseIntroAdapter(this, imageTextList);
					 companyinfoListView.setAdapter(imageTextAdapter);
					 
					
				 }
				// Sends the live-room request after the header is filled.
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				mHandler.sendMessage(msg);
			} else {
				T.showShort("获取企业详情失败！");
				mloadingView.setConentVisible(true);
				finish();
			}
		}
		if (event instanceof GetLiveRoomResponse) {
			GetLiveRoomResponse response = (GetLiveRoomResponse) event;
			if (response.getCode() == 0) {
				mLivelist = response.getList();
				if (mLivelist != null && mLivelist.size() > 0) {
					showLiveList();
					// The lists are cleared because a refresh can deliver a second live-room
					// reply; without this the old thumbnails would stay in front of the new ones.
					bitmapList.clear();
					roundedCornerBitmap.clear();
					new Thread() {
						@Override
						public void run() {
							// Each image is loaded synchronously off the main thread, one room at
							// a time, so the carousel fills only after the slowest image has been
							// loaded.
							for (LiveroomItem info : mLivelist) {
								if (!TextUtils.isEmpty(info.getVideoimg())) {
									Bitmap bitmap = ImageLoader.getInstance()
											.loadImageSync(info.getVideoimg());
									bitmapList.add(bitmap);
									if (bitmap != null) {
										roundedCornerBitmap.add(bitmap);
									} else {
										roundedCornerBitmap.add(null);
									}
								} else {
									bitmapList.add(null);
									roundedCornerBitmap.add(null);
								}
							}
							// mHandler was created on the main thread, so message 0 runs there
							// even though it is posted from this worker thread.
							mHandler.sendEmptyMessageDelayed(0, 0);
						}
					}.start();
				}
			}
		}
		if (event instanceof GetFamousListResponse) {
			GetFamousListResponse response = (GetFamousListResponse) event;
			if (response.getCode() == 0) {
				isGetPublishData = true;
				ArrayList<JoblistItem> mList = response.getJoblist();
				// The cursor is saved even when the page comes back empty.
				marktime = response.getMarktime();
				if (mList != null && mList.size() > 0) {
					resumeLayout.setVisibility(View.GONE);
					jobinfoView.setVisibility(View.VISIBLE);

					for (int i = 0; i < mList.size(); i++) {
						// New items are appended to the existing list, so each load-more reply
						// adds to what is already on screen.
						mJoblist.add(mList.get(i));
					}

					// 加载更多
					mJobAdapter.updata(mJoblist);

					// The load-more row stays while fewer items are held than the reply's total;
					// for example, with a total of 25, it shows after 10 and 20 items and hides at
					// 25.
					if (mJoblist.size() < response.getNum()) {
						morejobLy.setVisibility(View.VISIBLE);
						morejobLy.setEnabled(true);
						load_progressbar.setVisibility(View.GONE);
						mLoadMoreTxt.setText("加载更多");
					} else {
						morejobLy.setVisibility(View.GONE);
					}
				} else {
					// An empty page after earlier items keeps those items; the empty-state view
					// appears only when nothing was ever loaded.
					if (mJoblist.size() <= 0) {
						resumeLayout.setVisibility(View.VISIBLE);
						jobinfoView.setVisibility(View.GONE);
					}
				}
			} else {
				T.showShort("获取职位列表失败！");
				resumeLayout.setVisibility(View.VISIBLE);
				jobinfoView.setVisibility(View.GONE);
			}
		}
		if (event instanceof HandlemymsgResponse) {
			HandlemymsgResponse response = (HandlemymsgResponse) event;
			if (response.getCode() == 0) {
				L.i("HandlemymsgDao", "处理消息成功!");
			}
		}
		if (event instanceof GetLiveListResponse) {
			GetLiveListResponse response = (GetLiveListResponse) event;
			if (response.getCode() == 0) {
				List<LiveItem> list = response.getList();
				if (list != null && list.size() > 0) {
					// Only the first item is used; it is captured as final so that the play
					// button's listener can read it later.
					final LiveItem info = list.get(0);
					playLayout.setVisibility(View.VISIBLE);
					topImageLy.setVisibility(View.GONE);
					viewNull.setVisibility(View.GONE);
					titlebar.setBackgroundColor(getResources().getColor(
							R.color.transparent));

					ImageView playVideo = (ImageView) findViewById(R.id.playVideo);
					playVideo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									LivelistActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id", famousid);
							bundle.putInt("livetype", info.getLivetype());
							bundle.putString("liveimg", info.getLiveimg());
							bundle.putString("liveurl", info.getLiveurl());
							bundle.putString("liveconent", info.getLiveconent());
							bundle.putLong("livetime", info.getLivetime());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				} else {
					viewNull.setVisibility(View.VISIBLE);
					playLayout.setVisibility(View.GONE);
				}
			} else {
				T.showShort("获取企业专场直播表失败！");
			}
		}

		// One failure type closes the page and another restores the load-more row so the user can
		// try again; the others only show a message.
		if (event instanceof FailedEvent) {
			FailedEvent failedEvent = (FailedEvent) event;
			int type = failedEvent.getType();
			switch (type) {
			case 67:
				T.showShort("获取企业主页异常，请检查网络！");
				mloadingView.setConentVisible(true);
				finish();
				break;
			case 46:
				T.showShort("获取职位列表异常，请检查网络！");
				morejobLy.setEnabled(true);
				load_progressbar.setVisibility(View.GONE);
				mLoadMoreTxt.setText("加载更多");
				break;
			case 58:
				T.showShort("获取企业专场直播表异常，请检查网络！");
				break;
			case 117:
				T.showShort("获取企业专场直播间失败，请检查网络！");
			default:
				break;
			}
		}

	}

	private void showLiveList() {
		// Reveals the carousel and play area and hides the empty placeholder.
		topImageLy.setVisibility(View.VISIBLE);
		MyRecyclerView.setVisibility(View.VISIBLE);
		playly.setVisibility(View.VISIBLE);
		viewNull.setVisibility(View.GONE);
	}

	private void setViewBitmap(ImageView imageView, Bitmap bitmap,
			ImageView imageLogo, int status) {
		// A null bitmap shows the placeholder drawable. Status 1 shows the live logo, 0 the video
		// logo, and 2 hides the logo view; any other value leaves the logo as it was.
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.image_detail);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		if (status == 1) {
			imageLogo.setImageResource(R.drawable.ic_live_logo);
		} else if (status == 0) {
			imageLogo.setImageResource(R.drawable.ic_video_logo);
		} else if (status == 2) {
			imageLogo.setVisibility(View.GONE);
		}
	}

	public void initPopupWindow(View parent) {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_edit_company, null);
		// The popup content is drawn at 70 percent opacity.
		contentView.setAlpha((float) 0.7);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();

		// The size comes from the screen width: at 1080 pixels the popup is 432 by 270.
		popupWindow = new PopupWindow(contentView,
				(int) (screenWidth / 2.5), screenWidth / 4);

		contentView.findViewById(R.id.popupCompanyinfoLy).setOnClickListener(
				this);
		contentView.findViewById(R.id.popupImageTextIntroLy).setOnClickListener(
				this);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Right-aligns the popup under the parent with a 15-pixel margin; with a 1080-pixel parent
		// and a 432-pixel popup, xPos is 633.
		xPos = parent.getWidth() - popupWindow.getWidth() - 15;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		// The company's address on the map, with bus, car and walk routes to it.
		case R.id.companyAddressly:
			if (enterpriseInfo != null) {
				Intent map = new Intent(mContext, LocationActivity.class);
				map.putExtra("type", 5);
				map.putExtra("address", enterpriseInfo.getCompanyaddr());
				// Empty coordinates become 0.0; a non-empty string is parsed as a double.
				map.putExtra("latitude", TextUtils.isEmpty(enterpriseInfo.getLatitude()) ? 0.0 : Double.parseDouble(enterpriseInfo.getLatitude()));
				map.putExtra("longitude", TextUtils.isEmpty(enterpriseInfo.getLongitude()) ? 0.0 : Double.parseDouble(enterpriseInfo.getLongitude()));
				startActivity(map);
			}
			break;
		case R.id.onlineshowLy:
			startActivity(new Intent(mContext, CreateLiveroomActivity.class));
			break;
		case R.id.playly:
			// The chosen item's status decides the mode: status 1 opens with mode 0, status 0 with
			// mode 1, and any other status shows a message and opens nothing.
			if (!TextUtils.isEmpty(mLivelist.get(currentShowPosition)
					.getVideourl())) {
				Intent intent = new Intent(mContext, LiveRoomNewActivity.class);
				intent.putExtra("id", mLivelist.get(currentShowPosition)
						.getId());
				if (mLivelist.get(currentShowPosition).getStatus() == 1) {
					intent.putExtra("mode", 0);
				} else if (mLivelist.get(currentShowPosition).getStatus() == 0) {
					intent.putExtra("mode", 1);
				} else {
					T.showShort("视频地址不存在！！");
					break;
				}
				startActivity(intent);
			} else {
				T.showShort("视频地址不存在！");
				break;
			}
			break;

		case R.id.morejobLy:// 加载更多职位列表数据
			// The row is disabled until a reply or a failure re-enables it or hides it, so
			// repeated taps cannot send overlapping page requests.
			morejobLy.setEnabled(false);
			mLoadMoreTxt.setText("正在加载...");
			load_progressbar.setVisibility(View.VISIBLE);
			HttpImpl.getInstance(this).getFamousList(userid, famousid,
					companyid, REQUEST_NUM, marktime, true);
			break;

		case R.id.editText:
			// The popup is built on the first tap and reused after that.
			if (popupWindow == null) {
				initPopupWindow(titlebar);
			}
			popupWindow.showAsDropDown(titlebar, xPos, 0);
			break;
		case R.id.popupCompanyinfoLy:
			Intent intent = new Intent(this, CompanyInfoActivity.class);
			intent.putExtra("enterpriseInfo", enterpriseInfo);
			intent.putExtra("isUploadImgTxtIntro", isUploadImgTxtIntro);
			// Both edit entries use request code 20, which onActivityResult answers by reloading
			// the page.
			startActivityForResult(intent, 20);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;
		case R.id.popupImageTextIntroLy:
			
			Intent in = new Intent(this, CompanyImgTextActivity.class);
			in.putExtra("enterpriseInfo", enterpriseInfo);
			in.putExtra("entry", PAGEENTRY);
			startActivityForResult(in, 20);
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			break;

		case R.id.firstIndex:
			switchAnimation(0);
			// Switching tabs swaps the single child of contentLy; the job view keeps its loaded
			// items between switches.
			contentLy.removeAllViews();
			contentLy.addView(companyIntroView);
			break;

		case R.id.secondIndex:
			switchAnimation(1);

			// The job view is built the first time the tab is opened, so it always exists before
			// any job-list reply is handled.
			if (companyPostView == null) {
				initCompanyPostView();
			}
			contentLy.removeAllViews();
			contentLy.addView(companyPostView);

			if (!isGetPublishData) {
				createDialog();
				// The first page is requested 300 ms later through a new Handler on the main
				// thread, with an empty marktime instead of the saved cursor.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						HttpImpl.getInstance(mContext).getFamousList(userid,
								famousid, companyid, REQUEST_NUM, "", true);
					}
				}, 300);

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A reload happens only when the edit screen returned data; this request sends userid as
		// both the user and the aid argument.
		if (data != null && requestCode == 20) {
			createDialog();
			HttpImpl.getInstance(this).getenterprisepage(userid, userid,
					companyid, true);
		}
	}

	// 职位列表
	private void initCompanyPostView() {
		// Sets the jobinfoView, resumeLayout, morejobLy, load_progressbar and mLoadMoreTxt fields
		// that the job-list reply and the load-more click rely on.
		companyPostView = inflater.inflate(R.layout.joblist_layout, null);
		
		jobinfoView = (LinearLayout) companyPostView
				.findViewById(R.id.jobinfoLy);
		resumeLayout = (RelativeLayout) companyPostView
				.findViewById(R.id.resumeRlayout);

		mLoadMoreTxt = (TextView) companyPostView
				.findViewById(R.id.morejobTxt);
		morejobLy = (LinearLayout) companyPostView
				.findViewById(R.id.morejobLy);

		morejobLy.setOnClickListener(this);

		load_progressbar = (ProgressBar) companyPostView
				.findViewById(R.id.load_progressbar);

		mJoblistView = (MyListView) companyPostView
				.findViewById(R.id.mJoblistview);

		mJobAdapter = new JobAdapter(this, mJoblist);
		mJoblistView.setAdapter(mJobAdapter);
		mJoblistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
				// position indexes into mJoblist, the same list the adapter was given.
				JoblistItem item = mJoblist.get(position);
				Intent intent = new Intent(mContext,
						JobDetailsActivity.class);
				intent.putExtra("famousid", famousid);
				intent.putExtra("jobname", item.getJobcontent());
				intent.putExtra("jobinfoid", item.getJobinfoid());
				intent.putExtra("mode", 10);
				startActivity(intent);
			}
		});

	}

	private void registerBroadcast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(REFRESH_UI_PAGE_ACTION);
		// Registered from requestData in onCreate and unregistered in onDestroy.
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * The only action that registerBroadcast adds to the filter, so it is the only action
	 * mBroadcastReceiver gets through that registration.
	 */
	public static final String REFRESH_UI_PAGE_ACTION = "refreshCompanyPage";
	public static final String REFRESH_UI_INFO_ACTION = "refreshCompanyInfo";

	public static final String REFRESH_UI_REGISTER_ACTION = "refreshCompanyRegister";
	/** 广播接收者（用于接收数据更改广播） **/
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads with the same userid, aid and companyid used by the first load, so the page
			// shows the same company with fresh data.
			if (intent.getAction().equals(REFRESH_UI_PAGE_ACTION)) {
				createDialog();
				HttpImpl.getInstance(mContext).getenterprisepage(userid, aid, companyid, true);
			}
		}
	};
}
