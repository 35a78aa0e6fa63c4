/*
 * Backs an expandable list in which each group is a job-fair entry (name, avatar, count of posted
 * positions) and each child is one of that entry's job postings (content, city, salary,
 * application count). Group and child lookups go through the same list, reading children from each
 * group's job list, and a null job list counts as no children. Rows are inflated without a parent,
 * and their views are looked up again on every bind instead of being cached. updataList swaps the
 * list and redraws.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.JoblistItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.JobfairinfoItem;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.RoundImageView;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private ArrayList<JobfairinfoItem> father;
	private Context context;

	public ExpandableAdapter(Context context, ArrayList<JobfairinfoItem> faList) {
		father = faList;
		this.context = context;
	}

	public void updataList(ArrayList<JobfairinfoItem> faList) {
		father = faList;
		this.notifyDataSetChanged();
	}

	public Object getChild(int groupPosition, int childPosition) {

		// Returns null when the group has no job list, instead of failing.
		ArrayList<JoblistItem> childList = father.get(groupPosition)
				.getJoblist();
		if (childList != null) {
			return childList.get(childPosition);
		} else {
			return null;
		}

	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// With a null parent, the row root's layout_ attributes are not applied, so the list
			// view's default layout params are used.
			convertView = inflater.inflate(R.layout.expand_child_listitem, null);
		}
		TextView jobcontentTxt = (TextView) convertView
				.findViewById(R.id.jobcontent);
		TextView cityTxt = (TextView) convertView.findViewById(R.id.jobcity);
		TextView salaryTxt = (TextView) convertView
				.findViewById(R.id.salaryTxt);
		TextView numberTxt = (TextView) convertView
				.findViewById(R.id.numberTxt);
		// Reads the same group job list as getChildrenCount, so childPosition stays within its
		// size.
		if (father != null && father.size() > 0) {
			ArrayList<JoblistItem> childList = father.get(groupPosition)
					.getJoblist();
			if (childList != null) {
				JoblistItem childrd = childList.get(childPosition);
				jobcontentTxt.setText(childrd.getJobcontent());
				String city = childrd.getCity();
				// A city that is empty or still the text "请选择" ("please select") is shown as "全国"
				// (nationwide).
				if (TextUtils.isEmpty(city) || city.equals("请选择")) {
					cityTxt.setText("全国");
				} else {
					cityTxt.setText(childrd.getCity());
				}
				
				// The raw salary value is turned into display text by CommonUtil.getSalary, which
				// uses the context.
				salaryTxt.setText(CommonUtil.getSalary(context,
						childrd.getSalary()));
				// For example, num 5 gives "共5人投递简历" (5 people submitted résumés).
				numberTxt.setText("共" + childrd.getNum() + "人投递简历");
			}
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		// Requires a non-null list. A group whose job list is null reports zero children, so it
		// expands to nothing.
		ArrayList<JoblistItem> childList = father.get(groupPosition)
				.getJoblist();
		if (childList != null) {
			return childList.size();
		}
		return 0;
	}

	public Object getGroup(int groupPosition) {
		return father.get(groupPosition);
	}

	public int getGroupCount() {
		// Requires a non-null list, because the group count is read straight from its size.
		return father.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.expand_father_list, null);
		}
		
		RoundImageView photoImg = (RoundImageView) convertView
				.findViewById(R.id.photoImage);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.name);
		TextView numberTxt = (TextView) convertView.findViewById(R.id.totalTxt);
		ImageView irrowImg = (ImageView) convertView
				.findViewById(R.id.irrowImg);
		
		// The arrow is set on every bind, so a recycled header always matches its own expanded
		// state.
		if (isExpanded) {
			irrowImg.setBackgroundResource(R.drawable.irrow_yellow_up);
		} else {

			irrowImg.setBackgroundResource(R.drawable.irrow_yellow_down);
		}
		
		if (father != null && father.size() > 0) {

			JobfairinfoItem fatherItem = father.get(groupPosition);
			nameTxt.setText(fatherItem.getName());
			// For example, a number of 3 gives "发布3个职位" (3 positions posted).
			numberTxt.setText("发布" + fatherItem.getNumber() + "个职位");
			ImageUtil.setThumbnailView(fatherItem.getImgurl(),
					photoImg, context, ImageUtil.callback2, false,
					R.drawable.icon_chat_photo);
		}
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Returning true lets child rows receive clicks.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
