/*
 * Lists saved searches, one row per HistoryInfo. Each row shows the quoted keyword joined with the
 * city, and a count labelled as positions or applicants depending on the entry type.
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
import com.enterprise.classes.HistoryInfo;
import com.enterprise.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private List<HistoryInfo> list;

	public HistoryAdapter(Context context) {
		this.context = context;
		list = new ArrayList<HistoryInfo>();
	}

	/**
	 * Replaces the list reference and calls notifyDataSetInvalidated, which makes the attached
	 * view treat its data as no longer valid.
	 */
	public void updata(List<HistoryInfo> dataList) {
		this.list = dataList;
		notifyDataSetInvalidated();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.about_item, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.about_TexT);
			holder.countTxt = (TextView) convertView.findViewById(R.id.obtion_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HistoryInfo info = list.get(position);
		String key,searchTitle="";
		// A keyword such as java is wrapped in double quotes; an empty or null keyword becomes an
		// empty string before it is joined with the city using "+".
		if(TextUtils.isEmpty(info.getKeyword())){
			key="";
		}else{
			key = "\"" +info.getKeyword()+"\"";
		}

		searchTitle = CommonUtil.concateString(key, info.getCity(), "+");
		holder.textView.setText(searchTitle);
		// Type 0 renders "about N positions" and any other type renders "about N applicants", with
		// N taken from getNumber.
		if(info.getType()==0){
			holder.countTxt.setText("约"+info.getNumber()+"个职位");
		}else{
			holder.countTxt.setText("约"+info.getNumber()+"个应聘者");
		}
		holder.countTxt.setTextColor(context.getResources().getColor(R.color.text_lightgray));
		holder.countTxt.setVisibility(View.VISIBLE);
		return convertView;
	}

	public class ViewHolder {
		private TextView textView;
		private TextView countTxt;
	}
}
