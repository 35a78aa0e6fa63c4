/*
 * Turns an array of choice strings into plain TextView rows, marking the row whose text equals
 * selected.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The choices of a filter, one text row each; the chosen one is ticked and coloured.
 */
public class ChecklistAdapter extends BaseAdapter {

	private Context context;
	private String[] list;
	private String selected;

	public ChecklistAdapter(Context context, String[] list, String selected) {
		this.context = context;
		this.list = list;
		this.selected = selected;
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
		// New rows are built only when no recycled one is given; the padding is 12 dp converted to
		// pixels, for example 24 at density 2, and the text size is 15 sp.
		if (textView == null) {
			textView = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			textView.setTextSize(15);
		}
		// A null selected ticks nothing; if the array holds the selected text twice, both rows are
		// ticked.
		boolean chosen = list[position].equals(selected);
		textView.setText(chosen ? list[position] + "  ✓" : list[position]);
		textView.setTextColor(chosen ? Color.rgb(0xFF, 0x8F, 0x00) : Color.DKGRAY);
		return textView;
	}
}
