/*
 * Holds a marktime string, a num and a list of GetShowListItem entries on top of BaseResponse.
 */
package com.enterprise.protocol.response;

import java.util.ArrayList;

public class GetShowListResponse extends BaseResponse
{

  private String marktime;
  /**
   * num is not derived from list, so the two can disagree.
   */
  private int num;
  private ArrayList<GetShowListItem> list;

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public int getNum() { return num; }

  public void setNum(int num) { this.num = num; }

  public ArrayList<GetShowListItem> getList() { return list; }

  public void setList(ArrayList<GetShowListItem> list) { this.list = list; }



}
