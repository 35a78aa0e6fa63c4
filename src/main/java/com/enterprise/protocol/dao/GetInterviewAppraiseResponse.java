/*
 * Holds a parsed appraisal page: gson fills marktime, num and the InterviewAppraise list from the
 * reply JSON by field name, on top of whatever BaseResponse carries.
 */
package com.enterprise.protocol.dao;

import com.enterprise.protocol.response.BaseResponse;
import com.enterprise.protocol.response.InterviewAppraise;

import java.util.List;

public class GetInterviewAppraiseResponse extends BaseResponse{
	private String marktime;
	private int num;
	private List<InterviewAppraise> list;
	
	public String getMarktime() {
		return marktime;
	}
	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public List<InterviewAppraise> getList() {
		return list;
	}
	public void setList(List<InterviewAppraise> list) {
		this.list = list;
	}
	
	

}
