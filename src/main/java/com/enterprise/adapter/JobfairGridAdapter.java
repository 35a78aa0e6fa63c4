/*
 * Fills a grid from a list of FamousEnterpriseItem, each cell inflated from
 * item_jobfair_enterprise and showing the company logo and name. Unlike the holder-based adapters,
 * it looks up both child views on every bind.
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
import com.enterprise.classes.FamousEnterpriseItem;
import com.enterprise.net.util.ImageUtil;

import java.util.ArrayList;

/**
 * The companies of a campus job fair as a grid of logos with their names.
 */
public class JobfairGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FamousEnterpriseItem> list;

	public JobfairGridAdapter(Context context, ArrayList<FamousEnterpriseItem> list) {
		this.context = context;
		// The list is held by reference and must not be null, since getCount reads its size
		// directly.
		this.list = list;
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_jobfair_enterprise, parent, false);
		}
		FamousEnterpriseItem item = list.get(position);
		ImageView logo = (ImageView) convertView.findViewById(R.id.logoImg);
		// An empty or null logo URL sets icon_chat_photo at once, without going through ImageUtil.
		// This also replaces any logo left on a recycled cell.
		if (TextUtils.isEmpty(item.getImgurl())) {
			logo.setImageResource(R.drawable.icon_chat_photo);
		} else {
			ImageUtil.setThumbnailView(item.getImgurl(), logo, context, ImageUtil.callback2, false,
					R.drawable.icon_chat_photo);
		}
		((TextView) convertView.findViewById(R.id.nameTxt)).setText(item.getCompanyname());
		return convertView;
	}
}
