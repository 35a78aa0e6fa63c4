/*
 * Feeds a list view with work-experience entries in one of two display modes chosen at
 * construction. Mode 1 shows job content, company, work time, a job type label taken from a string
 * array, and an optional description block. Any other mode collapses the row to one
 * "content|company" line and hides the company field. Rows are inflated once, then recycled with
 * their views cached in a holder tag, and update swaps the list and triggers a redraw.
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
import com.enterprise.protocol.response.WorkList;

import java.util.List;

public class ApplyJobExperienceAdater extends BaseAdapter{

	private Context context=null;
	private List<WorkList> list;
	/**
	 * A value of 1 selects the detailed row; every other value, including the default 0, selects
	 * the compact one-line row.
	 */
	private int mode = 0;

	public ApplyJobExperienceAdater(Context context,int mode, List<WorkList> list)
	{
		this.context = context;
		this.list = list;
		this.mode = mode;
	}
	public void update(List<WorkList> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Requires a non-null list, because the row count is read straight from its size.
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
		ViewHolder holder = null;
		if(convertView==null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.applyjobexperiencelist_item, parent, false);
			holder = new ViewHolder();
			holder.jobinfo = (TextView) convertView.findViewById(R.id.positionInfo);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.worktime = (TextView) convertView.findViewById(R.id.worktime);
			holder.workinfo = (TextView) convertView.findViewById(R.id.workinfoTxt);
			holder.jobProperties = (TextView) convertView.findViewById(R.id.jobProperties);
			// The description block is looked up as a plain View, since only its visibility is
			// changed.
			holder.infoLayout = (View)convertView.findViewById(R.id.workinfoLayout);
			
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		WorkList info = list.get(position);
		if(mode==1){
			holder.jobinfo.setText(info.getJobcontent());
			holder.companyName.setVisibility(View.VISIBLE);
			holder.companyName.setText(info.getCompanyname());
			holder.worktime.setVisibility(View.VISIBLE);
			holder.worktime.setText(info.getWorktime());
			holder.jobProperties.setVisibility(View.VISIBLE);
			// Only types 0 to 2 are looked up in jobtype_array; for example, type 1 shows the
			// array's second entry. Other types skip the setText, so the field keeps whatever text
			// it already had.
			if(info.getType()==0||info.getType()==1||info.getType()==2){
				setViewText(holder.jobProperties,context.getResources().getStringArray(R.array.jobtype_array)[info.getType()]);
			}
			// The description block is shown only when there is description text. Otherwise GONE
			// removes it, together with the space it takes.
			if (!TextUtils.isEmpty(info.getWorkinfo())) {
				holder.infoLayout.setVisibility(View.VISIBLE);
				holder.workinfo.setText(info.getWorkinfo());
			} else {
				holder.infoLayout.setVisibility(View.GONE);
			}
		}else{
			// Compact mode joins the two values with a bar; for example, "Cashier" and "Shop" give
			// "Cashier|Shop". Work time, job type and description visibility are left as they are.
			holder.jobinfo.setText(info.getJobcontent()+"|"+info.getCompanyname());
			holder.companyName.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class ViewHolder {
		TextView jobinfo;
		TextView companyName;
		TextView worktime;
		TextView jobProperties;
		TextView workinfo;
		View infoLayout;
	}
	public void setViewText(TextView v,String str){
		// Null, empty and the literal text "null" are all shown as an empty string.
		if (TextUtils.isEmpty(str) || str.equals("null")){
			str = "";
		}
		v.setText(str);
	}
}
