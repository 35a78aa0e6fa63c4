/*
 * Binds JobFairJobs records into job-fair rows showing job content, company name, required work
 * age and salary. Both labels come from string arrays read from resources on every bind. Each
 * lookup is guarded by a range check that puts a fixed text in its place when the index would fall
 * outside that range.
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
import com.enterprise.protocol.response.JobFairJobs;

import java.util.ArrayList;

public class JobFairJobsAdapter extends BaseAdapter {


    Context context;
    ArrayList<JobFairJobs> list;

    public JobFairJobsAdapter(Context context, ArrayList<JobFairJobs> list) {
        this.context = context;
        this.list = list;
    }

    public void updata(ArrayList<JobFairJobs> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        //优化用ViewHolder
        ViewHolder holder;
        if (view == null) {
            //通过LayoutInflater.inflate加载item的文件为一个view
            view = LayoutInflater.from(context).inflate(R.layout.item_jobfair_job,parent,false);
            holder = new ViewHolder();

            holder.jobcontent = (TextView) view.findViewById(R.id.jobcontent);
            holder.companyName = (TextView) view.findViewById(R.id.companyName);
            holder.workAge = (TextView) view.findViewById(R.id.workAge);
            holder.jobSalary = (TextView) view.findViewById(R.id.jobSalary);

            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        if(list != null && list.size()>0){
            JobFairJobs mItem = list.get(index);
            String jobContent = "";
            // An empty job content shows 职位不限 (any position).
            if (TextUtils.isEmpty(mItem.getJobcontent())) {
                jobContent = "职位不限";
            } else {
                jobContent = mItem.getJobcontent();
            }
            holder.jobcontent.setText(jobContent);
            setViewText(holder.companyName, mItem.getCompanyname());
            // Work age indexes workAge_array directly, with no offset, for values 0 to 5; anything
            // else, including -1, shows 应届生 (fresh graduate).
            if (mItem.getRworkage() < 0 || mItem.getRworkage() > 5) {
                holder.workAge.setText("应届生");
            } else {
                holder.workAge.setText(context.getResources().getStringArray(R.array.workAge_array)[mItem.getRworkage()]);
            }
            // Salary is offset by one and accepted for indexes 0 to 4, that is salary -1 to 3.
            // Salary 3 reads index 4, while salary 4 or -2 falls through to 面议 (negotiable).
            if (mItem.getSalary() + 1 < 0 || mItem.getSalary() + 1 > 4) {
                holder.jobSalary.setText("面议");
            } else {
                holder.jobSalary.setText(context.getResources().getStringArray(R.array.salary_array)[mItem.getSalary() + 1]);
            }

        }



        return view;
    }

    public class ViewHolder {
        TextView jobcontent;
        TextView jobSalary;
        TextView workAge;
        TextView companyName;
    }


    /**
     * Blanks null, empty and literal "null" company names before setting the text.
     */
    public void setViewText(TextView view, String content) {
        if (TextUtils.isEmpty(content) || content.equals("null")) {
            content = "";
        }
        view.setText(content);
    }

}
