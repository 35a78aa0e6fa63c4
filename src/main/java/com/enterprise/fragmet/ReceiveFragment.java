/*
 * Hosts two child list fragments in a swipeable pager beneath two title tabs, with a cursor bar
 * half the screen wide under the active tab. Tapping a tab and swiping a page both go through
 * startAnimation, which slides the cursor from the previously selected page to the new one and
 * recolours the titles. currIndex holds the last selected page so each slide starts where the
 * previous one ended. Both child fragments get the same arguments Bundle, with "type" set to 0.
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

/**
 * 待面试
 * 
 */
public class ReceiveFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Order sets the page index: index 0 matches firstTitle and index 1 matches secondTitle.
	 */
	private ArrayList<Fragment> fragmentList;
	private InterviewListFragment firstFragment;
	private ImportIntervieFragment secondFragment;
	private MyViewPager mPager;

	// 滚动条
	private LinearLayout cursor;
	/**
	 * Half the screen width, which is one tab's width and the distance the cursor moves per page.
	 */
	private int offset = 0;// 动画图片偏移量

	/**
	 * Page the cursor currently sits under; startAnimation uses it as the slide's start.
	 */
	private int currIndex = 0;
	private TextView firstTxt, secondTxt;

	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_sponsor, null);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}
		// Unlike the list fragments, the pager, the child fragments and the adapter are rebuilt on
		// every onCreateView.
		initView();
		return mMainView;
	}

	private void initView() {
		firstTxt = (TextView) mMainView.findViewById(R.id.firstTitle);
		secondTxt = (TextView) mMainView.findViewById(R.id.secondTitle);
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);
		mPager = (MyViewPager) mMainView.findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		firstFragment = new InterviewListFragment();// 待面试
		secondFragment = new ImportIntervieFragment();// 已提交
		
		// A single Bundle instance is given to both child fragments.
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		firstFragment.setArguments(bundle);
		secondFragment.setArguments(bundle);
		
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);
		
		// The child fragment manager nests the pages inside this fragment.
		mPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager()));
		mPager.setCurrentItem(0); // 手动设置第一页
		// 当前页面两侧各预加载4页
		mPager.setOffscreenPageLimit(4);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);

		// 滚动条
		cursor = (LinearLayout) mMainView.findViewById(R.id.cr);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For a display 1080 pixels wide, offset is 540, so the cursor is 540 pixels wide and sits
		// at x 0 for page 0 and at x 540 for page 1.
		offset = width / 2;
		int height = DimensionUtil.getXmlDef(getActivity(), R.dimen.widget_size_5);
		cursor.setLayoutParams(new LinearLayout.LayoutParams(offset, height));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int positon) {
			startAnimation(positon);
		}
	}

	/**
	 * 定义过渡动画
	 */
	private void startAnimation(int positon) {
		// Moves from the old page's x to the new one's, for example 0 to 540 when going from page
		// 0 to page 1; currIndex is updated only after the slide starts, so the starting point is
		// the old page.
		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex,offset * positon, 0, 0);
		currIndex = positon;
		// Page 0 gets firstTxt blue and secondTxt black; any other page gets the reverse.
		if (positon == 0) {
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

		public Fragment getItem(int position) {
			return (Fragment) fragmentList.get(position);
		}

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
		switch (v.getId()) {
		case R.id.firstTitle:
			mPager.setCurrentItem(0);
			// Calling startAnimation directly also covers a tap on the tab that is already
			// selected, because ViewPager does not report a page change in that case.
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
