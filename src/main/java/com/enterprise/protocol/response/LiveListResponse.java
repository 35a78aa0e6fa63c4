/*
 * Adds a marktime string and a list of LiveList entries to BaseResponse; both are null until set.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class LiveListResponse extends BaseResponse {

  private String marktime;
  private ArrayList<LiveList> list;

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public ArrayList<LiveList> getList() { return list; }

  public void setList(ArrayList<LiveList> list) { this.list = list; }


}
