/*
 * Binds a list of JobfairItem records to rows of the listitem_recorder layout for a ListView.
 * getView inflates a row only when no recycled view is offered. It caches the row's child views in
 * a ViewHolder kept as the view's tag, then fills the image, title, count, optional content and
 * labels from the item at that position. updateList swaps in a whole new list and triggers a
 * redraw.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.JobfairItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.WAutoLabel;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
	private Context context;
	private int type;
	/**
	 * May be null; getCount then reports zero rows, so getView is not asked to bind a position.
	 */
	private ArrayList<JobfairItem> mList;

	public RecordAdapter(Context context,int type,ArrayList<JobfairItem> mList) {
		this.context = context;
		this.type=type;
		this.mList=mList;
	}
	
	public void updateList(ArrayList<JobfairItem> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}
	

	public int getCount() {
		if (mList != null && mList.size() > 0) {
			return mList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Unlike getCount, this indexes mList directly, so it needs a non-null list and a position in
	 * range.
	 */
	public Object getItem(int item) {
		return mList.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder storeHolder = null;
		// A null convertView means a fresh row; otherwise the holder stored in its tag is reused,
		// so findViewById runs once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_recorder,parent,false);
			storeHolder = new ViewHolder();
			
			storeHolder.bgImage=(ImageView)convertView.findViewById(R.id.picImage);
			storeHolder.titleTxt=(TextView)convertView.findViewById(R.id.titleTxt);
			storeHolder.numberTxt=(TextView)convertView.findViewById(R.id.numberTxt);
			storeHolder.reasonTxt=(TextView)convertView.findViewById(R.id.reasonTxt);
			storeHolder.label=(WAutoLabel)convertView.findViewById(R.id.taglabel);
			
			convertView.setTag(storeHolder);
		} else {
			storeHolder = (ViewHolder) convertView.getTag();
		}
		if (mList != null && mList.size() > 0) {
			JobfairItem item=mList.get(position);
			ImageUtil.setThumbnailView(item.getImgurl(), storeHolder.bgImage, context, ImageUtil.callback2, false, R.drawable.pic2);
			storeHolder.titleTxt.setText(item.getTitle());
			// Concatenating with "" turns the number into a CharSequence; passing the int alone
			// would pick the setText(int) overload, which treats it as a string resource id.
			storeHolder.numberTxt.setText(""+item.getPnum());
			
			// Both branches set visibility because a recycled row may still carry the state of a
			// different item.
			if(TextUtils.isEmpty(item.getContent())){
				storeHolder.reasonTxt.setVisibility(View.GONE);
			}else{
				storeHolder.reasonTxt.setText(item.getContent());
				storeHolder.reasonTxt.setVisibility(View.VISIBLE);
			}
			String[] label = CommonUtil.getArray(item.getLabels());
			// An empty label array hides the label widget rather than leaving a recycled row's old
			// labels on screen.
			if (label.length == 0) {
				storeHolder.label.setVisibility(View.GONE);
			} else {
				storeHolder.label.setVisibility(View.VISIBLE);
				storeHolder.label.setFairLabelArray(label,4);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView bgImage;
		TextView  titleTxt;
		TextView  numberTxt;
		TextView  reasonTxt;
		WAutoLabel label;
	}
}
