/*
 * Binds a list of pending uploads to rows that each show a thumbnail, the file name, a progress
 * bar with its percentage, and a retry control for failed items. getView reuses recycled rows
 * through a ViewHolder stored as the row's tag. For images it loads the file itself; for videos it
 * makes and saves a thumbnail first. Taps on a row's operate area go to the listener registered
 * with setOnUplaodClickListener, which must be set before the first tap.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class UploadManagerAdapter extends BaseAdapter {
    /**
     * Holds the caller's list reference, not a copy, so getCount and getView read that list
     * directly; the rows redraw only after notifyDataSetChanged.
     */
    private List<UploadShowInfo> mList = new ArrayList<UploadShowInfo>();
    private Context context;
    private onUploadClickListener mListenter;
    /**
     * Passed as the type argument of every uploadItemClick call this adapter makes.
     */
    private static final int UPLOAD_AGING = 0;

    public UploadManagerAdapter(Context context, List<UploadShowInfo> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Swaps in the new list reference and asks the list view to rebind every visible row.
     */
    public void update(List<UploadShowInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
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
        // Row ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is free; findViewById runs only here, and
        // recycled rows get their views back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.uploadshow_item_layout, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.photoImageV);
            holder.playImage = (ImageView) convertView.findViewById(R.id.playImage);
            holder.title = (TextView) convertView.findViewById(R.id.titleText);
            holder.progressbar = (MyTextView) convertView.findViewById(R.id.progressbarText);
            holder.percent = (TextView) convertView.findViewById(R.id.percentText);
            holder.operateImage = (ImageView)convertView.findViewById(R.id.operateImage);
            holder.operateView = convertView.findViewById(R.id.operate_ly);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadShowInfo item = mList.get(position);
        Bitmap bitmp = null;
        // Filetype 0 shows the stored file and hides the play icon; filetype 1 shows a generated
        // thumbnail with the play icon; any other value leaves bitmp null and the play icon as the
        // recycled row had it.
        if (item.getFiletype() == 0) {
            holder.playImage.setVisibility(View.INVISIBLE);
            bitmp = ImageUtil.getImageFromLocal(item.getFilepath());
        } else if (item.getFiletype() == 1) {
            // The thumbnail is decoded and written to disk again on every bind of a video row,
            // then read back from the saved path.
            bitmp = ImageUtil.getImageFromLocal(getThumbPath(item.getFilepath(),item.getId()));
            holder.playImage.setVisibility(View.VISIBLE);
        }
        if (bitmp != null) {
            holder.imageView.setImageBitmap(bitmp);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.pic2);
        }
        // Keeps the text after the last '/', e.g. "/sdcard/up/clip.mp4" gives "clip.mp4"; with no
        // '/' the index is -1 + 1 = 0 and the whole path is shown.
        String filename = item.getFilepath().substring(item.getFilepath().lastIndexOf("/") + 1);
        holder.title.setText(filename);

        // Float division keeps the fraction, e.g. completesize 512 of filesize 2048 gives 0.25 *
        // 100 = 25.0, so the bar gets 25 and the label reads "25%".
        float percent = (float) item.getCompletesize() / (float) item.getFilesize() * (float) 100;

            holder.progressbar.setTextProgress((int) percent);

        // Green is set on every bind so that a recycled row which showed a failure goes back to
        // normal.
        holder.progressbar.setBackGroundColor(context.getResources().getColor(R.color.green_lad));
        holder.percent.setText((int) percent + "%");
        // state -1 marks a failed upload
        if (item.getState() == -1) {
            // Replaces the green just set, so failed rows turn red and show the operate icon.
            holder.progressbar.setBackGroundColor(context.getResources().getColor(R.color.red_dark));
            holder.operateImage.setVisibility(View.VISIBLE);
        } else {
            holder.operateImage.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is attached on each bind so that the captured position matches the item
        // now shown in this row.
        holder.operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListenter.uploadItemClick(UPLOAD_AGING, position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that scrolling avoids repeated findViewById lookups.
     */
    public class ViewHolder {
        ImageView imageView;
        ImageView playImage;
        public TextView title;
        public MyTextView progressbar;
        public TextView percent;
        public ImageView operateImage;
        View operateView;
    }

    /**
     * Builds a 120dp by 120dp mini thumbnail from the video, saves it in the current user's
     * videoimage folder, and returns the saved file's path.
     */
    private String getThumbPath(String videopath, String videoid) {
        Bitmap bitmap = CommonUtil.getVideoThumbnail(videopath, CommonUtil.dip2px(context, 120.0F),
                CommonUtil.dip2px(context, 120.0F), MediaStore.Images.Thumbnails.MINI_KIND);
        String imagePath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getVideoImageDir());
        return imagePath;
    }

    public interface onUploadClickListener {
        void uploadItemClick(int type, int position);
    }

    /**
     * Stores the single listener that receives all row taps; a later call replaces it.
     */
    public void setOnUplaodClickListener(onUploadClickListener listener) {
        mListenter = listener;
    }

}
