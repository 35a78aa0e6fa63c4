/*
 * Carries a num, a marktime string and a list of GrouplistItem entries on top of BaseResponse. It
 * has the same fields and accessors as GetcircleResponse.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.GrouplistItem;

import java.util.ArrayList;

public class GetRecircleResponse extends BaseResponse
{
  private int num;
  private String marktime;
  private ArrayList<GrouplistItem> list;

  public int getNum() { return num; }

  public void setNum(int num) { this.num = num; }

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public ArrayList<GrouplistItem> getList() { return list; }

  public void setList(ArrayList<GrouplistItem> list) { this.list = list; }

}
