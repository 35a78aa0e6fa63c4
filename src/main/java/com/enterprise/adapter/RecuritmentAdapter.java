/*
 * Shows ShowApplicantItem entries as rows of recruitment_listview_item in an Activity's ListView.
 * Each row has a photo, popularity, name, job, a combined sex and age line, salary from a
 * string-array resource, work age, education, attention count, tag labels and an optional video
 * preview. Each row is built once and then recycled through a ViewHolder in its tag, so getView
 * resets every conditional view on each call. Tapping a video thumbnail starts VideoActivity with
 * the item's url, which is why the adapter holds an Activity rather than a plain Context.
 * updataList replaces the list and redraws.
 */
package com.enterprise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.enterprise.activity.VideoActivity;
import com.enterprise.app.R;
import com.enterprise.classes.ShowApplicantItem;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.util.CommonUtil;
import com.enterprise.widget.WAutoLabel;

import java.util.ArrayList;

public class RecuritmentAdapter extends BaseAdapter {
    private ArrayList<ShowApplicantItem> mList;
    /**
     * An Activity, used both to inflate rows and to call startActivity from the thumbnail click.
     */
    private Activity mContext;

    public RecuritmentAdapter(Activity context, ArrayList<ShowApplicantItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void updataList(ArrayList<ShowApplicantItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null here and in getView, which index it without a check.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recruitment_listview_item, parent,false);
            holder = new ViewHolder();
            holder.item_line = convertView.findViewById(R.id.item_line);
            holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
            holder.popularity = (TextView) convertView.findViewById(R.id.popularityTxt);
            holder.jobname =(TextView) convertView.findViewById(R.id.jobnameTxt);
            holder.nameCompany = (TextView) convertView.findViewById(R.id.nameCompanyTxt);
            holder.workage = (TextView)convertView.findViewById(R.id.jobagesTxt);
            holder.name = (TextView)convertView.findViewById(R.id.nameTxt);
            holder.salary =(TextView)convertView.findViewById(R.id.salaryTv);
            holder.degree = (TextView)convertView.findViewById(R.id.degreeTv);
            holder.tagLabel = (WAutoLabel) convertView.findViewById(R.id.auto_label);
            holder.focusNum = (TextView )convertView.findViewById(R.id.hot_txt);
            holder.mImageVideo = (RelativeLayout) convertView.findViewById(R.id.applicantshowLv);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.playButton = (ImageView) convertView.findViewById(R.id.playBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShowApplicantItem item=mList.get(position);
        ImageUtil.setThumbnailView(item.getImgurl(), holder.photoImage, mContext, ImageUtil.callback2, false, R.drawable.ic_header_banner);
        // Prefixes the hot value with a fixed label, so a hot value of 35 shows as 人气值35.
        holder.popularity.setText("人气值"+item.getHotvalue());
        holder.name.setText(item.getName());
        holder.jobname.setText(item.getJobcontent());
        // Sex 0 is shown as 女 and any other value as 男; it is joined with the age plus 岁 through
        // CommonUtil.concateString, with " | " passed as the last argument.
        String sexage= CommonUtil.concateString((item.getSex()==0?"女":"男"),item.getAge()+"岁",""," | ");
        
        holder.nameCompany.setText(sexage);
        
        // Salary codes are offset by one into salary_array: a salary of 0 reads index 1 and -1
        // reads index 0, so codes must lie between -1 and the array length minus 2.
        String[] array = mContext.getResources().getStringArray(R.array.salary_array);
        holder.salary.setText(array[item.getSalary()+1]);

        // A work age of zero or below shows 无经验; a work age of 3 shows 3年经验.
        if (item.getWorkage() > 0) {
            holder.workage.setText(item.getWorkage() + "年经验");
        } else {
            holder.workage.setText("无经验");
        }

        // An empty education falls back to the fixed text 学历不限.
        String edu = TextUtils.isEmpty(item.getEducation())?"学历不限":item.getEducation();
        holder.degree.setText(edu);
        holder.focusNum.setText(""+item.getAttention());
        String[] arr = CommonUtil.getArray(item.getPeoplebright());
        // Hidden when the bright-points string yields no entries, so a recycled row never keeps
        // another item's tags.
        if(arr.length==0){
        	holder.tagLabel.setVisibility(View.GONE);
        }else{
        	holder.tagLabel.setVisibility(View.VISIBLE);
        	holder.tagLabel.setLabelArray(arr);
        }
        // The video block appears only when the item has a video url. Its thumbnail comes from the
        // separate videothumb field, rewritten by CommonUtil.HanderUrladdr with "_t".
        if(TextUtils.isEmpty(item.getUrl())){
            holder.mImageVideo.setVisibility(View.GONE);
        }else {
            holder.mImageVideo.setVisibility(View.VISIBLE);
            String url = CommonUtil.HanderUrladdr(item.getVideothumb(), "_t");
            ImageUtil.setThumbnailView(url, holder.pictureImage, mContext, ImageUtil.callback2, false, R.drawable.pic2);
            holder.playButton.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the captured item matches this position even
            // in a recycled row.
            holder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClass(mContext, VideoActivity.class);
                    intent.putExtra("url",item.getUrl());
                    mContext.startActivity(intent);
                }
            });
        }

        // The divider shows only when both the tag labels and the video block are visible.
        if(arr.length==0||TextUtils.isEmpty(item.getUrl())){
            holder.item_line.setVisibility(View.GONE);
        }else {
            holder.item_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView photoImage;
        TextView popularity;
        TextView name;
        TextView nameCompany;
        TextView jobname;
        TextView salary;
        TextView workage;
        TextView degree;
        TextView focusNum;
        WAutoLabel tagLabel;
        RelativeLayout mImageVideo;
        ImageView pictureImage;
        ImageView playButton;
        View     item_line;
    }
}
