/*
 * Supplies cells inflated from item_single_image for a grid of ImgItem entries. Each cell's
 * ImageView is bound by handing the entry's URL to ImageUtil.setThumbnailView, with empty_photo as
 * its drawable argument.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.classes.ImgItem;
import com.enterprise.net.util.ImageUtil;

import java.util.ArrayList;

/**
 * A grid of pictures by URL, one image per cell; a null list shows none.
 */
public class SingleImageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImgItem> mList;

	public SingleImageAdapter(Context context, ArrayList<ImgItem> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so the grid is simply empty.
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new cells are inflated. A recycled cell has its ImageView looked up again and
			// rebound below with the current position's URL.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_single_image, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		ImageUtil.setThumbnailView(mList.get(position).getImgurl(), img, mContext, ImageUtil.callback2, false, R.drawable.empty_photo);
		return convertView;
	}
}
