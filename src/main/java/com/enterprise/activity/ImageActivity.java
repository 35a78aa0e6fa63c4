/*
 * Shows one image full screen from the "url" extra, closing with a toast when the extras or the
 * path are missing. Loading is delegated to ImageUtil.setThumbnailView, whose callback draws a pie
 * progress during the load and places the bitmap into the image view when it arrives.
 */
package com.enterprise.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.L;
import com.enterprise.util.T;
import com.enterprise.widget.dialog.PieProgress;

public class ImageActivity extends Activity implements View.OnClickListener{
	
	private ImageView imgDetail;
	private PieProgress pie_progress;
	private String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail1);
		initView();
		initData();
	}
	
	private void initView(){
		findViewById(R.id.play_back).setOnClickListener(this);
		imgDetail = (ImageView) findViewById(R.id.imgDetail);
		pie_progress = (PieProgress) findViewById(R.id.pie_progress);
	}
	
	private void initData(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
		    imagePath = bundle.getString("url");
		} else {
			T.showShort("找不到该图片");
			finish();
		}
	    if(TextUtils.isEmpty(imagePath)){
	    	T.showShort("找不到该图片");
			finish();
	    }
	    ImageUtil.setThumbnailView(imagePath, imgDetail, pie_progress,  getApplicationContext(), new ImageUtil.ImageCallback() {
			
			@Override
			public void loadImage(View view, Bitmap bitmap) {
				// A null view or running out of memory while setting the bitmap is logged instead
				// of crashing the screen.
				try{
				    ImageView img = (ImageView)view;
				    img.setImageBitmap(bitmap);
			    }catch (NullPointerException e){
				    L.e("ImageDetailActivity", "ImageView = null");
			    }catch (OutOfMemoryError e) {
				    L.e("ImageDetailActivity", "OutOfMemoryError !!!!!!!l");
			    }
			}
			
			@Override
			public void loading(View view, float index) {
				PieProgress mPieProgress = (PieProgress)view;
				mPieProgress.setVisibility(View.VISIBLE);
				// index runs from 0 to 1 and is mapped to degrees plus one; for example, 0.5 gives
				// 181, so the pie shows a sliver even at the start.
				mPieProgress.setProgress((int) (index * 360) + 1);
				// When the load reaches 1, the pie is hidden, leaving only the image.
				if(index >= 1f){
					mPieProgress.setVisibility(View.GONE);
				}
			}

			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
			}
		},false,R.drawable.image_detail);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case R.id.play_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
}
