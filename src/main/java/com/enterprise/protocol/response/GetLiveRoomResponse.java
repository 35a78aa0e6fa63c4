/*
 * Adds one LiveroomItem list to BaseResponse; setList stores the given list itself and getList
 * returns that same reference.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.LiveroomItem;

import java.util.ArrayList;

public class GetLiveRoomResponse extends BaseResponse {

    private ArrayList<LiveroomItem> list;

    public ArrayList<LiveroomItem> getList() { return list; }

    public void setList(ArrayList<LiveroomItem> list) { this.list = list; }
}
