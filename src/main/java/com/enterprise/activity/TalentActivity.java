/*
 * Shows two pages of fragments, titled 未面试 and 已面试, in a swipeable pager, and passes both the
 * "check" boolean taken from the launching intent. An underline cursor half the screen wide marks
 * the selected page. startAnimation slides it from offset*currIndex to offset*position and
 * recolours the titles, and it is called both when a page is selected and when a title is tapped.
 * Example: on a 1080-pixel-wide screen offset is 540, so moving to page 1 slides the cursor from
 * x=0 to x=540.
 */
package com.enterprise.activity;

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
import com.enterprise.fragmet.HaveInterviewFragment;
import com.enterprise.fragmet.NotInterviewFragment;
import com.enterprise.util.DimensionUtil;
import com.enterprise.widget.ImageAnimatioin;
import com.enterprise.widget.MyViewPager;

import java.util.ArrayList;

import live.CoInterviewActivity;

public class TalentActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Half the screen width in pixels, used both as the cursor width and as the distance the
     * cursor moves per page.
     */
    private int offset = 0;
    /**
     * Page the cursor currently sits under and the start point of the next slide, so it is updated
     * after each animation.
     */
    private int currIndex = 0;
    private LinearLayout cursor;
    private MyViewPager mPager;
    private TextView firstTxt,secondTxt;
    private ArrayList<Fragment> fragmentList;
    private NotInterviewFragment firstFragment;
    private HaveInterviewFragment secondFragment;
    /**
     * Read from the intent extras, defaulting to false, and forwarded unchanged to both fragments.
     */
    private boolean check;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent);
        // getData must run before initView because initView copies check into the fragments'
        // arguments.
        getData();
        initView();
    }
    private void getData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            check= bundle.getBoolean("check",false);
        }
    }
    private void initView(){
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title=(TextView)findViewById(R.id.title);
        title.setText("人才库");
        firstTxt=(TextView)findViewById(R.id.firstTitle);
        secondTxt=(TextView)findViewById(R.id.secondTitle);
        firstTxt.setText("未面试");
        secondTxt.setText("已面试");
        firstTxt.setOnClickListener(this);
        secondTxt.setOnClickListener(this);
        mPager=(MyViewPager)findViewById(R.id.viewpager);
        fragmentList=new ArrayList<Fragment>();
        secondFragment=new HaveInterviewFragment();
        firstFragment=new NotInterviewFragment();
        // A single Bundle serves as the arguments of both fragments.
        Bundle bundle=new Bundle();
        bundle.putBoolean("check",check);
        firstFragment.setArguments(bundle);
        secondFragment.setArguments(bundle);
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive while the user switches between them.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setScrollble(true);
        cursor=(LinearLayout)findViewById(R.id.cr);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        offset = width/2;
        int height= DimensionUtil.getXmlDef(this,R.dimen.widget_size_5);
        cursor.setLayoutParams(new LinearLayout.LayoutParams(offset,height));
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {

        }

        @Override
        public void onPageSelected(int positon)
        {
            startAnimation(positon);
        }

    }
    /**
     * Slides the cursor from the current page to positon, records positon as the new current page
     * and colours the selected title blue and the other black. Any positon other than 0 is treated
     * as the second page.
     */
    private void startAnimation(int positon)
    {
        ImageAnimatioin.SetImageSlide(cursor, offset * currIndex, offset * positon, 0, 0);
        currIndex = positon;
        if (positon == 0) {
            firstTxt.setTextColor(getResources().getColor(R.color.blue_bg));
            secondTxt.setTextColor(getResources().getColor(R.color.black));
        } else  {
            firstTxt.setTextColor(getResources().getColor(R.color.black));
            secondTxt.setTextColor(getResources().getColor(R.color.blue_bg));
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Returns the prebuilt instances, so the pager shows the same two fragment objects that
         * initView configured.
         */
        @Override
        public Fragment getItem(int position)
        {
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return super.getPageTitle(position);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()){
            case R.id.rightButton:
                Intent intent2=new Intent(this,CoInterviewActivity.class);
                intent2.putExtra("xietong",true);
                startActivity(intent2);
                break;
            case R.id.firstTitle:
                // Both the pager and the cursor are updated here, so a tap moves the page and the
                // underline together.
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
