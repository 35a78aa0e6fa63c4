/*
 * Renders a mixed list of ImageTextInfo entries, and each entry's type decides its row: type 0
 * shows trimmed text, type 1 an image from its content URL, and type 2 a thumbnail derived from
 * its video URL plus a play button. Tapping a type 1 image opens ImageActivity, and tapping a type
 * 2 play button opens VideoActivity; both get the entry's content under the "url" key. A scroll
 * listener keeps the isScrolling flag that downImage's callbacks check, and returning to idle
 * refreshes every row.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.activity.ImageActivity;
import com.enterprise.activity.VideoActivity;
import com.enterprise.app.R;
import com.enterprise.classes.ImageTextInfo;
import com.enterprise.listener.AnimateFirstDisplayListener;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.dialog.PieProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class MainjobfairIntroAdapter extends BaseAdapter {
	private ArrayList<ImageTextInfo> list;
	private Context mContext;
	private boolean isScrolling;
	/**
	 * Built once in the constructor, so every bind uses the same display options from the first
	 * getView onward.
	 */
	private DisplayImageOptions option;
	public class ViewHolder{
		private TextView itemText;
		private ImageView itemImage;
		private PieProgress itemProgress;
		private ImageView itemPlayBtn;
	}
	
	public MainjobfairIntroAdapter(Context context,ArrayList<ImageTextInfo> list) {
		mContext=context;
		this.list=list;
		// Uses banner_tab as the stub, for an empty URI and on failure, and pic2 while loading.
		// Bitmaps are cached in memory and on disc and decoded as unscaled RGB_565.
		option = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.banner_tab)
		.showImageForEmptyUri(R.drawable.banner_tab)
		.showImageOnLoading(R.drawable.pic2)
		.showImageOnFail(R.drawable.banner_tab)
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	public void updateList(ArrayList<ImageTextInfo> list){
		this.list=list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView= LayoutInflater.from(mContext).inflate(R.layout.listitem_imagetext, parent, false);
			holder=new ViewHolder();
			holder.itemImage = (ImageView)convertView.findViewById(R.id.item_image);
			holder.itemText = (TextView)convertView.findViewById(R.id.item_text);
			holder.itemProgress = (PieProgress)convertView.findViewById(R.id.item_progress);
			holder. itemPlayBtn = (ImageView)convertView.findViewById(R.id.item_playBtn);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		if(list!=null&&list.size()>0){
			final ImageTextInfo info = list.get(position);
			if(info!=null){			
				// A type other than 0, 1 or 2 leaves the recycled row's visibility and content
				// unchanged.
				switch (info.getType()) {
				case 0:
					showText(holder);
					holder.itemText.setText(info.getContent().trim());
					break;
				case 1:
					showImage(holder);
					ImageLoader.getInstance().displayImage(info.getContent(), holder.itemImage, option, new AnimateFirstDisplayListener());
					break;
				case 2:
					showVideo(holder);
					// The thumbnail URL is the video URL passed through CommonUtil.HanderUrladdr
					// with "_t", while the image case uses getContent directly.
					ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(info.getVideourl(), "_t"), holder.itemImage, option, new AnimateFirstDisplayListener());
					break;
				default:
					break;
				}
				// Both click listeners are replaced on every bind, so a recycled row acts on the
				// entry it now shows. Each one re-checks the type when tapped, so taps on other
				// row types do nothing.
				holder.itemPlayBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 if (info.getType()==2) {
							 Intent intent = new Intent().setClass(mContext,VideoActivity.class);
								Bundle bd = new Bundle();
								bd.putString("url", info.getContent());
								intent.putExtras(bd);
								mContext.startActivity(intent);
								
						}
					}
				});
				holder.itemImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (info.getType()==1) {
							Intent intent = new Intent().setClass(mContext,ImageActivity.class);
							Bundle bd = new Bundle();
							bd.putString("url", info.getContent());
							intent.putExtras(bd);
							mContext.startActivity(intent);
							
						}		
					}
				});
			}		
		}
		return convertView;
	}
	
	/**
	 * Each show helper sets the visibility of all three views, so a recycled row switching type
	 * keeps none of its old views visible.
	 */
	private void showText(ViewHolder holder){
		holder.itemText.setVisibility(View.VISIBLE);
		holder.itemImage.setVisibility(View.GONE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}
	
	private void showImage(ViewHolder holder){
		holder.itemText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.VISIBLE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}
	private void showVideo(ViewHolder holder){
		holder.itemText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.VISIBLE);
		holder.itemPlayBtn.setVisibility(View.VISIBLE);
	}
	/**
	 * Loads a thumbnail through ImageUtil.setThumbnailView with the current scrolling state and
	 * banner_tab as the placeholder. The callbacks ignore progress and bitmap updates while
	 * scrolling.
	 */
	private void downImage(String url,ViewHolder holder) {
		ImageUtil.setThumbnailView(url, holder.itemImage, holder.itemProgress,mContext,new ImageUtil.ImageCallback() {
			
			@Override
			public void loading(View v,float p) {
				if (!isScrolling()) {
					PieProgress pro = (PieProgress)v;
					pro.setVisibility(View.VISIBLE);
					// Turns the fraction p into a 1 to 361 sweep; for example, p = 0.25 gives 91.
					// At p of 1 or more the pie is hidden.
					pro.setProgress((int)(360*p)+1);
					if (p>=1) {
						pro.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void loadImage(final View v,Bitmap b) {
				if (!isScrolling()) {
					try {
						ImageView img = (ImageView)v;
						img.setImageBitmap(b);
					} catch (NullPointerException ex) {
						ex.getStackTrace();
					} catch (OutOfMemoryError err) {
						err.getStackTrace();
					}
				}
			}
			@Override
			public void loadImage(Bitmap paramObject, String imagePath) {
				
			}
		}, isScrolling(),R.drawable.banner_tab);
	}
	/**
	 * 判断是否停止了，停止了才去下载图片
	 */
	public boolean isScrolling() {
		return isScrolling;
	}
	
	/**
	 *  滑动监听，监听滑动的各个状态，快速滑动时不去下载数据
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only the idle state clears the flag; touch scrolling and flinging set it. The
			// refresh on idle rebinds the rows shown during the scroll.
			if (scrollState == SCROLL_STATE_IDLE) {
				isScrolling = false;
				MainjobfairIntroAdapter.this.notifyDataSetChanged();
			}else {
				isScrolling = true;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
};
}
