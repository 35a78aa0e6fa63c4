/*
 * Binds InviteItem records into invitation rows. The type given to the constructor fixes the
 * layout for the adapter's whole life: 0 hides the video frame and shows the invitation time, and
 * any other value shows the answer video thumbnail and the answer time. The job content is one
 * string shared by every row and is set only through updateList, so rows show an empty job until
 * updateList is called.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.InviteItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;

import java.util.ArrayList;

/**
 * 
 * @fileName ： InviteAdapter.java
 * @function ： 邀请回答的adapter
 */
public class InviteAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InviteItem> mList = new ArrayList<InviteItem>();
	private int isAnswer = 0;
	private String jobcontent = "";

	public InviteAdapter(Context context, int type, ArrayList<InviteItem> mList) {
		this.context = context;
		this.isAnswer = type;
		this.mList = mList;
	}

	public void updateList(String jobcontent , ArrayList<InviteItem> mList) {
		this.jobcontent = jobcontent;
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no view is requested for it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_answer_item, parent, false);
			holder = new ViewHolder();
			holder.videoLayout = (FrameLayout) convertView.findViewById(R.id.frameLy);
			holder.vieoImg = (ImageView) convertView.findViewById(R.id.videoImage);
			holder.jobcontentTxt = (TextView) convertView.findViewById(R.id.jobcontentTxt);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.phoneTxt = (TextView) convertView.findViewById(R.id.phoneTxt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			InviteItem item = mList.get(index);
			if (isAnswer == 0){
				holder.videoLayout.setVisibility(View.GONE);
				holder.timeTxt.setText(CommonUtil.formatDateTime(item.getInvitetime()));
			}else{
				holder.videoLayout.setVisibility(View.VISIBLE);
				// ImageUtil loads the thumbnail with pic2 as placeholder; both times are formatted
				// by CommonUtil.formatDateTime.
				ImageUtil.setThumbnailView(item.getVideoimg(),holder.vieoImg,context,ImageUtil.callback2,false,R.drawable.pic2);
				holder.timeTxt.setText(CommonUtil.formatDateTime(item.getAnswertime()));
			}
			holder.jobcontentTxt.setText(jobcontent);
			holder.nameTxt.setText(item.getName());
			holder.phoneTxt.setText(item.getMobile());

		}

		return convertView;
	}

	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	public class ViewHolder {
		FrameLayout videoLayout;
		ImageView vieoImg;
		TextView jobcontentTxt;
		TextView nameTxt;
		TextView phoneTxt;
		TextView timeTxt;
	}

}
