/*
 * Binds JoblistItem records into job rows showing the job, city, salary and required experience.
 * The salary and work-age label arrays are read from resources once in the constructor and indexed
 * with an offset of one. A value of -1 in either field is shown as fixed text instead.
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

/**
 * 
 * @fileName ： JobAdapter.java
 * @function ： 职位
 */
public class JobAdapter extends BaseAdapter {
	Context context;
	ArrayList<JoblistItem> list;
	String[] salary_arry, workage_array;

	public JobAdapter(Context context, ArrayList<JoblistItem> list) {
		this.context = context;
		this.list = list;
		salary_arry = context.getResources().getStringArray(R.array.salary_array);
		workage_array = context.getResources().getStringArray(R.array.jobages_array);
	}

	public void updata(ArrayList<JoblistItem> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_job, parent, false);
			holder = new ViewHolder();
			holder.job = (TextView) convertView.findViewById(R.id.job);
			holder.place = (TextView) convertView.findViewById(R.id.place);
			holder.salary = (TextView) convertView.findViewById(R.id.salary);
			holder.workage = (TextView) convertView.findViewById(R.id.number);
			holder.lineView = convertView.findViewById(R.id.spiltlineView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			// The divider is hidden only when the list has exactly one entry.
			if (list.size() == 1) {
				holder.lineView.setVisibility(View.GONE);
			}
			JoblistItem info = list.get(position);
			holder.job.setText(info.getJobcontent());
			// An empty city shows 全国 (nationwide).
			if (TextUtils.isEmpty(info.getCity())) {
				holder.place.setText("全国");
			} else {
				holder.place.setText(info.getCity());
			}
			// -1 shows 面议 (negotiable); otherwise salary 2, for example, reads index 3 and gets
			// the per-month suffix /月.
			if (info.getSalary() == -1) {
				holder.salary.setText("面议");
			} else {
				holder.salary.setText(salary_arry[info.getSalary() + 1] + "/月");
			}
			// -1 shows 经验不限 (any experience); otherwise rworkage 0 reads index 1.
			if (info.getRworkage() == -1) {
				holder.workage.setText("经验不限");
			} else {
				holder.workage.setText(workage_array[info.getRworkage() + 1]);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		TextView job, place, salary, workage;
		View lineView;
	}
}
