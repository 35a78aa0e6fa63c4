/*
 * Holds a marktime string, a num and a list of JobfairItem entries. Unlike every other class here
 * named as a response, it does not extend BaseResponse, so it carries none of that class's data.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JobfairItem;

import java.util.ArrayList;

public class MaininfoResponse
{
  private String marktime;
  /**
   * num reads 0 until set and is stored apart from list.
   */
  private int num;
  private ArrayList<JobfairItem> list;

  public int getNum() { return num; }

  public void setNum(int num) { this.num = num; }

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public ArrayList<JobfairItem> getList() { return list; }

  public void setList(ArrayList<JobfairItem> list) { this.list = list; }

}
