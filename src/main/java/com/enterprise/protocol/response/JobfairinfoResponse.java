/*
 * Adds one list of JobfairinfoItem entries to BaseResponse; the list is null until setList is
 * called.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class JobfairinfoResponse extends BaseResponse {

    private ArrayList<JobfairinfoItem> list;

    public ArrayList<JobfairinfoItem> getList() {
        return list;
    }

    public void setList(ArrayList<JobfairinfoItem> list) {
        this.list = list;
    }
}
