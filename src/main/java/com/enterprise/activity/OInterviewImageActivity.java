/*
 * Shows the images passed in the imgList extra as a grid, or an empty-state layout when that list
 * is missing or empty. Tapping a cell opens ImagePagerActivity with every image URL and the index
 * to start at.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.adapter.SingleImageAdapter;
import com.enterprise.app.R;
import com.enterprise.classes.ImgItem;
import com.enterprise.widget.MyGridView;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class OInterviewImageActivity extends BaseActivity{

    private MyGridView myGridView;
    private SingleImageAdapter mAdapter;
    private ArrayList<ImgItem> mList;
    private RelativeLayout emptyLayout;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ointerview_img);
		Bundle b = getIntent().getExtras();  
        if(b != null) {
        	// Without extras mList stays null; initView then shows the empty layout and sets no
        	// click listener.
        	mList = (ArrayList<ImgItem>) b.getSerializable("imgList"); 
           
        }
		initView();
	}
	private void initView(){
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		TextView titleText=(TextView)findViewById(R.id.title);
		titleText.setText("简历图片");
		myGridView = (MyGridView)findViewById(R.id.gridView);
		mAdapter = new SingleImageAdapter(this,mList);
		myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridView.setAdapter(mAdapter);
		emptyLayout=(RelativeLayout)findViewById(R.id.showEmpty);
		if(mList!=null&&mList.size()>0){
			myGridView.setVisibility(View.VISIBLE);
			myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The start index is the last position whose URL equals the tapped one, so
					// URLs [a, b, a] tapped at 0 open the pager at index 2.
					int wantPostion=0;
					ArrayList<String> strList = new ArrayList<String>();
					String url=mList.get(position).getImgurl();
					for (int i = 0; i < mList.size(); i++) {
						strList.add(mList.get(i).getImgurl());
						if (strList.get(i).equals(url)) {
							wantPostion = i;
						}
					}
					Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
					intent.putStringArrayListExtra("strList", strList);
					intent.putExtra("position", wantPostion);
					OInterviewImageActivity.this.startActivity(intent);
				}
	        });
		}else {
			emptyLayout.setVisibility(View.VISIBLE);
			myGridView.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
