/*
 * Binds a feed list whose rows show an avatar, name, job, text, relative time, praise and comment
 * counts, an upload-state overlay and the post's media. A post with exactly one media item gets a
 * large single image, while any other count fills a MyGridView through a new FindGridAdapter.
 * Tapping media opens ImagePagerActivity for pictures or VideoActivity for videos, and tapping the
 * row body reports its position to the OperaterListener. The adapter holds the caller's list by
 * reference, so updataList must be called after that list changes.
 */
package com.enterprise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.activity.VideoActivity;
import com.enterprise.app.R;
import com.enterprise.listener.AnimateFirstDisplayListener;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.util.AnimationUtils;
import com.enterprise.util.ClearUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.StringUtils;
import com.enterprise.widget.MyGridView;
import com.enterprise.widget.RoundImageView;
import com.enterprise.widget.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class FindAdapter extends BaseAdapter {
	private final String TAG = "FindAdapter";
	ArrayList<GetShowListItem> list;
	Activity context;
	private PullToRefreshListView listView;
	/**
	 * Options for post media: the pic2 drawable is the placeholder, failure and empty-URL image,
	 * results are cached in memory and on disk, no scaling is applied, and RGB_565 uses 2 bytes
	 * per pixel instead of the 4 of ARGB_8888.
	 */
	private DisplayImageOptions option ;
	/**
	 * Options for the avatar only: the banner drawable is its placeholder, and each load waits 100
	 * ms before starting.
	 */
	private DisplayImageOptions options ;
	/**
	 * Must be set through setOperaterListener before any row body is tapped, because the click
	 * handler calls it without a null check.
	 */
	public OperaterListener mOperaterListener;
	boolean isPraise = true;
	String id=""; 
	public FindAdapter(PullToRefreshListView listView, Activity context,
					   ArrayList<GetShowListItem> list) {
		this.context = context;
		this.list = list;
		this.listView = listView;
		// Pauses image loading during both scroll and fling, so the list does not decode bitmaps
		// while it is moving.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		option = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.pic2)
				.showImageForEmptyUri(R.drawable.pic2)
				.showImageOnFail(R.drawable.pic2).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_header_banner)
				.showImageForEmptyUri(R.drawable.ic_header_banner)
				.showImageOnFail(R.drawable.ic_header_banner).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.build();
	}

	/**
	 * Keeps the given list itself rather than a copy, and notifyDataSetChanged makes the ListView
	 * rebind its visible rows.
	 */
	public void updataList(ArrayList<GetShowListItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final GetShowListItem info = (GetShowListItem) list.get(position);
		id="";
		id = info.getId();
		// A recycled row already carries its ViewHolder in its tag, so findViewById runs once per
		// inflated row and not once per bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find, parent, false);
			holder.mainView = convertView.findViewById(R.id.mainView);
			holder.line = convertView.findViewById(R.id.findline);
			holder.titleImage = (RoundImageView) convertView.findViewById(R.id.roundImage);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.praise = (ImageView) convertView.findViewById(R.id.praiseImage);
			holder.comment = (ImageView) convertView.findViewById(R.id.commentImage);
			holder.praiseNumber = (TextView) convertView.findViewById(R.id.praiseNumber);
			holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
			holder.signleImgLayout = convertView.findViewById(R.id.signleImgLayout);
			holder.singleImage = (ImageView) convertView.findViewById(R.id.singleImage);
			holder.playButton = (ImageView) convertView.findViewById(R.id.videoplayImage);
			holder.mGridView = (MyGridView) convertView.findViewById(R.id.findGridView);
			holder.progressLy=(RelativeLayout)convertView.findViewById(R.id.progressLy);
			holder.progressbar=(ProgressBar)convertView.findViewById(R.id.progressbar);
			holder.errorImg = (ImageView) convertView.findViewById(R.id.errorImage);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AnimationUtils.addTouchDrak(holder.singleImage, true);
		// An upload state of 2 shows the progress spinner and -1 shows the error image; any other
		// value hides the overlay.
		if(info.getUploadState()==2){
			holder.progressLy.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.VISIBLE);
			holder.errorImg.setVisibility(View.GONE);
		}else if(info.getUploadState()==-1){
			holder.progressLy.setVisibility(View.VISIBLE);
			holder.errorImg.setVisibility(View.VISIBLE);
			holder.progressbar.setVisibility(View.GONE);
		}else{
			holder.progressLy.setVisibility(View.GONE);
			holder.errorImg.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}
		if(info!=null){
		ImageLoader.getInstance().displayImage(info.getImgurl(),
				holder.titleImage, options);

		// An empty job is made INVISIBLE so it keeps its space, while an empty name uses GONE and
		// also hides the divider line.
		String positionStr = info.getPosition();
		if(TextUtils.isEmpty(positionStr)){
			holder.job.setVisibility(View.INVISIBLE);
		}else{
			holder.job.setVisibility(View.VISIBLE);
			holder.job.setText(positionStr);
		}
		if(TextUtils.isEmpty(info.getName())){
			holder.name.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}else{
			holder.name.setText(info.getName());
			holder.name.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);	
		}
		if(TextUtils.isEmpty(info.getContent())){
			holder.content.setVisibility(View.GONE);
		}else{
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(info.getContent());
		}
		holder.date.setText(""+StringUtils.friendly_time(info.getTime()));
		holder.praiseNumber.setText(""+info.getPraisenum());
		holder.commentNumber.setText(""+info.getDisnum());
		// Only 0 gets the unpraised icon; any other value gets the praised one.
		if (info.getIspraise() == 0) {
			holder.praise.setBackgroundResource(R.drawable.praise);
		} else {
			holder.praise.setBackgroundResource(R.drawable.praised);
		}

		final ArrayList<ImgList> mImgList = info.getImglist();
		if (mImgList != null) {
			// Exactly one item uses the single-image layout; a list of 0 items, or 2 or more,
			// takes the grid branch.
			if (mImgList.size() == 1) {
				holder.mGridView.setVisibility(View.GONE);
				holder.signleImgLayout.setVisibility(View.VISIBLE);
				ImgList imageItem = mImgList.get(0);
				if(imageItem.getMode()==1){
					if(ClearUtil.isFileExist(imageItem.getLocalpath())){
						if(imageItem.getType()==0){
							holder.playButton.setVisibility(View.INVISIBLE);
							ImageLoader.getInstance().displayImage("file://"+imageItem.getLocalpath(), holder.singleImage, option, new AnimateFirstDisplayListener());
						}else{
							holder.playButton.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("file://"+imageItem.getVideothumb(), holder.singleImage, option, new AnimateFirstDisplayListener());
						}

					}else{
						holder.singleImage.setBackgroundResource(R.drawable.pic2);
					}

				}else{
					// For other modes, a type of 1 loads the video thumbnail URL as given and
					// shows the play button, while any other type passes its URL with "_t" through
					// CommonUtil.HanderUrladdr.
					if(imageItem.getType()==1){
                        holder.playButton.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(imageItem.getVideothumb(), holder.singleImage, option,new AnimateFirstDisplayListener());
					}else{
						ImageLoader.getInstance().displayImage(CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"), holder.singleImage, option,new AnimateFirstDisplayListener());
						holder.playButton.setVisibility(View.INVISIBLE);

					}
				}


				// The single image is always index 0 of the list.
				holder.singleImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						previewImage(mImgList,0);

					}
				});
			} else {
				holder.mGridView.setVisibility(View.VISIBLE);
				holder.signleImgLayout.setVisibility(View.GONE);
				// A new grid adapter is made on every bind and replaces the one left by the
				// recycled row; it shares this adapter's option object.
				holder.mAdapter = new FindGridAdapter(context, mImgList,option);
				holder.mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
				holder.mGridView.setAdapter(holder.mAdapter);
				// A transparent selector stops the grid from drawing a highlight over the tapped
				// cell.
				holder.mGridView.setSelector(new ColorDrawable(0));
				holder.mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

					@Override
					public boolean onTouchInvalidPosition(int motionEvent) {
						return false;
					}
				});
				holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> gridParent, View itemView, int itemPosition, long itemId) {
						// Type 1 opens VideoActivity with url and videotrack, but only when the
						// URL is non-empty; every other type goes to previewImage with the tapped
						// index.
						if(mImgList.get(itemPosition).getType()==1){
							Intent intent = new Intent();
							Bundle bd = new Bundle();
							intent.setClass(context, VideoActivity.class);
							if(!TextUtils.isEmpty(mImgList.get(itemPosition).getUrl())){
								bd.putString("url", mImgList.get(itemPosition).getUrl());
								bd.putInt("videotrack", mImgList.get(itemPosition).getVideotrack());
								intent.putExtras(bd);
								context.startActivity(intent);
							}		
						}else{
							previewImage(mImgList, itemPosition);
						}
					}
				});
			}
		} else {
			// A null image list hides both the grid and the single-image layout.
			holder.mGridView.setVisibility(View.GONE);
			holder.signleImgLayout.setVisibility(View.GONE);
		}

		}
		// ----------------function click--------------------

		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the row position captured when the view was last bound.
				mOperaterListener.showClickListener(position);
			}
		});
		return convertView;
	}
	/**
	 * For pictures, builds a list of the URLs of type-0 items only and opens the pager at the
	 * tapped picture's index in that list. For example, with [picture A, video V, picture B],
	 * tapping B (position 2) gives strList [A, B] and count 1.
	 */
	private void previewImage( ArrayList<ImgList> mImgList,int position){
		ArrayList<String> strList = new ArrayList<String>();
		int count = 0;
		ImgList imageItem = mImgList.get(position);
		// Items with mode 1 fall through with no action.
		if(imageItem.getMode()==1){
			// local items are not previewed
		}else{
			Intent intent = new Intent();
			if(imageItem.getType()==0){
				String currentUrl = imageItem.getUrl();
				for(int i=0;i<mImgList.size();i++){
					if(mImgList.get(i).getType()==0){
						strList.add(mImgList.get(i).getUrl());
					}
				}
				// A match sets count each time, so if the same URL appears twice the last index
				// wins; with no match, count stays 0.
				for (int i = 0; i < strList.size(); i++) {
					if(strList.get(i).equals(currentUrl)){
						count = i;
					}
				}
				intent.setClass(context, ImagePagerActivity.class);
				intent.putStringArrayListExtra("strList", strList);
				intent.putExtra("position", count);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			}else{
				// Any type other than 0 is treated as a video and is only opened when it has a
				// URL.
				intent.setClass(context, VideoActivity.class);
				if(!TextUtils.isEmpty(imageItem.getUrl())){		
					intent.putExtra("url", imageItem.getUrl());
					intent.putExtra("videotrack", imageItem.getVideotrack());				
					context.startActivity(intent);
				}
			}

		}
	}
	/**
	 * Caches one row's views; mAdapter is replaced on each bind that uses the grid.
	 */
	public class ViewHolder {
		// find item
		View mainView;
		RoundImageView titleImage;
		TextView name, job, content,date;
		ImageView praise,comment;
		TextView praiseNumber,commentNumber;
		private ImageView singleImage,playButton,errorImg;
		private View signleImgLayout;
		public MyGridView mGridView;
		public FindGridAdapter mAdapter;
		private RelativeLayout progressLy;
		private ProgressBar progressbar;
		View line;
	}
	public void setOperaterListener(OperaterListener l) {
		this.mOperaterListener = l;
	}

	/**
	 * Receives the list position of a row whose main view was tapped.
	 */
	public interface OperaterListener {
		public void showClickListener(int position);
	}

}
