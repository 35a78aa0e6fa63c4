/*
 * Fills rows of the listitem_jobfair_people layout with each job-fair applicant's photo, name, job
 * title and salary. Rows are recycled through a ViewHolder stored as the view's tag, the salary
 * labels are read once in the constructor, and updateList replaces the list and triggers a rebind.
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
import com.enterprise.classes.JobfairListItem;
import com.enterprise.net.util.ImageUtil;

import java.util.ArrayList;

/**
 * 职位头像列表适配器（招聘会申请人）
 */
public class JobfairApplerAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<JobfairListItem> list;
	// 薪资类数组
	private String[] salary_arry;

	public JobfairApplerAdapter(Context context, ArrayList<JobfairListItem> _list) {
		mContext = context;
		list = _list;
		// Loaded once here so getView can index the labels without a resource lookup for every
		// row.
		salary_arry = context.getResources().getStringArray(R.array.salary_array);
	}
	
	public void updateList(ArrayList<JobfairListItem> _list) {
		list = _list;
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
		final ViewHolder holder;
		if (convertView == null) { 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_jobfair_people, parent, false);
			holder = new ViewHolder();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTv);
			holder.name = (TextView) convertView.findViewById(R.id.usernameTv);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTv);
			convertView.setTag(holder);
		}  else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (list != null && list.size() > 0) {
			JobfairListItem info = list.get(position);
			// The placeholder is set before the thumbnail request, so a recycled row no longer
			// shows the previous applicant's photo.
			holder.photoImg.setImageResource(R.drawable.icon_chat_photo);
			ImageUtil.setThumbnailView(info.getImgurl(), holder.photoImg, 
					mContext, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
			holder.name.setText(info.getName());
			if (TextUtils.isEmpty(info.getJobcontent())) {
				holder.jobcontent.setText("职位不限");
			} else {
				holder.jobcontent.setText(info.getJobcontent());
			}
			// Only -1 gets the fixed label; any other code reads the array one slot up, e.g. 0
			// reads entry 1 and 4 reads entry 5.
			if (info.getSalary() == -1) {//没有薪资
				holder.salary.setText("面议");
			} else {
				holder.salary.setText(salary_arry[info.getSalary() + 1]);
			}
			
		}
		return convertView;
	}
	
	/**
	 * Caches the four child views found when a row is first inflated, so later binds skip the
	 * lookups.
	 */
	public class ViewHolder {
		private ImageView photoImg;//头像
		private TextView name;//用户名
		private TextView jobcontent;//职位名称
		private TextView salary;//薪资
	}

}
