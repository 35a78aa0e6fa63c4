/*
 * Shows a job fair's detail screen and keeps its header, join button and collect button in step
 * with server responses. getData reads the fair id from the launching intent and requests its
 * details; onEventMainThread fills the title, tags, counts and intro list from the reply, then
 * posts message 1 to mHandler, which requests the fair's live rooms. If rooms come back, their
 * cover bitmaps are loaded on a background thread and message 0 fills the horizontal strip and
 * shows the first cover; otherwise the main banner image is shown. currentShowPosition links the
 * strip, the sliding top image layers and the play area, while scrolling fades the two title bars.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.MainjobfairIntroAdapter;
import com.enterprise.adapter.RecyclerViewAdapter;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.classes.LiveroomItem;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.CollectionResponse;
import com.enterprise.protocol.response.GetJobfaridInfoResponse;
import com.enterprise.protocol.response.GetLiveRoomResponse;
import com.enterprise.protocol.response.RequestJobfairResponse;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.T;
import com.enterprise.widget.LoadingView;
import com.enterprise.widget.MyListView;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.RLScrollView;
import com.enterprise.widget.WAutoLabel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class JobfairSubjectActivity extends BaseActivity implements
        View.OnClickListener, RLScrollView.OnScrollChangedListener {
    private TextView backTv;
    private ImageView shareImg;
    private ImageView collectImg;
    private MyListView introduceListView;
    /**
     * Collect state: 0 means not collected and any other value means collected. It is set from the
     * detail reply and flipped only on a successful CollectionResponse.
     */
    private int isCollection;
    private RelativeLayout title_bar_r;
    private LinearLayout tl;
    private LinearLayout tl_2;
    private RLScrollView mainScrollView;
    private ImageView topImage;
    private TextView mTitleTv;
    private Context mContext;
    private TextView mCompanyTv;
    private WAutoLabel tagLabel;
    private TextView talentNumber;
    private TextView jobNumber;
    private TextView enterpriseNumber;
    /**
     * Read from the launch extras (default 0) and only forwarded to CompanylistActivity.
     */
    private int isPublish = 0;
    private String jobfairid;
    /**
     * Stays 1 here; sent with the join request and forwarded to the company list.
     */
    private int type = 1;
    private MainjobfairIntroAdapter introduceAdapter;
    /**
     * Returned as the "join" extra in the activity result by both the back key and the back
     * button.
     */
    private boolean isJoinBool = false;
    private LoadingView mloadingView;
    private LinearLayout topImageLayout;
    private String mainImageUrl;
    private String userid;
    private ArrayList<ImageTextInfo> imageTextList = new ArrayList<ImageTextInfo>();
    /**
     * Join state as shown by setJoinText: 0 or 3 may join, 1 joined, 2 under review. It is
     * forwarded to the job and company list screens.
     */
    private int isjoin = 0;
    private TextView mJoinTv;

    private RelativeLayout topImageLy;
    private RelativeLayout topImageViewLy;
    private RelativeLayout topImageSwichLy;
    private ImageView topImageView;
    private ImageView topImageViewSwich;
    private ImageView topImageViewLogo;
    private ImageView topImageSwichLogo;
    private RecyclerView MyRecyclerView;
    private RecyclerViewAdapter mRecyclerAdapter;
    /**
     * Index into mLivelist and bitmapList of the room in the top image. It is reset to 0 whenever
     * a new room list is shown.
     */
    private int currentShowPosition;
    private Animation animationFadeIn;
    private Animation animationFadeOut;
    private View playly;
    /**
     * Filled in parallel with roundedCornerBitmap, one entry per live room in list order, with
     * null where a room has no cover URL or its load returned null, so index i matches mLivelist
     * index i.
     */
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    private ArrayList<Bitmap> roundedCornerBitmap = new ArrayList<Bitmap>();
    /**
     * Null until the first successful live-room reply; the strip adapter is created with this null
     * and gets the real list through updateList in mHandler.
     */
    private ArrayList<LiveroomItem> mLivelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobfair_detail);
        // getData must run first because it sets mContext, which initView reads for the non-admin
        // margin and the strip animations.
        getData();
        initView();
    }

    @SuppressLint("NewApi")
    private void getData() {
        mContext = this;

        userid = XtApplication.getInstance().getUserid();

        // Without extras no request is sent and jobfairid stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jobfairid = bundle.getString("jobfairid", "");
            isPublish = bundle.getInt("isPublish", 0);
            // The progress dialog opened here is hidden at the start of onEventMainThread when any
            // event arrives.
            createDialog();
            HttpImpl.getInstance(JobfairSubjectActivity.this)
                    .getJobfaridinfo(userid, jobfairid, false);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // 背景渐变
        if (y < 256) {
            // Alpha runs 0 to 255, so the top bar fades in with the scroll offset, e.g. y = 128
            // gives about half opacity, and clamps at fully opaque from y = 256.
            tl.getBackground().setAlpha(y);
        } else {
            tl.getBackground().setAlpha(255);
        }
        // The second bar fades from 255 at y = 0 to 155 at y = 100, then drops straight to 0 from
        // y = 101.
        if (y > 100) {
            tl_2.getBackground().setAlpha(0);
        } else {
            tl_2.getBackground().setAlpha((255 - y));
        }
    }

    private void initView() {
        // actionbar

        backTv = (TextView) findViewById(R.id.backTv);
        findViewById(R.id.backButton).setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("详情");

        collectImg = (ImageView) findViewById(R.id.collectImg);
        collectImg.setVisibility(View.VISIBLE);
        collectImg.setOnClickListener(this);

        title_bar_r = (RelativeLayout) findViewById(R.id.title_i);
        // The title bar is transparent so the fading backgrounds of tl and tl_2 show through it.
        title_bar_r.setBackgroundColor(getResources().getColor(
                R.color.transparent));

        tl = (LinearLayout) findViewById(R.id.tl);
        tl.setBackgroundColor(getResources().getColor(R.color.main_title_bg));
        // Starts fully transparent and tl_2 fully opaque, matching onScrollChanged at y = 0.
        tl.getBackground().setAlpha(0);

        tl_2 = (LinearLayout) findViewById(R.id.tl_2);
        tl_2.getBackground().setAlpha(255);

        mainScrollView = (RLScrollView) findViewById(R.id.mainScrollView);
        mainScrollView.setOnScrollListener(this);

        topImageLayout = (LinearLayout) findViewById(R.id.topImageLayout);
        topImage = (ImageView) findViewById(R.id.topImage);

        topImageLy = (RelativeLayout) findViewById(R.id.topImageLy);
        // The live-room image layers stay hidden until a non-empty room list arrives.
        topImageLy.setVisibility(View.GONE);
        topImageViewLy = (RelativeLayout) findViewById(R.id.topImageViewLy);
        topImageSwichLy = (RelativeLayout) findViewById(R.id.topImageSwichLy);
        topImageView = (ImageView) findViewById(R.id.topImageView);
        topImageViewSwich = (ImageView) findViewById(R.id.topImageViewSwich);
        topImageViewLogo = (ImageView) findViewById(R.id.topImageViewLogo);
        topImageSwichLogo = (ImageView) findViewById(R.id.topImageSwichLogo);

        //直播间图片视图
        MyRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        MyRecyclerView.setLayoutManager(linearLayoutManager);

        // Gives the strip background an alpha of 150 out of 255.
        MyRecyclerView.getBackground().setAlpha(150);

        // The adapter shares the roundedCornerBitmap list itself; mLivelist is still null at this
        // point.
        mRecyclerAdapter = new RecyclerViewAdapter(JobfairSubjectActivity.this, roundedCornerBitmap, mLivelist);

        mRecyclerAdapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, final int position) {

                // Tapping the room already shown does nothing.
                if (currentShowPosition != position) {// 点击的与当前显示的不同时
                    final int site = position;
                    // Relies on bitmapList having one entry per strip item, which the loader
                    // thread keeps.
                    final Bitmap bitmap = bitmapList.get(position);
                    // Direction follows the index: moving from item 0 to item 2 uses the push_left
                    // pair, from 2 back to 0 the push_right pair.
                    if (position > currentShowPosition) {
                        animationFadeIn = AnimationUtils.loadAnimation(mContext,
                                R.anim.push_left_in);
                        animationFadeOut = AnimationUtils.loadAnimation(mContext,
                                R.anim.push_left_out);
                    } else {
                        animationFadeIn = AnimationUtils.loadAnimation(mContext,
                                R.anim.push_right_in);
                        animationFadeOut = AnimationUtils.loadAnimation(mContext,
                                R.anim.push_right_out);
                    }
                    // The main layer slides out while the switch layer, stacked with it, slides in
                    // with the new cover.
                    topImageViewLy.startAnimation(animationFadeOut);
                    topImageSwichLy.startAnimation(animationFadeIn);
                    // Updated at once, before the animation ends, so the play area opens the newly
                    // chosen room even mid-slide.
                    currentShowPosition = position;
                    // 动画监听
                    animationFadeOut
                            .setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(
                                        Animation animation) {
                                    // At start the incoming layer gets the chosen cover and status
                                    // logo and becomes visible.
                                    setViewBitmap(topImageViewSwich, bitmap, topImageSwichLogo, mLivelist.get(site).getStatus());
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
                                    // At the end the main layer takes the same cover and the
                                    // switch layer is hidden again, so the next tap starts from
                                    // the same two-layer setup.
                                    setViewBitmap(topImageView, bitmap, topImageViewLogo, mLivelist.get(site).getStatus());
                                    topImageSwichLy
                                            .setVisibility(View.GONE);
                                }
                            });
                }
            }
        });

        MyRecyclerView.setAdapter(mRecyclerAdapter);

        playly = findViewById(R.id.playly);
        playly.setClickable(true);
        playly.setOnClickListener(this);

        mCompanyTv = (TextView) findViewById(R.id.jcompanynameTv);
        tagLabel = (WAutoLabel) findViewById(R.id.auto_label);
        findViewById(R.id.talent_entry).setOnClickListener(this);
        findViewById(R.id.job_entry).setOnClickListener(this);
        findViewById(R.id.enterprise_entry).setOnClickListener(this);
        talentNumber = (TextView) findViewById(R.id.talentNumberText);
        jobNumber = (TextView) findViewById(R.id.jobNumberText);
        enterpriseNumber = (TextView) findViewById(R.id.enterpriseNumberText);

        mJoinTv = (TextView) findViewById(R.id.requestjoinTxt);
        // Makes the join button background almost opaque (240 of 255).
        mJoinTv.getBackground().setAlpha(240);
        mJoinTv.setOnClickListener(this);

        introduceListView = (MyListView) findViewById(R.id.introducelist);
        introduceAdapter = new MainjobfairIntroAdapter(this, imageTextList);
        introduceListView.setAdapter(introduceAdapter);

        mloadingView = (LoadingView) findViewById(R.id.mloadingView);

        // Only admins see the join button; for others it is hidden and the intro list gets a 10 dp
        // bottom margin instead.
        int isAdmin = XtApplication.getInstance().getIsAdamin();
        if (isAdmin == 1) {
            mJoinTv.setVisibility(View.VISIBLE);
        } else {
            mJoinTv.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) introduceListView
                    .getLayoutParams();
            lp.setMargins(0, 0, 0, CommonUtil.dip2px(mContext, 10));
        }

    }

    // 设置首图
    private void setViewBitmap(ImageView imageView, Bitmap bitmap, ImageView imageLogo, int status) {
        // A null bitmap, from an empty cover URL or a failed load, falls back to the default
        // detail image.
        if (bitmap == null) {
            imageView.setImageResource(R.drawable.image_detail);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        // Status 1 shows the live logo and 0 the video logo; any other status leaves the logo as
        // it was.
        if (status == 1) {
            imageLogo.setImageResource(R.drawable.ic_live_logo);
        } else if (status == 0) {
            imageLogo.setImageResource(R.drawable.ic_video_logo);
        }
    }


    private void setJoinText(int join) {
        // The value is stored even when it matches no case, and then the button text and enabled
        // state stay unchanged.
        isjoin = join;
        switch (isjoin) {
            case 0:
            // 0 and 3 both leave the button enabled so the user can apply; 1 and 2 show a finished
            // or pending state and disable it.
            case 3:
                mJoinTv.setText("立即入驻");
                mJoinTv.setEnabled(true);
                break;
            case 1:
                mJoinTv.setText("已入驻");
                mJoinTv.setEnabled(false);
                break;
            case 2:
                mJoinTv.setText("审核中");
                mJoinTv.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key sends the same result as the back button in onClick before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("join", isJoinBool);
            setResult(RESULT_OK, data);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // The progress dialog is hidden for every event, including types this method does not
        // handle.
        hideProgressDialog();

        if (event instanceof GetJobfaridInfoResponse) {
            mloadingView.setVisibility(View.GONE);
            GetJobfaridInfoResponse response = (GetJobfaridInfoResponse) event;
            if (response.getCode() == 0) {

                isCollection = response.getIscollection();
                // Picks the collect icon from the server's flag: 0 shows the uncollected selector
                // and anything else the collected icon.
                if (isCollection == 0) {
                    collectImg
                            .setBackgroundResource(R.drawable.startbutton_selector);
                } else {
                    collectImg
                            .setBackgroundResource(R.drawable.find_collected);
                }

                mCompanyTv.setText(response.getTitle());

                setJoinText(response.getIsjoin());

                // Saved for the live-room reply, which falls back to this banner when there are no
                // rooms; that request is only sent after this line runs, via message 1.
                mainImageUrl = response.getMainimg();

                String[] tagArray = CommonUtil
                        .getArray(response.getLabels());
                // An empty label array hides the tag widget instead of showing an empty row.
                if (tagArray.length <= 0) {
                    tagLabel.setVisibility(View.GONE);
                } else {
                    tagLabel.setVisibility(View.VISIBLE);
                    tagLabel.setFairLabelArray(tagArray, 0);
                }

                talentNumber.setText(String.valueOf(response.getPnum()));
                jobNumber.setText(String.valueOf(response.getJnum()));
                enterpriseNumber.setText(String.valueOf(response.getEnumber()));

                // Replaces the field with the reply's list as well as passing it to the adapter.
                imageTextList = response.getList();
                introduceAdapter.updateList(imageTextList);

                // Message 1 makes mHandler request the live rooms, so they are only fetched after
                // a successful detail reply.
                mHandler.sendEmptyMessage(1);

            } else {
                T.showShort("获取招聘会详情失败！");
                // On failure the live-room request is never sent.
                mloadingView.setConentVisible(true);
            }
        }

        if (event instanceof GetLiveRoomResponse) {

            GetLiveRoomResponse response = (GetLiveRoomResponse) event;
            if (response.getCode() == 0) {

                mLivelist = response.getList();

                // A null or empty room list takes the banner branch below.
                if (mLivelist != null && mLivelist.size() > 0) {

                    topImageLy.setVisibility(View.VISIBLE);
                    topImageLayout.setVisibility(View.GONE);
                    // Both lists are cleared before refilling so their indices restart at 0 and
                    // stay aligned with the new mLivelist.
                    bitmapList.clear();
                    roundedCornerBitmap.clear();

                    // loadImageSync blocks until the image is loaded, so the covers are fetched
                    // off the main thread; the lists are only read on the main thread after
                    // message 0 is posted.
                    new Thread() {
                        @Override
                        public void run() {

                            for (LiveroomItem info : mLivelist) {
                                // A room with no cover URL still adds null to both lists so every
                                // index stays matched to its room.
                                if (!TextUtils.isEmpty(info.getVideoimg())) {
                                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(info.getVideoimg());
                                    bitmapList.add(bitmap);
                                    if(bitmap != null){
                                        roundedCornerBitmap.add(bitmap);
                                    }else{
                                        roundedCornerBitmap.add(null);
                                    }
                                } else {
                                    bitmapList.add(null);
                                    roundedCornerBitmap.add(null);
                                }
                            }
                            // Posted after the loop, so message 0 sees both lists fully filled.
                            mHandler.sendEmptyMessageDelayed(0, 0);
                        }
                    }.start();

                } else {
                    topImageLayout.setVisibility(View.VISIBLE);
                    topImageLy.setVisibility(View.GONE);

                    // Loads the saved main image with banner_tab as its placeholder; with no URL
                    // the placeholder is shown directly.
                    if (!TextUtils.isEmpty(mainImageUrl)) {
                        ImageUtil.setThumbnailView(mainImageUrl, topImage,
                                this, ImageUtil.callback2, false,
                                R.drawable.banner_tab);
                    } else {
                        topImage.setImageDrawable(getResources().getDrawable(R.drawable.banner_tab));
                    }
                }

            } else {
                T.showShort("获取招聘会直播间失败！");
                // Keeps the play index at 0 when the room list cannot be loaded.
                currentShowPosition = 0;
            }
        }

        //入驻
        if (event instanceof RequestJobfairResponse) {
            RequestJobfairResponse response = (RequestJobfairResponse) event;
            if (response.getCode() == 0) {
                // Set locally first; the detail request sent next returns the server's join state,
                // which setJoinText applies, and its success also triggers a fresh live-room
                // request.
                isjoin = 1;
                HttpImpl.getInstance(JobfairSubjectActivity.this)
                        .getJobfaridinfo(userid, jobfairid, true);
                final QuitDialog dlg = new QuitDialog();
                dlg.setHideCancelBtn(true);
                dlg.show(
                        mContext,
                        "申请招聘会成功,请等待审核成功!",
                        new QuitDialog.ResultLIstener() {

                            @Override
                            public void OK() {
                                dlg.dismiss();
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
            } else if (response.getCode() == -2) {
                T.showShort("求职意向职位不能为空，请先完善简历再加入招聘会！");
            } else {
                T.showShort("参加招聘会失败！");
            }
        }

        //收藏
        if (event instanceof CollectionResponse) {
            CollectionResponse response = (CollectionResponse) event;
            if (response.getCode() == 0) {
                // Toggles from the state before the request: 0 means the request added the
                // collection, so the state becomes 1 and the collected icon is shown.
                if (isCollection == 0) {
                    T.showShort("收藏成功！");
                    isCollection = 1;
                    collectImg
                            .setBackgroundResource(R.drawable.find_collected);
                } else {
                    T.showShort("取消收藏！");
                    isCollection = 0;
                    collectImg
                            .setBackgroundResource(R.drawable.startbutton_selector);
                }
            } else {
                // The failure message follows the unchanged state, so it says whether adding or
                // removing failed.
                T.showShort(isCollection==0 ? "收藏失败！" :
                        "取消收藏失败！");
            }
        }

        if (event instanceof FailedEvent) {
            // This local type hides the field of the same name inside this block.
            int type = ((FailedEvent) event).getType();
            // Only three failure types get a message here; any other type just has its progress
            // dialog hidden above.
            switch (type) {

                case 68:
                    T.showShort("参加招聘会异常，请检查网络！");
                    break;
                case 20:
                        T.showShort((isCollection==0 ? "收藏失败！" :
                                "取消收藏失败！") + "，网络异常！");
                    break;
                case 116:
                    mloadingView.setConentVisible(true);
                    T.showShort("获取职位信息失败！");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the "join" extra as RESULT_OK and finishes, like the back key.
            case R.id.backButton:
                Intent data = new Intent();
                data.putExtra("join", isJoinBool);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.playly:
                // Uses currentShowPosition to pick the room, so mLivelist must hold an entry at
                // that index.
                if (!TextUtils.isEmpty(mLivelist.get(currentShowPosition).getVideourl())) {
                    Intent intent = new Intent(mContext,
                            LiveRoomActivity.class);
                    intent.putExtra("id", mLivelist.get(currentShowPosition).getId());
                    // Status 1 opens LiveRoomActivity in mode 0 and status 0 in mode 1; any other
                    // status shows a message and the break skips startActivity.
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
                }
                break;
            case R.id.talent_entry:
                // An empty userid means no logged-in user, so a login dialog is shown instead of
                // opening the list; the other entries below follow the same rule.
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(JobfairSubjectActivity.this);
                } else {
                    Intent mIntent = new Intent(JobfairSubjectActivity.this,
                            JobfairpeoplelistActivity.class);
                    mIntent.putExtra("id", jobfairid);
                    startActivity(mIntent);
                }
                break;
            case R.id.job_entry:
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(JobfairSubjectActivity.this);
                } else {
                    Intent intent = new Intent(JobfairSubjectActivity.this,
                            RecruitmentJobListActivity.class);
                    intent.putExtra("jobfairid", jobfairid);
                    intent.putExtra("isjoin", isjoin);
                    startActivity(intent);
                }
                break;
            case R.id.enterprise_entry:
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(JobfairSubjectActivity.this);
                } else {
                    Intent intent = new Intent(JobfairSubjectActivity.this,
                            CompanylistActivity.class);
                    intent.putExtra("jobfairid", jobfairid);
                    intent.putExtra("isPublish", isPublish);
                    intent.putExtra("type", type);
                    intent.putExtra("isjoin", isjoin);
                    startActivity(intent);
                }
                break;
            case R.id.requestjoinTxt:
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(JobfairSubjectActivity.this);
                } else {

                    // A join request is only sent when getIsEmpty returns 0; otherwise the user is
                    // asked to complete the company details first.
                    if (XtApplication.getInstance().getIsEmpty() == 0) {
                        createDialog();
                        HttpImpl.getInstance(JobfairSubjectActivity.this)
                                .requestJobfair(userid, jobfairid, type, true);
                    } else {
                        T.showShort("请先完善公司信息！");
                    }
                }
                break;
            case R.id.collectImg:
                if (TextUtils.isEmpty(userid)) {
                    showLoginDlg(JobfairSubjectActivity.this);
                } else {
                    // Sends the current state, with any non-zero value turned into 1 (e.g. 2 is
                    // sent as 1); the CollectionResponse branch flips isCollection when the call
                    // succeeds.
                    int iscollection = isCollection == 0 ? 0 : 1;

                    HttpImpl.getInstance(JobfairSubjectActivity.this)
                            .collection(userid, jobfairid, 0,
                                    iscollection, true);
                }
                break;
        }
    }

    /**
     * Created in a field initializer, so the handler is bound to the thread that builds the
     * activity and its messages run there, not on the cover-loading thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // Hands the filled lists to the strip and resets the shown room to the first
                    // one.
                    mRecyclerAdapter.updateList(roundedCornerBitmap, mLivelist);
                    currentShowPosition = 0;

                    // Only posted from the non-empty room branch, so index 0 exists in both
                    // bitmapList and mLivelist.
                    setViewBitmap(topImageView, bitmapList.get(0), topImageViewLogo,
                            mLivelist.get(0).getStatus());

                    break;
                case 1:
                    // Sent after a successful detail reply; the room list is requested for this
                    // jobfairid and handled in the GetLiveRoomResponse branch.
                    HttpImpl.getInstance(JobfairSubjectActivity.this)
                            .getLiveroom(userid, "", jobfairid, 0, true);
                    break;
                default:
                    break;
            }
        }
    };
}
