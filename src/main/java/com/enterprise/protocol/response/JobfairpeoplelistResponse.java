/*
 * Carries a marktime string, a num and a list of JobfairpeopleItem entries on top of BaseResponse.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JobfairpeopleItem;

import java.util.ArrayList;

public class JobfairpeoplelistResponse extends BaseResponse
{
  private String marktime;
  /**
   * num reads 0 until set and is not kept in step with list.
   */
  private int num;
  private ArrayList<JobfairpeopleItem> list;

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public int getNum() { return num; }

  public void setNum(int num) { this.num = num; }

  public ArrayList<JobfairpeopleItem> getList() { return list; }

  public void setList(ArrayList<JobfairpeopleItem> list) { this.list = list; }

}
