/*
 * Feeds a list view with education entries, one row per entry, reusing the job-experience row
 * layout and putting school, profession, education type and education time into its four text
 * fields. The list is held by reference and replaced through update, which asks the list view to
 * redraw. getView inflates a row only when no recycled row is passed in, and keeps the looked-up
 * text views in a holder stored as the row's tag.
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
import com.enterprise.protocol.response.EducationList;

import java.util.List;

public class ApplyEducationExperienceAdater extends BaseAdapter{

	private Context context=null;
	private List<EducationList> list;

	public ApplyEducationExperienceAdater(Context context, List<EducationList> list)
	{
		this.context = context;
		this.list = list;
	}
	public void update(List<EducationList> list){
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null)
		{
			// First use of a row: inflate it and cache its text views in a holder, so recycled
			// rows skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.applyjobexperiencelist_item, parent, false);
			holder = new ViewHolder();
			holder.jobinfo = (TextView) convertView.findViewById(R.id.positionInfo);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			holder.worktime = (TextView) convertView.findViewById(R.id.worktime);
			holder.jobProperties = (TextView) convertView.findViewById(R.id.jobProperties);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if(list!=null && list.size()>0)
		{
			EducationList info = list.get(position);
			// The three secondary fields are made visible on every bind, so each row shows all
			// four values.
			holder.companyName.setVisibility(View.VISIBLE);
			holder.jobProperties.setVisibility(View.VISIBLE);
			holder.worktime.setVisibility(View.VISIBLE);
			// School goes into the field the layout calls positionInfo, and profession into
			// companyName.
			setViewText(holder.jobinfo,info.getSchool());
			setViewText(holder.companyName,info.getProfession());
			setViewText(holder.jobProperties,info.getEducationtype());
			setViewText(holder.worktime,info.getEducationtime());
		}
		return convertView;
	}
	
	public class ViewHolder {
		TextView jobinfo;
		TextView companyName;
		TextView worktime;
		TextView jobProperties;
	}
	public void setViewText(TextView v,String str){
		// Null, empty and the four-letter text "null" all become an empty string, so none of them
		// is shown; for example "null" prints nothing while "MBA" prints as is.
		if (TextUtils.isEmpty(str) || str.equals("null")){
			str = "";
		}
		v.setText(str);
	}
}
