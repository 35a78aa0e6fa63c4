/*
 * Adds a MymsgItem list, a num, a marktime string and a nohandle int to BaseResponse.
 */
package com.enterprise.protocol.response;

import java.util.List;

public class GetmymsgResponse extends BaseResponse
{
  /**
   * list is typed as the List interface and, like nohandle, has package access; num and marktime
   * are private.
   */
  List<MymsgItem> list;
  private int num;
  private String marktime;
  int nohandle;

  public List<MymsgItem> getList() { return list; }

  public void setList(List<MymsgItem> list) { this.list = list; }

  public int getNum() { return num; }

  public void setNum(int num) { this.num = num; }

  public String getMarktime() { return marktime; }

  public void setMarktime(String marktime) { this.marktime = marktime; }

  public int getNohandle() {
    return nohandle;
  }

  public void setNohandle(int nohandle) {
    this.nohandle = nohandle;
  }
}
