/*
 * Holds a num, a marktime string and a list of JobfairListItem entries on top of BaseResponse.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JobfairListItem;

import java.util.ArrayList;

public class JobfairPeopleResponse extends BaseResponse {

    private int num;
    private String marktime;

    /**
     * setList keeps the caller's list itself, so later edits to that list are seen through
     * getList.
     */
    private ArrayList<JobfairListItem> list;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<JobfairListItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobfairListItem> list) {
        this.list = list;
    }
}
