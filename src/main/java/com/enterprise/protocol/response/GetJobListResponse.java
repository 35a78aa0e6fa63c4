/*
 * Wraps a list of GetJobItem entries with a num and a marktime string, on top of BaseResponse.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetJobListResponse extends BaseResponse {
    /**
     * num is stored apart from list, so it need not equal list.size().
     */
    private int num;
    private String marktime;
    private ArrayList<GetJobItem> list;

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

    public ArrayList<GetJobItem> getList() {
        return list;
    }

    public void setList(ArrayList<GetJobItem> list) {
        this.list = list;
    }

}
