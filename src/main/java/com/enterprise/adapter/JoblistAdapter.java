/*
 * Shows job items in rows of the listitem_joblist_item layout and, in edit mode, lets the user
 * pick at most one row with a checkbox. Selection lives in itemCheck, keyed by row position: rows
 * get a false entry when first bound in edit mode, a click makes the clicked row the only true
 * entry or clears it, and getSelectedItemIndex reports the first true position. setEditMode
 * toggles the checkbox column and clears all entries.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.JoblistItem;

import java.util.ArrayList;
import java.util.HashMap;

public class JoblistAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	/**
	 * Maps row positions to checked state; positions not yet bound in edit mode have no entry.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();
	private boolean isCheck = false;
	private String[] salaryArray;

	public JoblistAdapter(Context ctx, ArrayList<JoblistItem> list) {
		context = ctx;
		this.list = list;
		salaryArray = ctx.getResources().getStringArray(R.array.salary_array);
	}

	public void setEditMode(boolean b) {
		isCheck = b;
		// Clears every recorded row.
		for (Integer key : itemCheck.keySet()) {
			itemCheck.put(key, false);
		}
		notifyDataSetChanged();
	}

	public void update(ArrayList<JoblistItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns -1 when nothing is checked; e.g. entries {0: false, 3: true} give 3.
	 */
	public int getSelectedItemIndex() {
		if (itemCheck == null || itemCheck.size() == 0) {
			return -1;
		} else {
			int length = list.size();
			for (int i = 0; i < length; i++) {
				// Positions that were never bound have no key, so a missing value counts as
				// unchecked.
				if (Boolean.TRUE.equals(itemCheck.get(i))) {
					return i;
				}
			}
			return -1;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_joblist_item, viewGroup, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView) view.findViewById(R.id.jobcontent);
			holder.jobcity = (TextView) view.findViewById(R.id.jobcity);
			holder.icodeTxt = (TextView) view.findViewById(R.id.icodeText);
			holder.jobSalary = (TextView) view.findViewById(R.id.salaryTxt);
			holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
			holder.checkboxly = (LinearLayout) view
					.findViewById(R.id.checkboxly);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (list != null && list.size() > 0) {
			JoblistItem mItem = list.get(i);
			String jobContent;
			if (TextUtils.isEmpty(mItem.getJobcontent())) {
				jobContent = "职位不限";
			} else {
				jobContent = mItem.getJobcontent();
			}
			holder.jobcontent.setText(jobContent);
			String city;
			if (TextUtils.isEmpty(mItem.getCity())) {
				city = "全国";
			} else {
				city = mItem.getCity();
			}
			holder.jobcity.setText(city);
			// The interview code is hidden when empty, so a recycled row does not keep an old
			// code.
			if (TextUtils.isEmpty(mItem.getIcode())) {
				holder.icodeTxt.setVisibility(View.GONE);
			} else {
				holder.icodeTxt.setVisibility(View.VISIBLE);
				holder.icodeTxt.setText("面试码:" + mItem.getIcode());
			}
			if (mItem.getSalary() + 1 >= 0) {
				// Same shift as the other salary columns: -1 reads entry 0 and 2 reads entry 3;
				// lower codes show a fixed label.
				holder.jobSalary.setText(salaryArray[mItem.getSalary() + 1]);
			} else {
				holder.jobSalary.setText("面议");
			}

		}

		if (isCheck) {
			holder.checkboxly.setVisibility(View.VISIBLE);
			if (itemCheck.containsKey(i)) {
				if (itemCheck.get(i)) {
					holder.checkbox
							.setBackgroundResource(R.drawable.blue_check_pressed);
				} else {
					holder.checkbox
							.setBackgroundResource(R.drawable.blue_check_default);
				}
			} else {
				holder.checkbox
						.setBackgroundResource(R.drawable.blue_check_default);
				// Recording false here gives the click handler an entry to read for this position.
				itemCheck.put(i, false);
			}
		} else {
			holder.checkboxly.setVisibility(View.GONE);
		}
		// The listener is set on every bind so it captures the current position, not the one the
		// recycled view was first built for.
		holder.checkboxly.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clicking a checked row unchecks it; clicking an unchecked row checks it.
				boolean check = false;
				if (!itemCheck.get(i)) {
					check = true;
				}
				// Every recorded row is cleared; after the loop the captured row index is used
				// again, so only the clicked row keeps a value.
				for (Integer key : itemCheck.keySet()) {
					itemCheck.put(key, false);
				}
				itemCheck.put(i, check);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	class ViewHolder {
		LinearLayout checkboxly;
		TextView jobcontent, jobcity, icodeTxt, jobSalary;
		ImageView checkbox;
	}
}
