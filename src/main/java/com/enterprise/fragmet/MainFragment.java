/*
 * Drives the home screen: a pull-to-refresh page with an advert banner, two live counters and a
 * grid of shortcuts that open other screens. The layout is inflated once in onCreate and reused by
 * onCreateView; initView then wires up the content, and onResume starts the first load of main
 * info and adverts only once. Responses and failures arrive in onEventMainThread, which fills the
 * banner and counters. A pull-down repeats both requests. The userid field is refreshed before
 * each request and is appended to advert links when one is tapped.
 */
package com.enterprise.fragmet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.enterprise.activity.ApplicantListActivity;
import com.enterprise.activity.ApplyRecordActivity;
import com.enterprise.activity.CompanyInfoActivity;
import com.enterprise.activity.CompanyPageActivity;
import com.enterprise.activity.CompanyRzActivity;
import com.enterprise.activity.InterviewLiveActivity;
import com.enterprise.activity.JobListActivity;
import com.enterprise.activity.JobfairActivity;
import com.enterprise.activity.PhoneContactActivity;
import com.enterprise.activity.PublishJoblistActivity;
import com.enterprise.activity.TalentActivity;
import com.enterprise.activity.WebActivity;
import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.protocol.response.AdlistItem;
import com.enterprise.protocol.response.GetAdlistResponse;
import com.enterprise.protocol.response.GetMaininfoResponse;
import com.enterprise.util.T;
import com.enterprise.widget.QuitDialog;
import com.enterprise.widget.banner.CycleViewPager;
import com.enterprise.widget.banner.ViewFactory;
import com.enterprise.widget.refresh.PullToRefreshBase;
import com.enterprise.widget.refresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import live.LiveHistoryActivity;

