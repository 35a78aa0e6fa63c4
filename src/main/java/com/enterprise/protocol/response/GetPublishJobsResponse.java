/*
 * Adds a single list of JoblistItem entries to BaseResponse; the list is stored and returned by
 * reference.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.JoblistItem;

import java.util.ArrayList;

public class GetPublishJobsResponse extends BaseResponse
{
  private ArrayList<JoblistItem> list;

  public ArrayList<JoblistItem> getList() {
    return list;
  }

  public void setList(ArrayList<JoblistItem> list) {
    this.list = list;
  }

}
