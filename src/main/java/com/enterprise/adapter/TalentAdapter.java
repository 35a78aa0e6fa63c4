/*
 * Lists TalentItem candidates in listitem_talent rows with photo, name, job, sex and age, salary,
 * experience, time, education, a video marker, a status badge and an optional checkbox. A
 * position-keyed map records which rows are checked. Clicking a row's checkbox area clears every
 * entry and sets only that one, so at most one row is checked, and getSelectedItemIndex reads the
 * choice back. setMode chooses whether the badge depends on the live type or always on the result,
 * and isCheck decides whether checkboxes are shown. Rows are recycled through a ViewHolder in the
 * view's tag.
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
import com.enterprise.classes.TalentItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TalentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TalentItem> mList;
	/**
	 * Keys are row positions; entries are added lazily, starting as false, as rows are shown with
	 * checkboxes.
	 */
	private HashMap<Integer, Boolean> itemCheck = new HashMap<Integer, Boolean>();

	public TalentAdapter(Context context,boolean isCheck, ArrayList<TalentItem> list) {
		this.mContext = context;
		this.isCheck=isCheck;
		this.mList = list;
	}
	
	/**
	 * 0 lets item.getLivetype() choose the badge; any other value always shows the result badge.
	 */
	private int mode=0;
	public void setMode(int mode){
		this.mode=mode;
	}

	public void updataList(ArrayList<TalentItem> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	/** Unchecks every row, for a list whose rows were replaced rather than appended to. */
	public void clearCheck() {
		itemCheck.clear();
	}

	/**
	 * Field initializers run before the constructor body, so the isCheck argument passed to the
	 * constructor replaces this true.
	 */
	private boolean isCheck = true;

	/**
	 * Scans keys 0 to size-1 and returns the first checked one, or -1 when nothing is stored or
	 * nothing is checked; for example, the map {0:false, 1:true, 2:false} gives 1.
	 */
	public int getSelectedItemIndex() {
		int index = -1;
		if (itemCheck == null || itemCheck.size() == 0) {
			return index;
		}
		int num = itemCheck.size();
		for (int i = 0; i < num; i++) {
			if (itemCheck.get(i)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Needs a non-null list; the guard in getView does not cover this call.
	 */
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_talent, parent,false);

			holder = new ViewHolder();
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.jobname = (TextView) convertView.findViewById(R.id.jobnameTxt);
			holder.nameCompany = (TextView) convertView.findViewById(R.id.nameCompanyTxt);
			holder.workage = (TextView) convertView.findViewById(R.id.jobagesTxt);
			holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.salary =(TextView) convertView.findViewById(R.id.salaryTv);
			holder.degree = (TextView)convertView.findViewById(R.id.degreeTv);

			holder.time = (TextView) convertView.findViewById(R.id.timeTxt);
			holder.resultImg = (ImageView) convertView.findViewById(R.id.resultImage);

			holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
			holder.checkboxly = (LinearLayout) convertView.findViewById(R.id.checkboxly);
			
			holder.playImg =(ImageView)convertView.findViewById(R.id.playImg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mList != null && mList.size() > 0) {

			TalentItem item = mList.get(position);
			ImageUtil.setThumbnailView(item.getImgurl(), holder.photoImage, mContext, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
			holder.name.setText(item.getName());
			
			if(TextUtils.isEmpty(item.getJobcontent())){
				holder.jobname.setText("职位不限");
			}else{
				holder.jobname.setText(item.getJobcontent());
			}
			
			String sex=item.getSex()==0?"女":"男";
			
			// An age of 0 or below drops the age and shows only the sex text.
			if (item.getAge()>0) {
				String sexage= CommonUtil.concateString(sex,item.getAge()+"岁"," | ");
				holder.nameCompany.setText(sexage);
			}else {
				holder.nameCompany.setText(sex);
			}
			
			// Salary codes are offset by one into salary_array, so code 0 reads index 1.
			String[] array = mContext.getResources().getStringArray(R.array.salary_array);
			holder.salary.setText(array[item.getSalary()+1]);
			if (item.getWorkage() > 0) {
				holder.workage.setText(item.getWorkage() + "年经验");
			} else {
				holder.workage.setText("无经验");
			}
			
			holder.time.setText(CommonUtil.formatSimpleDate(item.getTime()));
			
			String degree=TextUtils.isEmpty(item.getEducation())?"学历不限":item.getEducation();
			holder.degree.setText(degree);
			
			
			if(TextUtils.isEmpty(item.getVideourl())){
				holder.playImg.setVisibility(View.GONE);
			}else{
				holder.playImg.setVisibility(View.VISIBLE);
			}
			// In mode 0, live type 0 hides the badge, 1 shows the live-player icon, 2 defers to
			// the result, and other values leave the badge as it was.
			if (mode == 0) {
				switch (item.getLivetype()) {
				case 0:
					holder.resultImg.setVisibility(View.GONE);
					break;
				case 1:
					holder.resultImg.setVisibility(View.VISIBLE);
					holder.resultImg.setBackgroundResource(R.drawable.icon_live_player);
					break;
				case 2:
					setMarkImage(holder, item.getResult());
					break;
				default:
					break;
				}
			}else{
				setMarkImage(holder, item.getResult());
			}
			if (isCheck) {
				holder.checkboxly.setVisibility(View.VISIBLE);
				// A position seen for the first time is drawn unchecked and recorded as false,
				// which gives the click handler below an entry to toggle.
				if (itemCheck.containsKey(position)) {
					if (itemCheck.get(position)) {
						holder.checkbox.setBackgroundResource(R.drawable.blue_check_pressed);
					} else {
						holder.checkbox.setBackgroundResource(R.drawable.blue_check_default);
					}
				} else {
					holder.checkbox.setBackgroundResource(R.drawable.blue_check_default);
					itemCheck.put(position, false);
				}
			} else {
				holder.checkboxly.setVisibility(View.GONE);
			}

			// Attached even when isCheck is false, but the layout it sits on is then hidden.
			holder.checkboxly.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles this row, clears keys 0 to size-1, then stores the toggled value.
					// With row 1 checked, tapping row 2 checks only row 2; tapping row 2 again
					// leaves no row checked.
					boolean select = !itemCheck.get(position);

					for (int i = 0; i < itemCheck.size(); i++) {
						itemCheck.put(i, false);
					}
					itemCheck.put(position, select);
					// Redraws all rows so the previously checked row loses its mark.
					notifyDataSetChanged();
				}
			});

		}
		return convertView;
	}

	/**
	 * Result 0 hides the badge, results 1 to 4 each show their own drawable, and any other value
	 * leaves the badge unchanged.
	 */
	public void setMarkImage(ViewHolder holder,int result){
		switch (result) {
		case 0:
			holder.resultImg.setVisibility(View.GONE);
			break;
		case 1:
			holder.resultImg.setVisibility(View.VISIBLE);
			holder.resultImg.setBackgroundResource(R.drawable.ic_employed);
			break;
		case 2:
			holder.resultImg.setVisibility(View.VISIBLE);
			holder.resultImg.setBackgroundResource(R.drawable.ic_agin);
			break;
		case 3:
			holder.resultImg.setVisibility(View.VISIBLE);
			holder.resultImg.setBackgroundResource(R.drawable.ic_determined);
			break;
		case 4:
			holder.resultImg.setVisibility(View.VISIBLE);
			holder.resultImg.setBackgroundResource(R.drawable.ic_eliminate);
			break;
		default:break;
		}
	}
	
	public class ViewHolder {
		ImageView photoImage;
		TextView jobname;
		TextView nameCompany;
		TextView salary;
		TextView workage;
		TextView degree;
		TextView name;
		TextView time;
		ImageView resultImg;
		LinearLayout checkboxly;
		ImageView checkbox;
		ImageView playImg;
	}
}
