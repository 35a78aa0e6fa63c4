/*
 * Shows two tabs, NoRegisterFragment and HaveRegisterFragment, in a MyViewPager, with a TextView
 * indicator added to the title bar. Header taps and page selection both go through
 * switchAnimation. switchAnimation slides the indicator from the tab in currIndex to the new one
 * and then updates currIndex. An AppService is bound in onCreate and unbound in onDestroy. The
 * service reaches fragment1 either through the listener callback or in initView, whichever runs
 * after both the service and the fragment exist.
 */
package com.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.HaveRegisterFragment;
import com.enterprise.fragmet.NoRegisterFragment;
import com.enterprise.listener.ServiceListener;
import com.enterprise.service.AppService;
import com.enterprise.util.DimensionUtil;
import com.enterprise.widget.ImageAnimatioin;
import com.enterprise.widget.MyViewPager;

import java.util.ArrayList;

public class JoinActivity extends BaseActivity implements OnClickListener {

	/**
	 * registerTxt (firstIndex) shows titleStr[0] and selects page 0; noregisterTxt (secondIndex)
	 * shows titleStr[1] and selects page 1.
	 */
	private TextView registerTxt, noregisterTxt;
	/**
	 * Indexed by page position; it supplies the text for both headers and the sliding indicator.
	 */
	private String [] titleStr = { "未注册", "已注册" };

	private MyViewPager mPager;// 页卡内容
	private ArrayList<Fragment> fragmentList;// Tab页面列表
	private NoRegisterFragment fragment1;
	private HaveRegisterFragment fragment2;

	/**
	 * Half of widget_size_100 in pixels. It serves as both the indicator's width and the distance
	 * it moves per tab.
	 */
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private TextView tvSelectedItem = null;
	private RelativeLayout rlHeader = null;
	private AppService mAppService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join);
		bindService();
		// The listener is registered before initView, so fragment1 may still be null when the
		// service arrives. In that case only mAppService is stored, and initView hands it over
		// later.
		setServiceListener(new ServiceListener(){
			@Override
			public void getService(AppService mService) {
				JoinActivity.this.mAppService=mService;
				if(null!=fragment1){
					fragment1.setService(mService);
				}
			}
		});
		initView();
	}

	/**
	 * 初始化头标
	 */
	private void initView() {

		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rightButton).setVisibility(View.GONE);

		registerTxt = (TextView) findViewById(R.id.firstIndex);
		noregisterTxt = (TextView) findViewById(R.id.secondIndex);
		registerTxt.setText(titleStr[0]);
		noregisterTxt.setText(titleStr[1]);
		registerTxt.setOnClickListener(this);
		noregisterTxt.setOnClickListener(this);
		initSelectItem();

		mPager = (MyViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragment1 = new NoRegisterFragment();
		fragment2 = new HaveRegisterFragment();
		// Covers the case where the service arrived before the fragments were created.
		if(null!=mAppService){
			fragment1.setService(mAppService);
		}
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);

		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// A limit of 2 keeps both fragments alive while the other page is shown.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(false);
	}

	private void initSelectItem() {

		int getWidth = getResources().getDimensionPixelSize(R.dimen.widget_size_100);
		// For example, if widget_size_100 is 200px, offset is 100, so the indicator is 100px wide
		// and sits at 0 for tab 0 and at 100 for tab 1.
		offset = getWidth / 2;// 计算偏移量
		int width = getResources().getDimensionPixelSize(R.dimen.widget_size_25);

		// 初始化动画
		tvSelectedItem = new TextView(this);
		tvSelectedItem.setText(titleStr[0]);
		tvSelectedItem.setTextColor(getResources().getColor(R.color.white));
		int titleSize = DimensionUtil.getXmlDef(this, R.dimen.font_size_13);
		tvSelectedItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
		tvSelectedItem.setGravity(Gravity.CENTER);
		tvSelectedItem.setWidth(offset);
		tvSelectedItem.setHeight(width);
		
		tvSelectedItem.setBackgroundResource(R.drawable.top_switchbar_bg);
		RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The indicator is added last to the title bar, centred vertically, so it is drawn over
		// the header texts.
		param.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		rlHeader =(RelativeLayout) findViewById(R.id.layout_title_bar);
		rlHeader.addView(tvSelectedItem, param);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in onCreate.
		unbindService();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.firstIndex:
			// setCurrentItem may then fire onPageSelected, which calls switchAnimation again.
			// Because currIndex already equals the target, that second slide starts and ends at
			// the same x.
			switchAnimation(0);
			mPager.setCurrentItem(0);
			break;
		case R.id.secondIndex:
			switchAnimation(1);
			mPager.setCurrentItem(1);
			break;
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int positon) {
			switchAnimation(positon);
		}

	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page order follows fragmentList: fragment1 first, then fragment2.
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

	/** 根据position来切换动画 */
	private void switchAnimation(int positon) {
		// Slides from the old tab's x to the new one's. For example, with offset 100, going from
		// tab 0 to tab 1 moves it from 0 to 100. currIndex is updated afterwards so the next slide
		// starts from here.
		ImageAnimatioin.SetImageSlide(tvSelectedItem, offset* currIndex,offset * positon, 0, 0);
		currIndex = positon;
		tvSelectedItem.setText(titleStr[positon]);
	}
}
