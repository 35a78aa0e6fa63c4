/*
 * Shows the detail page of one school job fair, where a user can join or collect the fair and open
 * its live rooms, company show posts, alumni and companies. onCreate reads the fair id from the
 * intent extras and requests the fair info. onEventMainThread handles each network response by its
 * class and sends mHandler messages that request the live rooms and the show list and then fill
 * the page. Live room images load on a worker thread and are handed back to the main thread before
 * message 0 binds them. When more than one show post exists, a Timer makes ChangeViewHandler
 * rotate the shown post every four seconds.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.FamousAlumniRecyclerViewAdapter;
import com.enterprise.adapter.JobfairGridAdapter;
import com.enterprise.adapter.MainjobfairIntroAdapter;
import com.enterprise.adapter.RecyclerViewAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.FamousAlumniItem;
import com.enterprise.classes.FamousEnterpriseItem;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.classes.LiveroomItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.CollectionResponse;
import com.enterprise.protocol.response.DiscoveryShowListResponse;
import com.enterprise.protocol.response.GetJobfaridInfoResponse;
import com.enterprise.protocol.response.GetLiveRoomResponse;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.RequestJobfairResponse;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.MyGridView;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.RLScrollView;
import com.enterprise.widget.RoundImageView;
import com.enterprise.widget.WAutoLabel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class JobfairSchoolyardActivity extends BaseActivity implements View.OnClickListener, RLScrollView.OnScrollChangedListener {

	private Context mContext;
	private ImageView collectImg;
	
	private ImageView topImageView,topImage;
	private ImageView topImageViewSwich;
	
	/**
	 * topImageViewLy shows the current live room and topImageSwichLy is the layer slid in during a
	 * switch. topImageLy is shown when live rooms exist and topImageLayout when there are none.
	 */
	private RelativeLayout topImageLy,topImageViewLy,topImageSwichLy;
	
	private ImageView topImageViewLogo,topImageSwichLogo;
	
	/**
	 * tl and tl_2 are the two title bars whose background alpha follows the scroll position in
	 * onScrollChanged.
	 */
	private LinearLayout tl, tl_2,topImageLayout,mainLayout;
	private RLScrollView mainScrollView;
	private WAutoLabel tagLabel;

	private TextView jobfairTxt,jobfairSwichTxt;
	
	private RoundImageView jobfairIcon,jobfairSwichIcon;
	private TextView jobNumTxt, talentNumTxt;
	private RecyclerView famousAlumniRecyclerView;
	private MyListView introduceListView;
	private TextView mCompanyTv,mJoinTv;
	private LoadingView mLoadingView;

    /**
     * infomationDataLy shows the current show post and infomationDataSwichLy is the layer slid in
     * while rotating. infomationNoDataLy is shown instead when the show list is empty.
     */
    private View infomationNoDataLy,infomationDataLy,infomationDataSwichLy;
	
	/**
	 * Request code passed to startActivityForResult each time JobfairInformationShowActivity is
	 * opened, from the panel or from a post's text.
	 */
	private int JUMPTOSHOWLIST=1000;
	
	private View playly;
	private MainjobfairIntroAdapter introduceAdapter;
	private FamousAlumniRecyclerViewAdapter famousAlumniAdapter;
	private RecyclerViewAdapter liveRoomAdapter;
	
	/**
	 * These start empty; list, mlist and elist are replaced by the lists in the fair info response
	 * rather than filled in place.
	 */
	private ArrayList<ImageTextInfo> list = new ArrayList<ImageTextInfo>();
	private ArrayList<FamousAlumniItem> mlist = new ArrayList<FamousAlumniItem>();
	private ArrayList<FamousEnterpriseItem> elist = new ArrayList<FamousEnterpriseItem>();
	
	private String userid,jobfairid,city;
	private RecyclerView liveroomRecyclerView;
	/**
	 * Index into mLivelist and bitmapList of the room shown in the top banner. Message 0 resets it
	 * to 0, a room tap changes it, and the play click reads it.
	 */
	private int currentDisplayPosition;
	private Animation animationFadeIn, animationFadeOut;
	/**
	 * type is sent with the join request and to CompanylistActivity. isjoin becomes 1 after a
	 * successful join request. isAttend is never changed here, so it is always passed as 0.
	 */
	private int type = 1,isAttend=0,isjoin=0,isPublish = 0;
	
	/**
	 * bitmapList holds the banner images and roundedCornerBitmap the images given to the live room
	 * adapter. Both are replaced on the main thread by lists with one entry per room in mLivelist.
	 */
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private ArrayList<Bitmap> roundedCornerBitmap = new ArrayList<Bitmap>();
	/**
	 * Null until the first live room response with rooms arrives and its images are loaded.
	 */
	private ArrayList<LiveroomItem> mLivelist;
	private ArrayList<GetShowListItem> mShowList;

	/**
	 * Number of show posts asked for in each discoveryShowList call.
	 */
	private int REQUEST_NUM = 10;
	private String marktime = "";
	
	/**
	 * 0 means the fair is not collected and any other value means collected. It is set from the
	 * fair info and flipped on each successful CollectionResponse.
	 */
	private int isCollection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_jobfair_schoolyard);
		getData();
		initView();
	}
	
	@SuppressLint("NewApi")
	private void getData() {
		userid=XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Falls back to an empty id when the extra is missing.
			jobfairid=bundle.getString("jobfairid","");
			isPublish = bundle.getInt("isPublish", 0);
			city=bundle.getString("city");
			createDialog();
			HttpImpl.getInstance(this).getJobfaridinfo(userid,jobfairid,true);
		}
	}

	Timer timer;

	/**
	 * Fades tl in and tl_2 out as the page scrolls. At t = 50, tl gets alpha 50 and tl_2 gets 205.
	 * At t = 300, tl is capped at 255 and tl_2 is 0, since any t above 100 hides it.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (t < 256) {
			tl.getBackground().setAlpha(t);
		} else
			tl.getBackground().setAlpha(255);
		if (t > 100) {
			tl_2.getBackground().setAlpha(0);
		} else
			tl_2.getBackground().setAlpha(255 - t);
	}

	/**
	 * Binds the views, sets up the two horizontal RecyclerViews with their adapters, and registers
	 * the refresh receiver. It must run before any response arrives, because the event handlers
	 * write to these fields.
	 */
	private void initView() {
		RelativeLayout title_bar_r = (RelativeLayout) findViewById(R.id.title_i);
		title_bar_r.setBackgroundColor(getResources().getColor(R.color.transparent));
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.backTv)).setText("");
		((TextView) findViewById(R.id.title)).setText("详情");
        collectImg = (ImageView) findViewById(R.id.collectImg);
        collectImg.setOnClickListener(this);

		tl = (LinearLayout) findViewById(R.id.tl);
		tl.setBackgroundColor(getResources().getColor(R.color.titlebar_bg));
		// Starts at alpha 0 for tl and 255 for tl_2, the same values onScrollChanged gives for t =
		// 0.
		tl.getBackground().setAlpha(0);
		tl_2 = (LinearLayout) findViewById(R.id.tl_2);
		tl_2.getBackground().setAlpha(255);

		mainScrollView = (RLScrollView) findViewById(R.id.mainScrollView);
		mainScrollView.setOnScrollListener(this);
        mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		topImageLayout = (LinearLayout)findViewById(R.id.topImageLayout);
		topImage = (ImageView) findViewById(R.id.topImage);
		topImageLy = (RelativeLayout) findViewById(R.id.topImageLy);
		topImageViewLy = (RelativeLayout) findViewById(R.id.topImageViewLy);
		topImageSwichLy = (RelativeLayout) findViewById(R.id.topImageSwichLy);
		topImageView = (ImageView) findViewById(R.id.topImageView);
		topImageViewSwich = (ImageView) findViewById(R.id.topImageViewSwich);
		topImageViewLogo = (ImageView) findViewById(R.id.topImageViewLogo);
		topImageSwichLogo = (ImageView) findViewById(R.id.topImageSwichLogo);

		liveroomRecyclerView = (RecyclerView) findViewById(R.id.roomLiveRecyclerList);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		liveroomRecyclerView.setLayoutManager(linearLayoutManager);
        // Makes the live room strip's background partly see-through (150 of 255).
        liveroomRecyclerView.getBackground().setAlpha(150);
        // mLivelist is still null here. Message 0 later passes the real lists through updateList.
        liveRoomAdapter=new RecyclerViewAdapter(this, roundedCornerBitmap, mLivelist);
        liveroomRecyclerView.setAdapter(liveRoomAdapter);

        // Switches the banner to the tapped room with a slide animation whose direction depends on
        // whether the tapped index lies after or before the shown one.
        liveRoomAdapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                final int site = position;
                // Tapping the room already shown does nothing.
                if(currentDisplayPosition==position){
                    return;
                }
                final Bitmap bitmap = bitmapList.get(position);
                    // A higher index slides left, a lower index slides right. For example, going
                    // from room 0 to room 2 uses push_left, and going back uses push_right.
                    if(position>currentDisplayPosition){
                        animationFadeIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.push_left_in);
                        animationFadeOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.push_left_out);
                    }else{
                        animationFadeIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.push_right_in);
                        animationFadeOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.push_right_out);
                    }

                    // The outgoing current layer and the incoming switch layer animate together.
                    // currentDisplayPosition is updated at once, so a play tap during the slide
                    // opens the new room.
                    topImageViewLy.startAnimation(animationFadeOut);
                    topImageSwichLy.startAnimation(animationFadeIn);
                    currentDisplayPosition = position;

                    // When the animation starts, the new bitmap and logo are drawn into the switch
                    // layer. When it ends, they are copied into the main layer and the switch
                    // layer is hidden, so afterwards only topImageViewLy shows the new room.
                    animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            setViewBitmap(topImageViewSwich, bitmap, topImageSwichLogo, mLivelist.get(site).getStatus());
                            topImageViewLy.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setViewBitmap(topImageView, bitmap, topImageViewLogo, mLivelist.get(site).getStatus());
                            topImageSwichLy.setVisibility(View.GONE);
                        }
                    });
            }
        });

		// Tapping the banner area opens the room at currentDisplayPosition; see the playly case in
		// onClick.
		playly = findViewById(R.id.playly);
		playly.setClickable(true);
		playly.setOnClickListener(this);

		mCompanyTv = (TextView) findViewById(R.id.jcompanynameTv);
        tagLabel = (WAutoLabel) findViewById(R.id.auto_label);

		findViewById(R.id.schoolyardFairNum).setVisibility(View.VISIBLE);
		jobNumTxt = (TextView) findViewById(R.id.jobNumTxt);
		talentNumTxt = (TextView) findViewById(R.id.talentNumTxt);
        // The whole information panel opens the full show list.
        findViewById(R.id.infomationLy).setOnClickListener(this);
	    infomationNoDataLy = findViewById(R.id.infomationNoDataLy);
		infomationDataLy = findViewById(R.id.infomationDataLy);
        infomationDataSwichLy = findViewById(R.id.infomationDataSwichLy);
        jobfairIcon = (RoundImageView) findViewById(R.id.jobfairIcon);
        jobfairSwichIcon = (RoundImageView)findViewById(R.id.jobfairSwichIcon);
        jobfairTxt = (TextView) findViewById(R.id.jobfairTxt);
        jobfairSwichTxt = (TextView) findViewById(R.id.jobfairSwichTxt);
		introduceListView = (MyListView) findViewById(R.id.introducelist);
		introduceAdapter = new MainjobfairIntroAdapter(this, list);
		introduceListView.setAdapter(introduceAdapter);

		famousAlumniRecyclerView = (RecyclerView) findViewById(R.id.famousAlumniRecyclerList);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		famousAlumniRecyclerView.setLayoutManager(linearLayoutManager2);
		famousAlumniAdapter = new FamousAlumniRecyclerViewAdapter(mContext, mlist);
		famousAlumniAdapter.setOnItemClickListener(myItemClickListener);
		famousAlumniRecyclerView.setAdapter(famousAlumniAdapter);
		
		mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
        // Registered here and unregistered in onDestroy.
        registerBroadcast();
	}
	
	/**
	 * Shows bitmap in imageView, or the image_detail placeholder when it is null. Status s picks
	 * the logo: 1 is the live logo, 0 the video logo, and any other value leaves the logo as it
	 * was.
	 */
	private void setViewBitmap(ImageView imageView,Bitmap bitmap,ImageView imageLogo,int s){
		if (bitmap == null) {
			imageView.setImageResource(R.drawable.image_detail);
		} else {
			imageView.setImageBitmap(bitmap);
		}
		if (s == 1) {
			imageLogo.setImageResource(R.drawable.ic_live_logo);
		}else if(s == 0){
			imageLogo.setImageResource(R.drawable.ic_video_logo);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK with an empty Intent and finishes. The key is still passed on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Message 0 binds loaded live rooms. Messages 1 and 2 request live rooms and the show list.
	 * Message 3 fills the counts, alumni, companies and bottom bar from the response in obj.
	 * Message 4 shows the show list.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
                liveRoomAdapter.updateList(roundedCornerBitmap, mLivelist);
                // Shows room 0 first, also after a reload, so the shown room is the one played.
                currentDisplayPosition = 0;
                // Index 0 always exists here: loading only starts for a non-empty room list, and
                // each room adds one bitmap entry.
                setViewBitmap(topImageView, bitmapList.get(0), topImageViewLogo, mLivelist.get(0).getStatus());
				break;
			case 1:
				HttpImpl.getInstance(mContext).getLiveroom(userid, "", jobfairid, 0, true);
				break;
			case 2:
				HttpImpl.getInstance(mContext).discoveryShowList(userid,city,2,jobfairid,REQUEST_NUM,marktime,true);
				break;
			case 3:
				GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) msg.obj;
                showCareerFair(response);
				break;
			case 4:
				ShowInfomationShow();
				break;
			default:
				break;
			}
		}
	};

	public interface MyItemClickListener {
		public void onItemClick(View view, int postion);
	}

	/**
	 * Opens the detail dialog for the tapped alumnus; a null entry is skipped.
	 */
	private MyItemClickListener myItemClickListener = new MyItemClickListener() {
		@Override
		public void onItemClick(View view, int postion) {
			FamousAlumniItem item = mlist.get(postion);
			if (item != null) {
				showFinishDialog(item);
			}
		}
	};

	/**
	 * Rotates the show post shown in the information panel on each message 0 from timerTask.
	 * currentShowPosition lives inside this handler and counts from 0, which ShowInfomationShow
	 * shows first.
	 */
	@SuppressLint("HandlerLeak")
	Handler ChangeViewHandler = new Handler() {
		private Animation showAnimationIn, showAnimationOut;
		private int currentShowPosition=0;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
                if(currentShowPosition<mShowList.size()){
                    // The index is advanced before the listener reads it. With three posts,
                    // successive ticks show posts 1, 2 and then 0, because the wrap to 0 below
                    // runs before the animation callbacks read the field.
                    currentShowPosition++;
                    showAnimationIn = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.jobfair_up_in);
                    showAnimationOut = AnimationUtils.loadAnimation(JobfairSchoolyardActivity.this, R.anim.jobfair_up_out);

                    infomationDataSwichLy.setVisibility(View.VISIBLE);

                    // Both layers slide up together. The listener below fills the switch layer
                    // when the slide starts and the main layer when it ends, then hides the switch
                    // layer.
                    infomationDataLy.startAnimation(showAnimationOut);
                    infomationDataSwichLy.startAnimation(showAnimationIn);

                    showAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            setJobfairInfomationData(jobfairSwichIcon,jobfairSwichTxt,mShowList.get(currentShowPosition));
                            infomationDataSwichLy.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setJobfairInfomationData(jobfairIcon,jobfairTxt,mShowList.get(currentShowPosition));
                            infomationDataSwichLy.setVisibility(View.GONE);
                        }
                    });
                    if(currentShowPosition==mShowList.size()){
                        currentShowPosition=0;
                    }
                }
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the Timer's own thread, so it only sends a message and leaves all view work to
	 * ChangeViewHandler on the main thread.
	 */
	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 0;
			ChangeViewHandler.sendMessage(message);
		}
	};

	/**
	 * Receives every response and failure event and branches on its class. The branches are
	 * independent if blocks, so an event is checked against each type in turn.
	 */
	@Override
	public void onEventMainThread(Object p) {
		super.onEventMainThread(p);
		// Runs hideProgressDialog for every event, before any type check.
		hideProgressDialog();
		if (p instanceof GetJobfaridInfoResponse) {
			GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) p;
			mLoadingView.setVisibility(View.GONE);
			if (response.getCode() == 0) {
                isCollection = response.getIscollection();
                // 0 shows the uncollected button and any other value the collected image.
                if(isCollection==0){
                    collectImg.setBackgroundResource(R.drawable.startbutton_selector);
                }else{
                    collectImg.setBackgroundResource(R.drawable.find_collected);
                }

				mCompanyTv.setText(response.getTitle());

				// Both the header image and the banner image use the same mainimg URL, each with
				// its own placeholder when the URL is empty.
				if (!TextUtils.isEmpty(response.getMainimg())) {
					ImageUtil.setThumbnailView(response.getMainimg(), topImage, this, ImageUtil.callback2, false, R.drawable.image_detail);
				} else {
					topImage.setImageDrawable(this.getResources().getDrawable(R.drawable.image_detail));
				}
				if (!TextUtils.isEmpty(response.getMainimg())) {
					ImageUtil.setThumbnailView(response.getMainimg(), topImageView, this, ImageUtil.callback2, false, R.drawable.banner_tab);
				} else {
					topImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.banner_tab));
				}

				// Labels are turned into an array by CommonUtil.getArray. An empty array hides the
				// tag label.
				String[] tagArray = CommonUtil.getArray(response.getLabels());
                if (tagArray.length <= 0) {
                    tagLabel.setVisibility(View.GONE);
                } else {
                    tagLabel.setVisibility(View.VISIBLE);
                    tagLabel.setFairLabelArray(tagArray, 0);
                }

				// The intro section is made visible only when the new list has items; otherwise it
				// is left as it was.
				list = response.getList();
				if (list != null && list.size() > 0) {
					findViewById(R.id.baseInfoLy).setVisibility(View.VISIBLE);
					introduceAdapter.updateList(list);
				}

				// The two requests and message 3 go through the queue in this order, so they run
				// after this callback returns. A repeat of this response, as after a join, runs
				// the whole chain again.
				mHandler.sendEmptyMessage(1);
				mHandler.sendEmptyMessage(2);

				Message msg = new Message();
				msg.what = 3;
				msg.obj = response;
				mHandler.sendMessage(msg);
			} else {
				T.showShort("获取招聘会详情失败！");
				mLoadingView.setConentVisible(true);
				finish();
			}
		}
		if (p instanceof GetLiveRoomResponse) {
			GetLiveRoomResponse response = (GetLiveRoomResponse) p;
			if (response.getCode() == 0) {
				final ArrayList<LiveroomItem> rooms = response.getList();
				// With no rooms, or on failure below, the plain header replaces the live room
				// banner.
				if (rooms != null && rooms.size() > 0) {
					topImageLy.setVisibility(View.VISIBLE);
					topImageLayout.setVisibility(View.GONE);
					
					// loadImageSync blocks, so the images are fetched off the main thread into new
					// lists. Each live room adds exactly one entry to both lists, null when there is
					// no image or the load fails. This keeps list indexes aligned with the rooms.
					final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
					final ArrayList<Bitmap> rounded = new ArrayList<Bitmap>();
					new Thread() {
						@Override
						public void run() {
							for (LiveroomItem info : rooms) {
								if (!TextUtils.isEmpty(info.getVideoimg())) {
									Bitmap bitmap = ImageLoader.getInstance().loadImageSync(info.getVideoimg());
									bitmaps.add(bitmap);
									if (bitmap != null) {
										rounded.add(bitmap);
									} else {
                                        rounded.add(null);
									}
								} else {
									bitmaps.add(null);
                                    rounded.add(null);
								}
							}
							// Hands the finished lists to the main thread, which puts them in place
							// of the shown ones together with their rooms, then runs message 0.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									mLivelist = rooms;
									bitmapList = bitmaps;
									roundedCornerBitmap = rounded;
									mHandler.sendEmptyMessage(0);
								}
							});
						}
					}.start();
				} else {
					topImageLy.setVisibility(View.GONE);
					topImageLayout.setVisibility(View.VISIBLE);
				}
			} else {
				topImageLy.setVisibility(View.GONE);
				topImageLayout.setVisibility(View.VISIBLE);
				T.showShort("获取招聘会直播间失败！");
			}
		}
		if (p instanceof DiscoveryShowListResponse) {
			DiscoveryShowListResponse response = (DiscoveryShowListResponse) p;
			if (response.getCode() == 0) {
                Message msg = new Message();
                msg.what = 4;
                // mShowList is set before message 4 is sent, so ShowInfomationShow reads the new
                // list.
                mShowList = response.getList();
                mHandler.sendMessage(msg);
			} else {
				T.showShort("获取企业秀失败！");
			}

		}

		if (p instanceof RequestJobfairResponse) {
			RequestJobfairResponse response = (RequestJobfairResponse) p;
			// After a successful join, isjoin becomes 1 and the fair info is fetched again. This
			// re-runs showCareerFair, which picks the bottom bar from the server's new isjoin.
			if (response.getCode() == 0) {
				isjoin = 1;
				HttpImpl.getInstance(this).getJobfaridinfo(userid, jobfairid, true);
				final QuitDialog dlg = new QuitDialog();
				dlg.setHideCancelBtn(true);
				dlg.show(this, "申请招聘会成功,请等待审核成功!", new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						dlg.dismiss();
					}

					@Override
					public void Cancel() {
					}
				});
			} else {
				T.showShort("参加招聘会失败！");
			}
		}
		// On success the local state flips and the button image follows it. The toast tells which
		// of the two actions just happened.
		if(p instanceof CollectionResponse){
			CollectionResponse response = (CollectionResponse)p;
			if(response.getCode()==0){
				if(isCollection==0){
					T.showShort("收藏成功！");
					isCollection = 1;
					collectImg.setBackgroundResource(R.drawable.find_collected);
				}else{
					T.showShort("取消收藏！");
					isCollection = 0;
					collectImg.setBackgroundResource(R.drawable.startbutton_selector);
				}
			}else{
				// The failure text is chosen from the state before the request, since it is not
				// flipped on failure.
				T.showShort(isCollection == 0?"收藏失败！":"取消收藏失败！");
			}
		}
		
		// Type 20 gets the collection failure text, 68 the join failure text, and 116 a failure
		// toast that also closes the page. Other types are ignored.
		if (p instanceof FailedEvent) {
			int type = ((FailedEvent) p).getType();
			switch (type) {
			case 20:
				T.showShort((isCollection == 0?"收藏失败！":"取消收藏失败！")+"，网络异常！");
				break;
			case 68:
				T.showShort("参加招聘会异常，请检查网络！");
				break;
			case 116:
				T.showShort("获取职位信息失败！");
				mLoadingView.setConentVisible(true);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 企业秀信息展示
	 */
	private void ShowInfomationShow() {
		// Shows the first post and starts rotation, or the empty layout when the list is null or
		// empty.
		if (mShowList != null && mShowList.size() > 0) {
		    // Post 0 is bound only while the data layout is hidden. A later reload, such as from
		    // the broadcast receiver, does not reset the panel to the first post.
		    if(infomationDataLy.getVisibility()==View.GONE){
                infomationNoDataLy.setVisibility(View.GONE);
                infomationDataLy.setVisibility(View.VISIBLE);
                setJobfairInfomationData(jobfairIcon,jobfairTxt,mShowList.get(0));
            }
			// Rotation needs at least two posts. The first tick comes after 3000 ms and then one
			// every 4000 ms, and only one Timer is created while timer is set.
			if(mShowList.size()>1){
                if (timer == null || timerTask == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 3000, 4000);
                }
            }
		} else {
			infomationNoDataLy.setVisibility(View.VISIBLE);
			infomationDataLy.setVisibility(View.GONE);
		}
	}

    /**
     * 设置企业秀条目的图标和文字
     */
    private void setJobfairInfomationData(ImageView icon, TextView txt, final GetShowListItem item) {
        // Without an image URL the icon keeps whatever it showed before, which matters when the
        // same views are reused for each rotated post.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            ImageUtil.setThumbnailView(item.getImgurl(), icon, JobfairSchoolyardActivity.this, ImageUtil.callback2,
                    false, R.drawable.icon_chat_photo);
        }
        // hasPic is true only when the post has a non-empty image list, which adds a picture mark
        // to the text.
        if(item.getImglist()!=null&&item.getImglist().size()>0){
            txt.setText(getClickableSpan(item.getName(), item.getContent(), true));
        }else{
            txt.setText(getClickableSpan(item.getName(), item.getContent(), false));
        }
        // LinkMovementMethod lets spans in the text react to touches; the click listener below
        // opens the full show list.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent =new Intent(JobfairSchoolyardActivity.this, JobfairInformationShowActivity.class);
                Bundle bundle= new Bundle();
                bundle.putString("city", city);
                bundle.putString("jobfairid", jobfairid);
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, JUMPTOSHOWLIST);
            }
        });
    }

    /**
     * Fills the parts of the page that depend on the fair info. It runs from message 3 after each
     * fair info response.
     */
    private void showCareerFair(GetJobfaridInfoResponse response) {
	    /** 数据设置 **/
        talentNumTxt.setText(String.valueOf(response.getPnum()));
        jobNumTxt.setText(String.valueOf(response.getJnum()));

        /** 名校精英 **/
        mlist = response.getPlist();
        if (mlist != null && mlist.size() > 0) {
            findViewById(R.id.careerfairLy).setVisibility(View.VISIBLE);
            famousAlumniAdapter.updateList(mlist);
        }

        /** 名企展示 **/
        elist = response.getElist();
        // The company grid is inflated only once. The enterpriseMoreLy lookup in mainLayout stops
        // a repeated fair info response, as after a join, from adding a second copy.
        if(elist!=null&&elist.size()>0&&mainLayout.findViewById(R.id.enterpriseMoreLy)==null){
            View enterpriseLayout = LayoutInflater.from(this).inflate(R.layout.view_jobfair_enterprise_layout,null);
            enterpriseLayout.findViewById(R.id.enterpriseMoreLy).setOnClickListener(JobfairSchoolyardActivity.this);
            MyGridView enterpriseGridView = (MyGridView)enterpriseLayout.findViewById(R.id.enterpriseGridView);
            enterpriseGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            JobfairGridAdapter famousEnterpriseAdapter = new JobfairGridAdapter(mContext,elist);
            enterpriseGridView.setAdapter(famousEnterpriseAdapter);
            enterpriseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, CompanyPageActivity.class);
                    // elist is read at tap time, so a later response that replaces it changes
                    // which company a position opens.
                    FamousEnterpriseItem item = elist.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("companyid", item.getId());
                    bundle.putBoolean("isSelf", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            mainLayout.addView(enterpriseLayout);
        }
        // Pads the bottom of mainLayout by 60 dp, converted to pixels by CommonUtil.dip2px,
        // whether or not any section above was shown.
        mainLayout.setPadding(0,0,0, CommonUtil.dip2px(mContext,60));


        /** 入驻底部状态展示 **/
        if(response.getIsjoin()==0||response.getIsjoin()==3){
            mJoinTv = (TextView)findViewById(R.id.requestjoinTxt);
            mJoinTv.setVisibility(View.VISIBLE);
            mJoinTv.getBackground().setAlpha(240);
            mJoinTv.setOnClickListener(this);
            mJoinTv.setText("立即入驻");
        }else{
            findViewById(R.id.find_ly).setVisibility(View.VISIBLE);
            findViewById(R.id.findEntryBtn).setOnClickListener(this); //约人才
            findViewById(R.id.findJobBtn).setOnClickListener(this); //投职位
        }

    }

	/**
	 * The talent, job, company, join and collection actions all need a non-empty userid; without
	 * one, a login dialog is shown instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.backButton:
            Intent data = new Intent();
            setResult(Activity.RESULT_OK, data);
            finish();
            break;
		case R.id.playly:
			if (!TextUtils.isEmpty(mLivelist.get(currentDisplayPosition).getVideourl())) {
				if (!TextUtils.isEmpty(mLivelist.get(currentDisplayPosition).getVideourl())) {
						Intent intent = new Intent(mContext, LiveRoomActivity.class);
						intent.putExtra("id", mLivelist.get(currentDisplayPosition).getId());
						// Room status 1 opens LiveRoomActivity in mode 0 and status 0 in mode 1.
						// Any other status shows a toast, and the break leaves the switch without
						// starting the activity.
						if (mLivelist.get(currentDisplayPosition).getStatus() == 1) {
							intent.putExtra("mode", 0);
						} else if (mLivelist.get(currentDisplayPosition).getStatus() == 0) {
							intent.putExtra("mode", 1);
						} else {
							T.showShort("视频地址不存在！！");
							break;
						}
						startActivity(intent);
				}
			} else {
				T.showShort("视频地址不存在！");
			}
			break;
		case R.id.talent_entry:
		case R.id.findEntryBtn:
            if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			Intent mIntent = new Intent(this, JobfairpeoplelistActivity.class);
			mIntent.putExtra("id", jobfairid);
			mIntent.putExtra("isjoin", isjoin);
			startActivity(mIntent);
			break;
		case R.id.job_entry:
		case R.id.findJobBtn:
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			Intent intent = new Intent(this, RecruitmentJobListActivity.class);
			intent.putExtra("jobfairid", jobfairid);
			intent.putExtra("isjoin", isjoin);
			startActivity(intent);
			break;
		case R.id.enterpriseMoreLy:
		case R.id.enterprise_entry:
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			Intent intent2 = new Intent(this, CompanylistActivity.class);
			intent2.putExtra("jobfairid", jobfairid);
			intent2.putExtra("isPublish", isPublish);
			intent2.putExtra("type", type);
			intent2.putExtra("isjoin", isjoin);
			intent2.putExtra("isAttend", isAttend);
			startActivity(intent2);
			break;
		case R.id.requestjoinTxt:
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			// The join request is sent only when XtApplication reports getIsEmpty() as 0;
			// otherwise a toast asks for the company info first.
			if (XtApplication.getInstance().getIsEmpty() == 0) {
				createDialog();
				HttpImpl.getInstance(this).requestJobfair(userid, jobfairid, type, true);
			} else {
				T.showShort("请先完善公司信息！");
			}
			break;
		case R.id.infomationLy:
            Intent intentShow =new Intent(this, JobfairInformationShowActivity.class);
            Bundle bundle= new Bundle();
            bundle.putString("city", city);
            bundle.putString("jobfairid", jobfairid);
            intentShow.putExtras(bundle);
            startActivityForResult(intentShow, JUMPTOSHOWLIST);
            break;
		case R.id.collectImg: 
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			if(!XtApplication.getInstance().isCompleteUser()){
				T.showShort("请先完善基本信息！");
				break;
			}
			// Sends the current state, 0 or 1, and leaves the local flip to the CollectionResponse
			// handler.
			int iscollection = isCollection  == 0?0:1;
			HttpImpl.getInstance(this).collection(userid, jobfairid, 0, iscollection, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a custom dialog with one alumnus's avatar, name and content; only the close button
	 * dismisses it, since outside taps are turned off.
	 */
	private void showFinishDialog(FamousAlumniItem item) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		// The content view is set after show, on the dialog's window, so the custom layout
		// replaces the dialog's own.
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_famous_alumni_detail);

		ImageView dialog_avatar = (ImageView) window.findViewById(R.id.dialog_avatar);
		TextView dialog_name = (TextView) window.findViewById(R.id.dialog_name);
		TextView dialog_txt = (TextView) window.findViewById(R.id.dialog_txt);
		
		if (!TextUtils.isEmpty(item.getImgurl())) {
			ImageUtil.setThumbnailView(item.getImgurl(), dialog_avatar, this, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
		}else{
			dialog_avatar.setImageResource(R.drawable.icon_chat_photo);
		}
		dialog_name.setText(item.getName());
		// An empty content leaves the layout's default text.
		if(!TextUtils.isEmpty(item.getContent())){
			dialog_txt.setText(item.getContent());
		}
		window.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		});

	}

    /**
     * Builds the post text, colors the name prefix, and styles the last four characters as the
     * trailing link part. When hasPic is true, the first of those four is covered by an image.
     */
    private SpannableString getClickableSpan(String name,String content,boolean hasPic) {
        String stringTxt =CommonUtil.concateString(CommonUtil.concateString(name,content+" ", ":")," 查看 "," ");
        SpannableString spanableInfo = new SpannableString(stringTxt);
        // Colors the first name.length() + 1 characters, which is the name plus the one character
        // after it.
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textColor_jobfair_green)), 0, name.length()+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For a 20-character text, start is 16. The image covers character 16 and characters 17 to
        // 19 are colored green.
        int start = spanableInfo.length()-4;
        int end = spanableInfo.length();
        if(hasPic) {
            Drawable d = getResources().getDrawable(R.drawable.icon_jobfair_png);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            spanableInfo.setSpan(span, start, start+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spanableInfo.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.textColor_jobfair_green)), start+1, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    /**
     * Lets a View.OnClickListener be used as a text span by forwarding onClick to the wrapped
     * listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

	/**
	 * Stops the rotation timer and its task and drops both references. Then it unregisters the
	 * refresh receiver.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped to keep onDestroy from failing.
        try {
            if (mBroadcastReceiver != null) {
                unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Action whose broadcast makes this page reload its show list.
     */
    public static final String REFRESH_INFOMATION = "refreshInfomation";
    private void registerBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(REFRESH_INFOMATION);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    /**
     * Re-requests the show list with an empty mark, and the response goes through message 4 like
     * the first load.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_INFOMATION)) {
                HttpImpl.getInstance(getApplicationContext()).discoveryShowList(userid,city,2,jobfairid,REQUEST_NUM,"",true);
            }
        }
    };
}
