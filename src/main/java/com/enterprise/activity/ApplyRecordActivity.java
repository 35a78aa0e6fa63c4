/*
 * Hosts three record lists in a ViewPager with a tab label above each. Pages and labels share the
 * indexes 0 to 2, in the order passed, refused, waiting. A tap on a label moves the pager, and the
 * page change listener recolours the labels through markTab, so both ways of switching keep the
 * labels in step with the pages.
 */
package com.enterprise.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.FailureFragment;
import com.enterprise.fragmet.PassFragment;
import com.enterprise.fragmet.WaitingFragment;

/**
 * The company's job fair application records (the home page's tile): three tabs, passed, refused
 * and waiting for review; each tab loads its records when first shown.
 */
public class ApplyRecordActivity extends BaseActivity {

	/**
	 * Created once with the activity and handed out by getItem, so each page keeps the same
	 * fragment instance.
	 */
	private final Fragment[] fragments = { new PassFragment(), new FailureFragment(), new WaitingFragment() };
	private TextView[] tabs;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_record);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("申请记录");
		tabs = new TextView[] { (TextView) findViewById(R.id.passTab), (TextView) findViewById(R.id.failureTab),
				(TextView) findViewById(R.id.waitingTab) };
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps every page alive, so switching tabs never rebuilds
		// a fragment.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int page = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(page);
				}
			});
		}
		// onPageSelected does not fire for the page shown at the start, so the first tab is marked
		// by hand.
		markTab(0);
	}

	/** Colours the tab of the page shown. */
	private void markTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == position ? Color.rgb(0x19, 0x76, 0xD2) : Color.BLACK);
		}
	}
}
