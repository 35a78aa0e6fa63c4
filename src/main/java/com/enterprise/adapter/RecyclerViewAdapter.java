/*
 * Feeds a RecyclerView one image per position from a list of Bitmaps. Each image gets a live or
 * video badge taken from a parallel list of LiveroomItem at the same index. The row count follows
 * the Bitmap list alone, so the LiveroomItem list, when present, needs at least as many entries.
 * Clicks are reported through OnItemClickLitener, which must be registered before rows are bound
 * for those rows to respond.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.enterprise.app.R;
import com.enterprise.classes.LiveroomItem;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

	private LayoutInflater mInflater;
	private ArrayList<Bitmap> mList;
	private ArrayList<LiveroomItem> mLivelist;

	public RecyclerViewAdapter(Context context, ArrayList<Bitmap> list,ArrayList<LiveroomItem> liveList) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mLivelist=liveList;
	}

	public void updateList(ArrayList<Bitmap> list,ArrayList<LiveroomItem> liveList) {
		mList = list;
		notifyDataSetChanged();
		mLivelist=liveList;
	}

	/**
	 * Holds the image, container and badge views; onCreateViewHolder fills them in after
	 * construction.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView mImg;
		RelativeLayout rl;
		ImageView livesignLogo;

		public ViewHolder(View view) {
			super(view);
		}
	}

	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.activity_index_recycler, parent,false);
		RecyclerViewAdapter.ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.mImg = (ImageView) view.findViewById(R.id.item_recyclerview_image);
		// rl is looked up, but onBindViewHolder does not use it.
		viewHolder.rl = (RelativeLayout) view.findViewById(R.id.recyclerLy);
		viewHolder.livesignLogo=(ImageView)view.findViewById(R.id.livesignLogo);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		try {
			// A null Bitmap falls back to the image_detail drawable.
			if (mList.get(position) != null) {
				viewHolder.mImg.setImageBitmap(mList.get(position));
			} else {
				viewHolder.mImg.setImageResource(R.drawable.image_detail);
			}
			
			if(mLivelist!=null&&mLivelist.get(position)!=null){
				// Status 1 picks the live badge and 0 the video badge; any other status leaves
				// whatever badge a recycled holder already showed.
				if (mLivelist.get(position).getStatus()==1) {
					viewHolder.livesignLogo.setImageResource(R.drawable.ic_live_logo);
				}else if (mLivelist.get(position).getStatus()==0) {
					viewHolder.livesignLogo.setImageResource(R.drawable.ic_video_logo);
				}
			}
			
			// With no listener set at bind time, the row gets no click handler; setting one later
			// only affects rows bound afterwards.
			if (mOnItemClickLitener != null) {
				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Reports the position captured at bind time.
								mOnItemClickLitener.onItemClick(viewHolder.itemView,position);
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
