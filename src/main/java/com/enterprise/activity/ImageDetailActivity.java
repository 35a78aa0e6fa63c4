/*
 * Pages through a list of ImgList entries in a ViewFlow with a circle indicator, starting at a
 * given position. Each entry is shown as a network image, a local image or video thumbnail, or a
 * selectable picture in a picker preview. The list, start position and type come from the intent,
 * and a touch that reaches the activity itself closes it. Preview entries keep their tick state in
 * GirdItemAdapter.mSelectedImage, a static list also used by that adapter, and the finish button
 * forwards a copy of it to the screen chosen by type. Tapping a video entry opens VideoActivity
 * and closes this screen.
 */
package com.enterprise.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.imageselect.GirdItemAdapter;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.util.L;
import com.enterprise.widget.CircleFlowIndicator;
import com.enterprise.widget.ViewFlow;
import com.enterprise.widget.dialog.PieProgress;

import java.util.ArrayList;

public class ImageDetailActivity extends Activity {

	private ViewFlow viewFlow;
	private ArrayList<ImgList> list = new ArrayList<ImgList>();
	private ImageView imgDetail;
	private String imgUrl;
	private CircleFlowIndicator indic;
	private TextView title;
	/**
	 * type picks the screen the finish button opens: 15 leads to OImportActivity and 7 to
	 * ShowEditorActivity.
	 */
	private int type;
	private int MAX_PIC = 6;// 最大选择图片数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail);
		initView();
		initData();
	}

	void initView() {
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
	}

	@SuppressLint("NewApi")
	void initData() {

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bd = intent.getExtras();
			// Without the imgList extra the list is null, no adapter is attached and the pager
			// stays empty.
			list = (ArrayList<ImgList>) bd.getSerializable("imgList");
			if(list!=null){
			int position = intent.getIntExtra("position", 0);
			type = bd.getInt("type", 0);
			indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			// Brought to the front so the indicator draws above the pages.
			indic.bringToFront();
			viewFlow.setFlowIndicator(indic);
			updateListAdapter(position);
		}
	}
	}

	public void updateListAdapter(int position) {
		// The side buffer is set to the list size before the adapter is attached at the start
		// position.
		viewFlow.setmSideBuffer(list.size());
		viewFlow.setAdapter(new ImageAdapter(this, list), position);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Any touch-down not consumed by a page view finishes the activity.
			finish();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private class ViewHolder {
		ImageView img, play_btn, choseBtn;
		View photoLayout;
		Button finishBtn;
		TextView image_loading;
		PieProgress mPieProgress;
	}

	public class ImageAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		/**
		 * Replaced by the caller's list in the constructor, so the adapter shares entries with the
		 * activity's list field.
		 */
		ArrayList<ImgList> list = new ArrayList<ImgList>();

		public ImageAdapter(Context context, ArrayList<ImgList> tmplist) {
			// Cache the LayoutInflate to avoid asking for one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = tmplist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the entry, so callers must look up the list themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new one is inflated only when none is offered, and its child
			// lookups are cached in the ViewHolder tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.image_detail, null);

				// Creates a ViewHolder and stores references to the child
				// views we want to bind data to.
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.imgView);
				holder.play_btn = (ImageView) convertView
						.findViewById(R.id.play_btn);
				holder.photoLayout = convertView
						.findViewById(R.id.photo_relativeLayout);
				holder.finishBtn = (Button) convertView
						.findViewById(R.id.finish_btn);
				holder.choseBtn = (ImageView) convertView
						.findViewById(R.id.photo_bt_enter);
				holder.image_loading = (TextView) convertView
						.findViewById(R.id.image_loading);
				holder.mPieProgress = (PieProgress) convertView
						.findViewById(R.id.pie_progress);
				convertView.setTag(holder);

			} else {

				// Get the ViewHolder back to get fast access to the child views.
				holder = (ViewHolder) convertView.getTag();
			}

			final ImgList info = list.get(position);
			// type 1 marks a video, shown by its thumbnail with the play button visible.
			if (info.getMode() == 0) { // 网络图片
				if (info.getType() == 1) {
					holder.play_btn.setVisibility(View.VISIBLE);
					ImageUtil.setThumbnailView(
							info.getVideothumb(),
							holder.img,
							getApplicationContext(), ImageUtil.callback2,false,R.drawable.image_detail);
				} else {
					holder.play_btn.setVisibility(View.GONE);
					// Pictures get a per-row callback that drives the row's pie progress: index
					// 0.5 shows 181 degrees, and the pie hides at 1.
					ImageUtil.setThumbnailView(info.getUrl(), holder.img,holder.mPieProgress,
							getApplicationContext(), new ImageUtil.ImageCallback() {
								
								@Override
								public void loadImage(View view, Bitmap bitmap) {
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
									mPieProgress.setProgress((int) (index * 360) + 1);
									if(index >= 1f){
										mPieProgress.setVisibility(View.GONE);
									}
								}
		
								@Override
								public void loadImage(Bitmap bitmap, String imagePath) {
								}
							}, false,R.drawable.image_detail);
				}
			} else if (info.getMode() == 1) {
				Bitmap bitmap = null;
				if (info.getType() == 0) {
					holder.play_btn.setVisibility(View.INVISIBLE);
					String path = info.getLocalpath();
					bitmap = ImageUtil.getImageFromLocal(info.getUrl());			
				} else {
					holder.play_btn.setVisibility(View.VISIBLE);
					bitmap = ImageUtil.getImageFromLocal(info.getVideothumb());
				}
				// When decoding yields null, the placeholder is set as the background instead.
				if (bitmap != null) {
					holder.img.setImageBitmap(bitmap);
				} else {
					holder.img.setBackgroundResource(R.drawable.image_detail);
				}
			} else {
				holder.photoLayout.setVisibility(View.VISIBLE);
				holder.finishBtn.setVisibility(View.VISIBLE);
				final String imgpath = info.getLocalpath();
				// The tick shows whether the picture is in the shared selection.
				if(GirdItemAdapter.mSelectedImage.contains(imgpath)){
					holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_focus);
                }else{
                	holder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_default);
                }
				Bitmap bitmap = null;
				// Only type 0 is decoded here; other types fall back to the placeholder.
				if (info.getType() == 0) {
					holder.play_btn.setVisibility(View.INVISIBLE);
					String path = info.getLocalpath();
					bitmap = ImageUtil.getImageFromLocal(path);
					
				}
				if (bitmap != null) {
					holder.img.setImageBitmap(bitmap);
				} else {
					holder.img.setBackgroundResource(R.drawable.image_detail);
				}
			}
			// Listeners are reassigned on every bind so a recycled row acts on the entry it
			// currently shows.
			holder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Non-video taps do nothing; a video plays from the remote url in mode 0 and
					// from the local path otherwise.
					if (info.getType() == 1) { // 视频
						Intent intent = new Intent();
						if (info.getMode() == 0){
						    intent.putExtra("url", info.getUrl());
						} else {
							intent.putExtra("url", info.getLocalpath());
						}
						intent.setClass(ImageDetailActivity.this,
								VideoActivity.class);
						startActivity(intent);
						finish();
					} 
				}

			});
			holder.finishBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// A copy is sent so the receiver gets a snapshot of the selection at this
					// moment, not the shared static list.
					ArrayList<String> list = new ArrayList<String>();
					for(int i = 0 ; i<GirdItemAdapter.mSelectedImage.size();i++){
						list.add(GirdItemAdapter.mSelectedImage.get(i));
					}
					Intent intent = new  Intent();
					if(type == 15){
						intent.setClass(ImageDetailActivity.this, OImportActivity.class);
	                }
					else if(type == 7){
	            		intent.setClass(ImageDetailActivity.this, ShowEditorActivity.class);
	                }
					intent.putExtra("priview", true);
					intent.putStringArrayListExtra("drrlist", list);
					startActivity(intent);
				}

			});
			// Captured as final so the click handler can update this row's tick.
			final ViewHolder boundHolder = holder;
			holder.choseBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The path is read at click time from the adapter's list by the bound
					// position. The toggle updates both the shared selection and the tick icon, so
					// the change shows in both adapters.
					String imgpath = ImageAdapter.this.list.get(position).getLocalpath();
					if(GirdItemAdapter.mSelectedImage.contains(imgpath)){
						boundHolder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_default);
						GirdItemAdapter.mSelectedImage.remove(imgpath);
	                }else{
	                	GirdItemAdapter.mSelectedImage.add(imgpath);
	                	boundHolder.choseBtn.setBackgroundResource(R.drawable.ic_checkbox_focus);
	                }
				}

			});
			return convertView;
		}
	}
}
