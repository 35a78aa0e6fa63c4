/*
 * Binds a list of alumni, each with a name and an avatar, to a RecyclerView and forwards row
 * clicks to a listener of the activity's MyItemClickListener type. The listener is handed to each
 * holder when the holder is created. setOnItemClickListener must therefore be called before
 * holders are made; holders created earlier keep the listener they were given, which may be null.
 * Binding falls back to a stock avatar when the image URL is empty, and it prints rather than
 * throws any exception raised while binding.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.enterprise.activity.JobfairSchoolyardActivity;
import com.enterprise.app.R;
import com.enterprise.classes.FamousAlumniItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.widget.RoundImageView;

import java.util.ArrayList;

public class FamousAlumniRecyclerViewAdapter extends RecyclerView.Adapter<FamousAlumniRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private JobfairSchoolyardActivity.MyItemClickListener mItemClickListener;
    private ArrayList<FamousAlumniItem> datalist;

    public FamousAlumniRecyclerViewAdapter(Context context, ArrayList<FamousAlumniItem> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.datalist = datalist;
    }

    public void updateList(ArrayList<FamousAlumniItem> datalist) {
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, because the item count is read straight from its size.
        return datalist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.activity_famous_alumni_recycler, viewGroup, false);
        // The current click listener is copied into the holder here, so changing it later does not
        // affect holders that already exist.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        viewHolder.famousAlumniAvatar = (RoundImageView) view.findViewById(R.id.famousAlumniAvatar);
        viewHolder.famousAlumniName = (TextView) view.findViewById(R.id.famousAlumniName);
        return viewHolder;
    }

    public void setOnItemClickListener(JobfairSchoolyardActivity.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Any exception is caught and printed, so a failed bind leaves the holder showing whatever
        // it showed before.
        try {
            FamousAlumniItem famousAlumniItem = datalist.get(i);
            viewHolder.famousAlumniName.setText(famousAlumniItem.getName());
            // Empty URLs skip the image helper and set the stock avatar directly.
            if (!TextUtils.isEmpty(famousAlumniItem.getImgurl())) {
                ImageUtil.setThumbnailView(famousAlumniItem.getImgurl(),
                        viewHolder.famousAlumniAvatar, mContext, ImageUtil.callback2,
                        false, R.drawable.icon_chat_photo);
            } else {
                viewHolder.famousAlumniAvatar.setImageResource(R.drawable.icon_chat_photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView famousAlumniName;
        RoundImageView famousAlumniAvatar;
        private JobfairSchoolyardActivity.MyItemClickListener mListener;

        public ViewHolder(View itemView, JobfairSchoolyardActivity.MyItemClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // The whole row is clickable, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener makes clicks do nothing. Otherwise, the holder's position as known
            // to RecyclerView at click time is passed on.
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
