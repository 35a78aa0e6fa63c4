/*
 * Hosts two child lists, InterviewListFragment and ImportIntervieFragment, in a swipeable pager
 * with two title tabs and a sliding cursor bar under them. Both children get the same type value
 * through their arguments, and refresh passes it to their update methods. Tab clicks and page
 * changes both go through startAnimation, which moves the cursor and recolours the titles. offset
 * and currIndex are the state that startAnimation shares.
 */
package com.enterprise.fragmet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.util.DimensionUtil;
import com.enterprise.widget.ImageAnimatioin;
import com.enterprise.widget.MyViewPager;

import java.util.ArrayList;

public class SponsorFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Static and fixed at 1; it is the type every child fragment here receives, both at creation
	 * and on refresh.
	 */
	private static int TYPE=1;
	
	private View mMainView;
	
	private TextView firstTxt,secondTxt;
	private LinearLayout cursor;
	
	/**
	 * Half the screen width in pixels; it is both the cursor width and the distance between the
	 * two tab positions.
	 */
	private int offset = 0;//动画图片偏移量 
	/**
	 * Index of the page the cursor sits under, used as the start point of the next slide.
	 */
	private int currIndex = 0;//当前页卡编号
	
	private MyViewPager mPager;//页卡内容  
	private ArrayList<Fragment> fragmentList;//Tab页面列表  
	private InterviewListFragment firstFragment;
	private ImportIntervieFragment secondFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The view is inflated once and reused, so initView in onCreateView sets up the pager
		// again on every view recreation.
		mMainView=getActivity().getLayoutInflater().inflate(R.layout.fragment_sponsor, null);
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup vg = (ViewGroup) mMainView.getParent();
		if(vg != null){
			vg.removeAllViewsInLayout();
		}
		
		initView();
		
		return mMainView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	//刷新
	public void refresh (){
		// The children are null until initView has run, so refresh does nothing before the first
		// view creation.
		if(firstFragment != null){
			firstFragment.update(TYPE);
		}
		if(secondFragment != null){
			secondFragment.update(TYPE);
		}
	}
	
	private void initView() {
		firstTxt=(TextView) mMainView.findViewById(R.id.firstTitle);
		secondTxt=(TextView) mMainView.findViewById(R.id.secondTitle);
	
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);
		
		mPager = (MyViewPager) mMainView.findViewById(R.id.viewpager);  
		
		fragmentList = new ArrayList<Fragment>();  
		
		// Existing children are kept across view recreation, and only the list and adapter are
		// rebuilt; both children share one Bundle, so they read the same type.
		if(firstFragment == null || secondFragment == null){
		firstFragment=new InterviewListFragment();
		secondFragment=new ImportIntervieFragment();
		
		Bundle bundle = new Bundle( );
		bundle.putInt("type", TYPE);
		firstFragment.setArguments(bundle);
		secondFragment.setArguments(bundle);
		}
	    
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		//给ViewPager设置适配器  
		mPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));  
		mPager.setCurrentItem(0);//设置当前显示标签页为第一页  
		// A limit of 4 is above the two pages, so neither page is torn down when swiping between
		// them.
		mPager.setOffscreenPageLimit(4);  
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());//页面变化时的监听器  
		mPager.setScrollble(true);
		
		cursor=(LinearLayout) mMainView.findViewById(R.id.cr);

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		 
		int width = wm.getDefaultDisplay().getWidth();
		// On a display 1080 pixels wide, offset is 540, so the cursor spans exactly one of the two
		// tabs.
		offset=width/2;
		int height=DimensionUtil.getXmlDef(getActivity(), R.dimen.widget_size_5);
		cursor.setLayoutParams(new LinearLayout.LayoutParams(offset, height));
		
	}

	
	//页卡切换监听
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener  {
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int positon) {
			
			startAnimation(positon);
			
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}  
		
	}
	
	private void startAnimation(int positon) {
		// Slides from offset*currIndex to offset*positon; with offset 540, going from page 0 to 1
		// moves the cursor from x 0 to 540. currIndex is updated only afterwards, so the slide
		// starts from the old page.
		ImageAnimatioin.SetImageSlide(cursor, offset *currIndex, offset * positon,0, 0);
		currIndex = positon;
		
		if(positon ==0){
			firstTxt.setTextColor(getResources().getColor(R.color.blue_bg));
			secondTxt.setTextColor(getResources().getColor(R.color.black));
		}else{
			firstTxt.setTextColor(getResources().getColor(R.color.black));
			secondTxt.setTextColor(getResources().getColor(R.color.blue_bg));
		}
		
	}
	

	public class SectionsPagerAdapter extends FragmentPagerAdapter {   

		  public SectionsPagerAdapter(FragmentManager fm) {  
		      super(fm);  
		    }  
		    @Override  
		    public Fragment getItem(int position) {  
		    	
		      return fragmentList.get(position);  
		    }  
		    @Override  
		    public int getCount() {  
		      return fragmentList.size();  
		    }  
		    @Override  
		   public CharSequence getPageTitle(int position) {  
		     return super.getPageTitle(position);  
		    } 

	} 
	
	@Override
	public void onClick(View v) {
		// A title click switches the pager page and moves the cursor and title colours to match in
		// the same step.
		switch (v.getId()) {
		case R.id.firstTitle:
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
		default:
			break;
		}
	}
	
}
