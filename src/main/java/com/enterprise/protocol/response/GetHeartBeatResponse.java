/*
 * Pairs a marktime string with a list of EApplicant entries on top of BaseResponse; both stay null
 * until their setters run.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetHeartBeatResponse extends BaseResponse
{
    private String marktime;
    private ArrayList<EApplicant> list;
    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public ArrayList<EApplicant> getList() {
        return list;
    }

    public void setList(ArrayList<EApplicant> list) {
        this.list = list;
    }


}
