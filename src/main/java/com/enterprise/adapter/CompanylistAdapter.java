/*
 * Feeds an AdapterView from a list of CompanylistItem, drawing each row as a plain TextView built
 * in code instead of inflated from a layout. updateList swaps in a whole new list and asks the
 * view to redraw.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.classes.CompanylistItem;

import java.util.ArrayList;

/**
 * The companies of a job fair, one name a row.
 */
public class CompanylistAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CompanylistItem> list;

	public CompanylistAdapter(Context context, ArrayList<CompanylistItem> list) {
		this.context = context;
		// The list is kept by reference, not copied, and must not be null, since getCount reads
		// its size directly.
		this.list = list;
	}

	public void updateList(ArrayList<CompanylistItem> list) {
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// Converts 14 dp to pixels: at density 2.0 this is 28 px, with any fraction truncated
			// by the int cast.
			int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
			textView.setTextColor(Color.rgb(0x22, 0x22, 0x22));
			textView.setTextSize(16);
		}
		// This runs for recycled rows too, so a reused row always shows the current position's
		// name.
		textView.setText(list.get(position).getCompanyname());
		return textView;
	}
}
