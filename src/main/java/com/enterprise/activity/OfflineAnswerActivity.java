/*
 * Shows two tabs for one job, invitation records and answer records, as fragments in a swipeable
 * pager with a sliding underline cursor. The jobinfoid and jobcontent extras become the title and
 * a shared argument bundle for both fragments. Tab taps and page swipes both go through
 * startAnimation, which moves the cursor and recolours the tab labels. A successful result for
 * request code 100 makes the fragments reload their data.
 */
package com.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.AnswerRecordFragment;
import com.enterprise.fragmet.InviteRecordFragment;
import com.enterprise.util.DimensionUtil;
import com.enterprise.util.L;
import com.enterprise.widget.ImageAnimatioin;
import com.enterprise.widget.MyViewPager;

import java.util.ArrayList;

public class OfflineAnswerActivity extends BaseActivity implements View.OnClickListener
{
	private MyViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private LinearLayout cursor;
	/**
	 * Width of one tab in pixels, half the screen width; the cursor's x position is offset times
	 * the page index.
	 */
	private int offset = 0;
	/**
	 * Page the cursor currently sits on; startAnimation slides from it to the new page and then
	 * updates it, and onActivityResult reads it.
	 */
	private int currIndex = 0;
	private InviteRecordFragment firstFragment;
	private AnswerRecordFragment secondFragment;
	private String jobinfoid;
	private String jobcontent;
	private TextView firstTxt, secondTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_interview);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			jobinfoid=bundle.getString("jobinfoid", "");
			jobcontent=bundle.getString("jobcontent","");
		}
		initView();	
	}
	private void initView()
	{
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		TextView title=(TextView)findViewById(R.id.title);
		title.setText(jobcontent);
		firstTxt = (TextView) findViewById(R.id.firstTitle);
		secondTxt = (TextView) findViewById(R.id.secondTitle);
		firstTxt.setText("邀请记录");
		secondTxt.setText("答题记录");
		firstTxt.setOnClickListener(this);
		secondTxt.setOnClickListener(this);

		mPager = (MyViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		firstFragment = new InviteRecordFragment();
		secondFragment = new AnswerRecordFragment();

		// One bundle is shared as the arguments of both fragments.
		Bundle bundle= new Bundle();
		bundle.putString("jobinfoid", jobinfoid);
		bundle.putString("jobcontent", jobcontent);

		firstFragment.setArguments(bundle);
		secondFragment.setArguments(bundle);
		fragmentList.add(firstFragment);
		fragmentList.add(secondFragment);

		mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		mPager.setCurrentItem(0);
		// A limit of 2 keeps both pages alive while switching tabs.
		mPager.setOffscreenPageLimit(2);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);

		cursor = (LinearLayout) findViewById(R.id.cr);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

		int screenW = wm.getDefaultDisplay().getWidth();
		// A 1080-pixel-wide screen gives offset 540, so the cursor spans exactly one tab.
		offset = screenW / 2;

		// The cursor is one tab wide and as tall as the widget_size_5 dimension.
		int mWidth = (int) DimensionUtil.getXmlDef(this, R.dimen.widget_size_5);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(offset, mWidth);
		cursor.setLayoutParams(lp);
	}

	private void startAnimation(int positon)
	{
		// Moving from page 0 to 1 on a 1080-pixel screen slides the cursor from x 0 to x 540.
		ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
		currIndex = positon;
		if (positon == 0)
		{
			firstTxt.setTextColor(getResources().getColor(R.color.blue_bg));
			secondTxt.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			firstTxt.setTextColor(getResources().getColor(R.color.black));
			secondTxt.setTextColor(getResources().getColor(R.color.blue_bg));
		}
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter
	{
		public SectionsPagerAdapter(final FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(final int position)
		{
			// Pages come straight from fragmentList: index 0 is the invite fragment, index 1 the
			// answer fragment.
			return fragmentList.get(position);
		}

		@Override
		public int getCount()
		{
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(final int position)
		{
			return super.getPageTitle(position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(final int state) {}

		@Override
		public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

		@Override
		public void onPageSelected(final int positon)
		{
			startAnimation(positon);
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && data != null)
		{
			switch (requestCode)
			{
			case 100:
				L.i("OfflineAnswerActivity", "currIndex = " + currIndex);
				// The invite list reloads only while its tab is showing, whereas the answer list
				// reloads whenever the fragment exists.
				if (firstFragment != null && currIndex == 0)
				{
					L.i("OfflineAnswerActivity", "firstFragment.initData()");
					firstFragment.initData();
				}
				if (secondFragment != null)
				{
					secondFragment.initData();
				}
				break;
			}

		}
	}
	@Override
	public void onClick(View view)
	{
		switch(view.getId()){
		case R.id.firstTitle:
			// When the page actually changes, setCurrentItem also fires onPageSelected, so
			// startAnimation runs twice; the second call slides from the already updated currIndex
			// to itself.
			mPager.setCurrentItem(0);
			startAnimation(0);
			break;
		case R.id.secondTitle:
			mPager.setCurrentItem(1);
			startAnimation(1);
			break;
		}
	}
}
