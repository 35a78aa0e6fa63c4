package com.enterprise.protocol.response;

/**
 * 录取结果反馈
 */
public class ResultInterviewResponse extends BaseResponse {

}
