/*
 * Carries a marktime string, a num and a JoblistItem list on top of BaseResponse, each behind a
 * plain getter and setter.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JoblistItem;

import java.util.ArrayList;

public class GetFamousListResponse extends BaseResponse
{
    private String marktime;
    /**
     * num is set separately, so nothing keeps it equal to joblist.size().
     */
    private int num;
    private ArrayList<JoblistItem> joblist;

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public ArrayList<JoblistItem> getJoblist() {
        return joblist;
    }

    public void setJoblist(ArrayList<JoblistItem> joblist) {
        this.joblist = joblist;
    }

}
