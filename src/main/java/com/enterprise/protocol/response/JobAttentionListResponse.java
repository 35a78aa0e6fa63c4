/*
 * Holds a num, a marktime string and a list of JobAttentionItem entries on top of BaseResponse.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class JobAttentionListResponse extends BaseResponse {

    /**
     * num is set separately from list, so a caller should not assume it equals list.size().
     */
    private int num;
    private String marktime;

    private ArrayList<JobAttentionItem> list;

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

    public ArrayList<JobAttentionItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobAttentionItem> list) {
        this.list = list;
    }
}
