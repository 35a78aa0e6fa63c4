/*
 * Binds job-fair entries to rows of the jobfairmainpager_item layout: a main image with a
 * pie-shaped load progress, a type icon, a status mark, company text, attention count, time range
 * and tag labels. The constructor installs its own scroll listener on the given list view, which
 * keeps an isScrolling flag. Image callbacks skip their UI updates while the flag is set, and when
 * scrolling stops the adapter rebinds the visible rows, so each image is requested again with the
 * flag clear.
 */
package com.enterprise.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.classes.MainlistItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.WAutoLabel;
import com.enterprise.widget.dialog.PieProgress;
import com.enterprise.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页主表格适配器
 * 
 */
public class JobfairMainpageAdapter extends BaseAdapter {

	private ArrayList<MainlistItem> mList;
	private Context context;
	/**
	 * Written only by the scroll listener below and read by the image callbacks and the thumbnail
	 * request in getView.
	 */
	private boolean isScrolling;
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Rebinding on idle is what fills in rows whose images were skipped during the scroll.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 停止滚动
				isScrolling = false;
				JobfairMainpageAdapter.this.notifyDataSetChanged();
			} else {
				// 滚动
				isScrolling = true;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Replaces any scroll listener already set on the list view; the activity serves as the
	 * context for inflating and loading.
	 */
	public JobfairMainpageAdapter(PullToRefreshListView listview,
			Activity mActivity, int type,ArrayList<MainlistItem> _list) {
		this.context = mActivity;
		this.mList = _list;
		listview.setOnScrollListener(onScrollListener);
	}

	public void updateList(ArrayList<MainlistItem> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView mainView,jobfairTypeImg,markImg;
		TextView company, attnum, time;
		WAutoLabel tagLabel;
		PieProgress mPieProgress;
	}

	@Override
	public int getCount() {
		return mList.size();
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.jobfairmainpager_item, parent, false);
			holder = new ViewHolder();
			holder.mainView = (ImageView) convertView
					.findViewById(R.id.mainbgImg);
			holder.jobfairTypeImg = (ImageView) convertView.findViewById(R.id.jobfairTypeImg);
			holder.company = (TextView) convertView.findViewById(R.id.companyTxt);
			holder.attnum = (TextView) convertView.findViewById(R.id.attentionumTxt);
			holder.time = (TextView) convertView.findViewById(R.id.timeTxt);
			holder.mPieProgress = (PieProgress) convertView
					.findViewById(R.id.mProgressbar);
			holder.markImg = (ImageView) convertView.findViewById(R.id.status_img);
			holder.tagLabel = (WAutoLabel) convertView.findViewById(R.id.auto_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind so a recycled row does not keep a progress pie from an earlier
		// image; the loading callback shows it again.
		holder.mPieProgress.setVisibility(View.INVISIBLE);
		if (mList != null) {
			MainlistItem item = mList.get(position);
			// The mark is hidden on every bind; the switch below still picks its drawable from the
			// publish state.
			holder.markImg.setVisibility(View.GONE);
			//招聘会分类 0:不显示分类图标 1:主题招聘会 2:校园招聘会
			switch (item.getJobfaridtype()) {
			// Type codes other than 0, 1 and 2 match no case and leave the icon as the recycled
			// row had it.
			case 0:
				holder.jobfairTypeImg.setVisibility(View.GONE);
				break;
			case 1:
				holder.jobfairTypeImg.setVisibility(View.VISIBLE);
				holder.jobfairTypeImg.setImageResource(R.drawable.icon_jobfair_subject);
				break;
			case 2:
				holder.jobfairTypeImg.setVisibility(View.VISIBLE);
				holder.jobfairTypeImg.setImageResource(R.drawable.icon_jobfair_schoolyard);
				break;
			}
			switch (item.getIspublish()) {
			case 0: 
				holder.markImg.setImageResource(R.drawable.before);
				break;
			case 1:
				holder.markImg.setImageResource(R.drawable.ing);
				break;
			case 2:
				holder.markImg.setImageResource(R.drawable.end);
				break;
			}
			holder.company.setText(item.getOther());
			holder.attnum.setText(item.getPnum() + "");
			holder.attnum.setVisibility(View.VISIBLE);
			// With no begin time the text is blank; with a begin time but no end time it ends in
			// an open-range marker; otherwise both times are joined.
			if (TextUtils.isEmpty(item.getBtime())) {
				holder.time.setText("");
			} else if(TextUtils.isEmpty(item.getEtime())){
				holder.time.setText(item.getBtime()+"至~");
			}
			else
			{
				holder.time.setText(item.getBtime()+"至"+item.getEtime());
			}
			
			//显示标签
			String[] tagArray = CommonUtil.getArray(item.getLabels());
			// An empty label array hides the label view, so a recycled row does not keep the
			// previous entry's labels.
			if (tagArray.length == 0) {//无标签
				holder.tagLabel.setVisibility(View.GONE);
			} else {
				holder.tagLabel.setVisibility(View.VISIBLE);
				holder.tagLabel.setFairLabelArray(tagArray, 4);
			}

			// 主图
			ImageUtil.setThumbnailView(item.getImgurl(), holder.mainView,
					holder.mPieProgress, context, new ImageUtil.ImageCallback() {

						@Override
						public void loading(View v, float progress) {
							if (isScrolling()) {
								return;
							}
							PieProgress mPieProgress = (PieProgress) v;
							mPieProgress.setVisibility(View.VISIBLE);
							// Progress from 0 to 1 maps to 1 through 361, e.g. 0.5 gives 181; once
							// progress reaches 1 the pie is hidden.
							mPieProgress.setProgress((int) (progress * 360) + 1);
							if (progress >= 1) {
								mPieProgress.setVisibility(View.GONE);
							}
						}

						@Override
						public void loadImage(Bitmap bitmap, String path) {

						}

						// Nothing is set while scrolling, which leaves the row for the rebind that
						// follows the idle state.
						@Override
						public void loadImage(View v, Bitmap bitmap) {
							if (isScrolling()) {
								return;
							}
							// Null-pointer and out-of-memory errors from the assignment are
							// caught, so a failed image leaves the row as it was.
							try {
								ImageView img = (ImageView) v;
								img.setImageBitmap(bitmap);
							} catch (NullPointerException e) {
								e.getStackTrace();
							} catch (OutOfMemoryError e) {
								e.getStackTrace();
							}

						}
					}, isScrolling(), R.drawable.pic2);
		}
		return convertView;
	}

	public boolean isScrolling() {
		return isScrolling;
	}
}
