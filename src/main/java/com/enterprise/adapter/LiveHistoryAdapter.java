/*
 * Binds a list of LiveInfoList records to rows of the listitem_history layout, each showing a
 * thumbnail, a title, a formatted time, a shared name and a live-status badge. updateList swaps
 * the name and the list together and refreshes the view, and getView reuses inflated rows through
 * a ViewHolder kept in each row's tag.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.LiveInfoList;
import com.enterprise.listener.AnimateFirstDisplayListener;
import com.enterprise.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class LiveHistoryAdapter extends BaseAdapter {
	
	private DisplayImageOptions option;
	/**
	 * Label written into every row's name field. It starts empty, so rows show no name until
	 * updateList supplies a non-empty one.
	 */
	private String name = "";
	private Context context;
	private ArrayList<LiveInfoList> mList;
	private DisplayImageOptions options;
	

	public LiveHistoryAdapter(Context context, ArrayList<LiveInfoList> mList) {
		this.context = context;
		this.mList = mList;
		// Thumbnails show the chat-photo drawable while loading, for an empty URI and on failure.
		// They are cached in memory and on disc, decoded as unscaled RGB_565, and start loading
		// after a 100 ms delay.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon_chat_photo)
		.showImageForEmptyUri(R.drawable.icon_chat_photo)
		.showImageOnFail(R.drawable.icon_chat_photo)
		.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.delayBeforeLoading(100).build();
	}
	
	public void updateList(String name,ArrayList<LiveInfoList> mList){
		this.name=name;
		this.mList=mList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before data arrives.
		return  mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row looks up its child views once and stores them in its tag, and recycled rows
		// read them back from the tag.
		if(view==null){
			view = LayoutInflater.from(this.context).inflate(R.layout.listitem_history, parent, false);
			holder = new ViewHolder();
			holder.picImage = (ImageView)view.findViewById(R.id.picImage);
			holder.nameTxt = (TextView)view.findViewById(R.id.pNameTxt);
			holder.dataTxt = (TextView)view.findViewById(R.id.pDataTxt);
			holder.titleTxt = (TextView)view.findViewById(R.id.pTitleTxt);
			holder.stateImg = (ImageView)view.findViewById(R.id.livestateImg);
			view.setTag(holder);
			
		}else{
			holder = (ViewHolder)view.getTag();
		}
		if(mList!=null&&mList.size()>0){
			LiveInfoList item = mList.get(i);
			
			// Name and title are only written when non-empty, so an empty value leaves whatever
			// text the recycled row already showed.
			if(!TextUtils.isEmpty(name)){
				holder.nameTxt.setText(name);
			}
			if(!TextUtils.isEmpty(item.getTitle())){
				holder.titleTxt.setText(item.getTitle());
			}
			holder.dataTxt.setText(CommonUtil.formatSimpleDate1(item.getTime()));
			ImageLoader.getInstance()
				.displayImage(item.getVideoimg(), holder.picImage, options, new AnimateFirstDisplayListener());
			// Status 1 shows the live-player badge. Status 0 and any other value hide it, and
			// status 0 also sets the back-player background on the hidden view.
			switch (item.getStatus()) {
	         case 0:
	        	holder.stateImg.setVisibility(View.GONE);
				holder.stateImg.setBackgroundResource(R.drawable.icon_back_player);
	             break;
	         case 1:
	        	 holder.stateImg.setVisibility(View.VISIBLE);
	        	 holder.stateImg.setBackgroundResource(R.drawable.icon_live_player);
	             break;
	         default:
	        	 holder.stateImg.setVisibility(View.GONE);
	         }
		}
		return view;
	}

	public class ViewHolder{		
		TextView nameTxt;
		TextView dataTxt;
		TextView titleTxt;
		ImageView picImage;
		ImageView stateImg;
	}
	
}
