/*
 * Lists an array of strings, one TextView per entry, built in code with 6 dp padding and dark grey
 * 14 sp text, without a layout file.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per string (e.g. the notes of a new version).
 */
public class StringAdapter extends BaseAdapter {

	private Context context;
	private String[] list;

	public StringAdapter(Context context, String[] list) {
		this.context = context;
		// The array is kept by reference and must not be null, as getCount returns its length.
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Converts 6 dp to pixels: at density 3.0 this is 18 px.
			int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			textView.setTextColor(Color.DKGRAY);
			textView.setTextSize(14);
		}
		textView.setText(list[position]);
		return textView;
	}
}
