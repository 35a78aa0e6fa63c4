/*
 * Binds a list of InterviewAppraise records to rows inflated from listitem_interview_appraise. It
 * uses a view holder, so each recycled row keeps its looked-up child views in its tag. updata
 * replaces the list and triggers a redraw. A null list counts as empty, so the adapter can be
 * built before any data arrives.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.InterviewAppraise;
import com.enterprise.util.CommonUtil;

import java.util.List;

/**
 * The appraisals of an interview: the appraiser's photo and name, the stars, the time and the comment.
 */
public class InterviewAppraiseAdapter extends BaseAdapter {

	private List<InterviewAppraise> mList;
	private Context mContext;

	public InterviewAppraiseAdapter(List<InterviewAppraise> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	public void updata(List<InterviewAppraise> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null is treated as zero rows, so the adapter may be created or updated with null.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched for its children. The holder is stored as the
		// row's tag, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_interview_appraise, parent, false);
			holder = new ViewHolder();
			holder.photo = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.time = (TextView) convertView.findViewById(R.id.timeTxt);
			holder.stars = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.content = (TextView) convertView.findViewById(R.id.contentTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, because a recycled row still shows the values of
		// its previous position.
		InterviewAppraise item = mList.get(position);
		ImageUtil.setThumbnailView(item.getImgurl(), holder.photo, mContext, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
		holder.name.setText(item.getName());
		holder.time.setText(CommonUtil.formatDateTime(item.getTime()));
		// The int star level is widened to the float that setRating takes.
		holder.stars.setRating(item.getStarlevel());
		holder.content.setText(item.getContent());
		return convertView;
	}

	private static class ViewHolder {
		ImageView photo;
		TextView name;
		TextView time;
		RatingBar stars;
		TextView content;
	}
}
