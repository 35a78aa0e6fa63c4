/*
 * Adds one list of QuestionItem entries to BaseResponse; the getter and setter pass that list by
 * reference.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.QuestionItem;

import java.util.ArrayList;

public class GetquestionforjobResponse extends BaseResponse {

  private ArrayList<QuestionItem> list;

  public ArrayList<QuestionItem> getList() { return list; }

  public void setList(ArrayList<QuestionItem> list) { this.list = list; }

}