public class MainFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Assigned in initView, so it is null until onActivityCreated has run.
	 */
	private PullToRefreshScrollView mRefreshScrollView = null;
	private ScrollView mScrollView = null;
	private View contentView = null;
	/**
	 * Becomes true once the banner has been built from a non-empty advert list; any later advert
	 * responses then leave the banner unchanged.
	 */
	private boolean isLoadMore = false;
	
	/**
	 * Banner images in wrap-around order: a copy of the last advert, then every advert, then a
	 * copy of the first.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private ArrayList<AdlistItem> adList;
	private CycleViewPager cycleViewPager;
	private TextView jnumTxt;
	private TextView anumTxt;
	
	private View mMainView;
	private Intent intent;
	
	/**
	 * Guards onResume so that the delayed first load is sent only once for this fragment instance.
	 */
	private boolean isPrepared = false;
	private int screentwidth = 0;
	private String userid ;
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(AdlistItem info, int position, View imageView) {
			// Only handled in cycle mode, where the page list carries one extra leading copy, so
			// subtracting one maps the position back to an adList index.
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent = new Intent(getActivity(), WebActivity.class);  
				if(adList != null) {
					if(adList.size() > 0) {
						AdlistItem item = adList.get(position);
						String url;
						// Adds the user id as one more query parameter without doubling the
						// separator: "a=1&" becomes "a=1&userid=42", and "a=1" becomes
						// "a=1&userid=42".
						if(item.getUrl().endsWith("&")) {
							url = item.getUrl()+"userid="+userid;
						}else {
							url = item.getUrl()+"&userid="+userid;
						}
						intent.putExtra("url", url);
						intent.putExtra("type", "adlist");
						Bundle bd=new Bundle();    
			            bd.putSerializable("item", item);  
			            intent.putExtras(bd);
					}

					// Runs whenever adList is non-null, even if it is empty; in that case the
					// intent carries no url or item extras.
					startActivity(intent);
				}
			}

		}

	};
	
	private LinearLayout rectcontent;
	// 设置内容区域的高度
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.widget_size_220);
			    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(width, height);
				rectcontent.setLayoutParams(mParams);

		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent so that the same view tree can be returned each time the
		// fragment's view is recreated.
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_main, null);
		
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
        screentwidth = wm.getDefaultDisplay().getWidth(); 
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view may still be attached to an earlier container, and a view cannot have two
		// parents, so the old parent's children are cleared first.
		ViewGroup parentViewGroup = (ViewGroup) mMainView.getParent();
		if (null != parentViewGroup) {
			parentViewGroup.removeAllViewsInLayout();
		}
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	    // The views are looked up only here, so every later use of them depends on this call
	    // having run first.
	    initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A null userid becomes "" so that requests and advert links never carry the text "null".
		userid = XtApplication.getInstance().getUserid();
		if(userid == null) userid = "";
		if(!isPrepared) {
			createDialog("正在加载数据...");
			// Both requests fire 200 ms after the loading dialog is shown. Their results come back
			// through onEventMainThread, which closes the dialog.
			new Handler().postDelayed(new Runnable() {			
				@Override
				public void run() {
					HttpImpl.getInstance(getActivity()).getMaininfo(userid,false);
					HttpImpl.getInstance(getActivity()).getAdlist(false);
				}
			}, 200);
			isPrepared = true;
		}
	}
	
	/**
	 * Waits about 100 ms on a background thread and then posts to mHandler, so that the layout
	 * change itself runs on the handler's thread.
	 */
	public void setContentHeight() {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
				    Thread.sleep(100);
				} catch (InterruptedException e) {
				    e.printStackTrace();
                }
					mHandler.sendMessage(mHandler.obtainMessage());
			}
		}).start();
	}
	    
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event ends the progress dialog and the pull-down animation, whatever its type or
		// result.
		hideProgressDialog();
		mRefreshScrollView.onPullDownRefreshComplete();
		
		if(event instanceof GetAdlistResponse) {
			GetAdlistResponse mResponse = (GetAdlistResponse)event;
			if(mResponse.getCode() == 0) {
			    if(!isLoadMore) {
					adList = mResponse.getList();
					// An empty list leaves isLoadMore false, so a later advert response can still
					// build the banner.
					if(adList.size() > 0) {
						isLoadMore = true;
						cycleViewPager = (CycleViewPager)getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
						// 将最后一个ImageView添加进来
						views.add(ViewFactory.getImageView(getActivity(), adList.get(adList.size()-1).getImgurl()));
						for (int i = 0; i < adList.size(); i++) {
							views.add(ViewFactory.getImageView(getActivity(), adList.get(i).getImgurl()));
						}
						// 将第一个ImageView添加进来
						views.add(ViewFactory.getImageView(getActivity(), adList.get(0).getImgurl()));
					    cycleViewPager.setCycle(true);
					    // This fragment's own listener is passed in; its onImageClick maps the
					    // tapped page back into adList.
					    cycleViewPager.setData(views, adList, mAdCycleViewListener);
					    // 设置轮播
					    cycleViewPager.setWheel(true);
					}
			    }
			}
		}
		
		if(event instanceof GetMaininfoResponse) {
			GetMaininfoResponse mResponse = (GetMaininfoResponse)event;
			if(mResponse.getCode() == 0) {
				// The counter labels read as "N fairs open for sign-up" and "N talents online".
				jnumTxt.setText(mResponse.getJnum()+"场火热报名中");
			    anumTxt.setText(mResponse.getAnum()+"个人才在线");
			}
		}
		
		if(event instanceof FailedEvent) {
			int type = ((FailedEvent)event).getType();
			// Only failure types 14 (advert list) and 89 (main info) show a message; all other
			// failures are silent here.
			switch (type) {
				case 14:
					T.showShort("获取广告页异常！");
				    break;
				case 89:
					T.showShort("获取信息异常！");
				    break;
				default:
					break;
			}
		}
	}
	

	
	/**
	 * Find the views by id from layout 
	 */
	private void initView() {	
		mRefreshScrollView = (PullToRefreshScrollView)mMainView.findViewById(R.id.refreshscrollview);
		mScrollView = mRefreshScrollView.getRefreshableView();

		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_content, null);
		// The content layout is added as the scroll view's only child, and all home-screen widgets
		// are then found inside contentView rather than mMainView.
		mScrollView.addView(contentView);
		
		rectcontent = (LinearLayout)contentView.findViewById(R.id.rectcontent);
		jnumTxt = (TextView)contentView.findViewById(R.id.jnumberText);
		anumTxt = (TextView)contentView.findViewById(R.id.anumberText);

		// 设置刷新模式
		mRefreshScrollView.setPullLoadEnabled(false);
		mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				userid = XtApplication.getInstance().getUserid();
				if(userid == null) userid = "";
				// The refresh sends the same two requests as onResume but passes true instead of
				// false. Its results still go through isLoadMore, so the banner is not rebuilt.
				HttpImpl.getInstance(getActivity()).getMaininfo(userid,true);
				HttpImpl.getInstance(getActivity()).getAdlist(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

		});
		
		mMainView.findViewById(R.id.backButton).setVisibility(View.INVISIBLE);
	
		((TextView)mMainView.findViewById(R.id.title)).setText("首页");
		contentView.findViewById(R.id.jobfairLy).setOnClickListener(this);
		contentView.findViewById(R.id.searchLy).setOnClickListener(this);
		contentView.findViewById(R.id.layout1).setOnClickListener(this);
		contentView.findViewById(R.id.layout2).setOnClickListener(this);
		contentView.findViewById(R.id.layout3).setOnClickListener(this);
		contentView.findViewById(R.id.layout4).setOnClickListener(this);
		contentView.findViewById(R.id.layout5).setOnClickListener(this);
		contentView.findViewById(R.id.layout6).setOnClickListener(this);
		contentView.findViewById(R.id.layout7).setOnClickListener(this);
		contentView.findViewById(R.id.layout8).setOnClickListener(this);
		
		LinearLayout layout9 = (LinearLayout) contentView.findViewById(R.id.layout9);
		layout9.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch ((view.getId())) {
		case R.id.jobfairLy:
			doStartActivity(JobfairActivity.class);
			break;
		case R.id.searchLy:
			doStartActivity(ApplicantListActivity.class);
			break;
		case R.id.layout1:
			int isEmpty = XtApplication.getInstance().getIsEmpty();
			int isAdmin = XtApplication.getInstance().getIsAdamin();
			// The company-info editor opens only when both flags are 1; any other combination
			// opens the company page.
			if(isEmpty == 1 && isAdmin == 1) {
				doStartActivity(CompanyInfoActivity.class);
			}else {
				doStartActivity(CompanyPageActivity.class);
			}
		
			break;
		case R.id.layout2:
			int isAdmins = XtApplication.getInstance().getIsAdamin();
			// An admin flag of 0 blocks this tile with a "not an admin, no permission" dialog
			// whose buttons only close it.
			if(isAdmins == 0) {
				final QuitDialog dlg = new QuitDialog(); 
			    dlg.show(getActivity(), "您不是管理员，没有权限！", new QuitDialog.ResultLIstener() { 
			     @Override 
			     public void OK() { 
			    	 dlg.dismiss();
			    	 
			     } 
			     @Override 
			     public void Cancel() { 
			    	 dlg.dismiss();
			    	 
			     } 
			    }); 
			    
			}else {
				int isCompany = XtApplication.getInstance().getIsEmpty();
				// A flag of 0 goes straight to the certification screen. Otherwise a dialog asks
				// the user to complete the company information first, and OK opens that editor.
				if(isCompany == 0) {
					doStartActivity(CompanyRzActivity.class);
				}else {
					final QuitDialog dlg = new QuitDialog(); 
				    dlg.show(getActivity(), "请先完善公司信息！", new QuitDialog.ResultLIstener() { 
				     @Override 
				     public void OK() { 
				    	 dlg.dismiss();
				    	 Intent intent = new Intent(getActivity(), CompanyInfoActivity.class);
				 		 startActivity(intent);  		 
				     } 
				     @Override 
				     public void Cancel() { 
				    	 dlg.dismiss();
				    	 
				     } 
				    }); 
				}
				
			}		
			break;
		case R.id.layout3:
			doStartActivity(PublishJoblistActivity.class);
			break;
		case R.id.layout4:
			doStartActivity(TalentActivity.class);
			break;
		case R.id.layout5:
			doStartActivity(LiveHistoryActivity.class);
			break;
		case R.id.layout6:
			doStartActivity(InterviewLiveActivity.class);
			break;
		case R.id.layout7:
			doStartActivity(PhoneContactActivity.class);
			break;
		case R.id.layout8:
			doStartActivity(ApplyRecordActivity.class);
			break;
		case R.id.layout9:
			doStartActivity(JobListActivity.class);
			break;
		}
	}
	
	
	/**
	 * 加载下级页面
	 * @param cls
	 */
	@Override
	public void doStartActivity(Class<?> cls){
		// Starts the target with no extras; every tile except the banner relies on this.
		Intent intent = new Intent(getActivity(),cls);
		startActivity(intent);
	}
	
}
