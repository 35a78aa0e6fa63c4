/*
 * Binds Interviewlive records into rows showing name, job, a sex and age label, salary, education,
 * years of work, a live-state label and a round photo. Text goes through setViewText, which turns
 * null, empty strings and the literal text "null" into blank text. Salary is looked up in the
 * salary_array resource with an offset of one, and ImageUtil loads the photo with ic_header_banner
 * as placeholder.
 */
package com.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.net.util.ImageUtil;
import com.enterprise.protocol.response.Interviewlive;
import com.enterprise.widget.RoundImageView;

import java.util.List;

public class InterviewLiveAdapter extends BaseAdapter {

    List<Interviewlive> list;
    Context context;

    public InterviewLiveAdapter(Context context, List<Interviewlive> list){
        this.list = list;
        this.context = context;
    }

    public void updata(List<Interviewlive> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    //获取item长度
    @Override
    public int getCount() {
        return list.size();
    }

    //获取每一个item
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    //获取每一个item的id
    @Override
    public long getItemId(int position) {
        return position;
    }

    //获取每一个item的view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //优化用ViewHolder
        ViewHolder holder;
        if(convertView == null){
            //通过LayoutInflater.inflate加载item的文件为一个view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interview_live,parent,false);
            holder = new ViewHolder();
            holder.nameTxt = (TextView)convertView.findViewById(R.id.nameTxt);
            holder.jobnameTxt = (TextView) convertView.findViewById(R.id.jobnameTxt);
            holder.sexAgeTxt = (TextView) convertView.findViewById(R.id.sexAgeTxt);
            holder.salaryTv = (TextView) convertView.findViewById(R.id.salaryTv);
            holder.degreeTv = (TextView) convertView.findViewById(R.id.degreeTv);
            holder.jobagesTxt = (TextView) convertView.findViewById(R.id.jobagesTxt);
            holder.liveStateTxt = (TextView) convertView.findViewById(R.id.liveStateTxt);

            holder.roundImage = (RoundImageView) convertView.findViewById(R.id.photoImg);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        if(list != null && list.size()>0){
            final Interviewlive bean = list.get(position);
            setViewText(holder.nameTxt, bean.getName());
            setViewText(holder.jobnameTxt,bean.getJobcontent());
            // Sex 0 gives the female label 女 and any other value the male label 男, followed by the
            // age and 岁, e.g. 女|25岁.
            if (bean.getSex() == 0) {
                setViewText(holder.sexAgeTxt,"女"+"|"+bean.getAge()+"岁");
            } else {
                setViewText(holder.sexAgeTxt,"男"+"|"+bean.getAge()+"岁");
            }
            // Read from resources on every bind. The index is salary + 1, so -1 maps to the first
            // entry and 0 to the second; salary must lie between -1 and the array length minus 2.
            String[] salaryArr = context.getResources().getStringArray(R.array.salary_array);
            setViewText(holder.salaryTv,salaryArr[bean.getSalary() + 1]);
            setViewText(holder.degreeTv,bean.getEducation());
            // Work years get 年经验 (years of experience) appended, e.g. 3年经验.
            setViewText(holder.jobagesTxt,bean.getWorkage()+"年经验");
            // Livetype 0 labels the row as a replay record, and any other value as a live
            // interview.
            if (bean.getLivetype() == 0) {
                setViewText(holder.liveStateTxt,"回看记录");
            } else {
                setViewText(holder.liveStateTxt,"面试直播");
            }
            ImageUtil.setThumbnailView(bean.getImgurl(),holder.roundImage,context,ImageUtil.callback2,false,R.drawable.ic_header_banner);

        }

        return convertView;
    }

    public class ViewHolder{
        TextView nameTxt;
        TextView jobnameTxt;
        TextView sexAgeTxt;
        TextView salaryTv;
        TextView degreeTv;
        TextView jobagesTxt;
        TextView liveStateTxt;

        RoundImageView roundImage;
    }

    /**
     * Blanks null, empty and "null" content, so a recycled row shows neither stale text nor the
     * literal word.
     */
    public void setViewText(TextView view, String content){
        if(TextUtils.isEmpty(content)||content.equals("null")){
            content = "";
        }
        view.setText(content);
    }
}
