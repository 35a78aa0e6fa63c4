/*
 * Binds a list of job items to rows of the item_publish_job layout, showing each job's title,
 * city, required experience and salary. Row views are reused through a ViewHolder kept in the
 * view's tag, and update swaps the backing list and asks the list view to rebind.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.JoblistItem;

import java.util.ArrayList;

public class JobInfoListAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<JoblistItem> list = null;
	
	/**
	 * The list is held by reference, not copied, and must be non-null before getCount is first
	 * called.
	 */
	public JobInfoListAdapter(Context ctx,ArrayList<JoblistItem> list) {
		context = ctx;
		this.list = list;
	}
	
	public void update(ArrayList<JoblistItem> list) {
		this.list = list;
		notifyDataSetChanged();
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
		// The row position doubles as the id, so ids follow positions and change whenever update
		// reorders the list.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Passing the parent with attachToRoot false gives the row its layout params from the
			// parent without attaching it here.
			view = LayoutInflater.from(context).inflate(R.layout.item_publish_job, viewGroup, false);
			holder = new ViewHolder();
			holder.jobcontent = (TextView) view.findViewById(R.id.jobcontent);
			holder.jobcity = (TextView) view.findViewById(R.id.jobcity);
			holder.workAge = (TextView) view.findViewById(R.id.workAge);
			holder.jobSalary = (TextView) view.findViewById(R.id.jobSalary);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		if (list != null && list.size() > 0) {
			JoblistItem mItem = list.get(i);
			String jobContent;
			// A null or empty title falls back to a fixed label; the city below follows the same
			// rule with its own label.
			if (TextUtils.isEmpty(mItem.getJobcontent())) {
				jobContent = "职位不限";
			}else {
				jobContent = mItem.getJobcontent();
			}
			holder.jobcontent.setText(jobContent);
			String city;
			if (TextUtils.isEmpty(mItem.getCity())) {
				city = "全国";
			}else {
				city = mItem.getCity();
			}
			holder.jobcity.setText(city);
			
			// Experience codes 0 to 5 index workAge_array directly after the prefix, e.g. code 2
			// shows the third entry; any other code shows a fixed label.
			if (mItem.getRworkage() >= 0 && mItem.getRworkage() <= 5) {
				holder.workAge.setText("经验："+context.getResources().getStringArray(R.array.workAge_array)[mItem.getRworkage()]);
			}else {
				holder.workAge.setText("应届生");
			}
			
			// Salary codes are shifted by one, so -1 reads entry 0 and code 3 reads entry 4; codes
			// below -1 show a fixed label instead.
			if (mItem.getSalary() + 1 >= 0) {
				holder.jobSalary.setText(context.getResources().getStringArray(R.array.salary_array) [mItem.getSalary()+1]);
			}else {
				holder.jobSalary.setText("面议");
			}
			
		}
		return view;
	}
	
	class ViewHolder {
		TextView jobcontent,jobcity,workAge,jobSalary;
	}
}
