/*
 * Binds JobfairpeopleItem entries to rows of the listitem_recruiment layout: a round photo, name,
 * job content, salary, work age and education. Rows are recycled through a ViewHolder stored in
 * the view's tag, and updateList replaces the whole list and redraws. Salary and work age are
 * turned into display text by CommonUtil helpers that take the Context, which is why the adapter
 * keeps the Context it was built with.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.JobfairpeopleItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.RoundImageView;

import java.util.ArrayList;

public class RecruitmentlistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<JobfairpeopleItem> mList;

	public RecruitmentlistAdapter(Context context, ArrayList<JobfairpeopleItem> mList) {
		this.context = context;
		this.mList = mList;
	}
	
	public void updateList(ArrayList<JobfairpeopleItem> mList){
		this.mList=mList;
		notifyDataSetChanged();
	}
	

	/**
	 * A null list counts as zero rows; an empty list yields 0 through its own size.
	 */
	public int getCount() {
		if (mList != null) {
			return mList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns null for every position, so callers read items from their own copy of the list.
	 */
	public Object getItem(int item) {
		return null;
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder storeHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_recruiment,parent,false);
			storeHolder = new ViewHolder();
			
			storeHolder.roundImg=(RoundImageView)convertView.findViewById(R.id.photoImg);
			storeHolder.nameTxt=(TextView)convertView.findViewById(R.id.nameTxt);
			storeHolder.jobcontentTxt=(TextView)convertView.findViewById(R.id.jobnameTxt);
			storeHolder.salaryTxt=(TextView)convertView.findViewById(R.id.salaryTv);
			storeHolder.workageTxt=(TextView)convertView.findViewById(R.id.jobagesTxt);
			storeHolder.educationTxt=(TextView)convertView.findViewById(R.id.degreeTv);
			// Looked up and held, but getView sets nothing on it, so it shows whatever the layout
			// defines.
			storeHolder.rightImg=(ImageView)convertView.findViewById(R.id.rightImage);
			
			convertView.setTag(storeHolder);
		} else {
			storeHolder = (ViewHolder) convertView.getTag();
		}
		
		// The row is filled only when data exists; because getCount is zero otherwise, this branch
		// holds whenever getView is called.
		if (mList != null && mList.size() > 0) {
			JobfairpeopleItem item=mList.get(position);
			// Loads the photo through ImageUtil, with icon_chat_photo passed as the fallback
			// drawable.
			ImageUtil.setThumbnailView(item.getImgurl(), storeHolder.roundImg, context, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
			storeHolder.nameTxt.setText(item.getName());
			storeHolder.jobcontentTxt.setText(item.getJobcontent());
			
			// The raw salary and work-age values go through CommonUtil, together with the Context,
			// before they are displayed.
			String salary=CommonUtil.getSalary(context, item.getSalary());
			storeHolder.salaryTxt.setText(salary);
			
			String wrokage=CommonUtil.getWorkage(context, item.getWorkage());
			storeHolder.workageTxt.setText(wrokage);
			
			storeHolder.educationTxt.setText(item.getEducation());
		}
		return convertView;
	}

	public class ViewHolder {
		RoundImageView roundImg;
		TextView nameTxt;
		TextView jobcontentTxt;
		TextView salaryTxt;
		TextView workageTxt;
		TextView educationTxt;
		ImageView rightImg;
	}
}
