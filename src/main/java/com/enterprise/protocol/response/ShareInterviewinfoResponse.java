package com.enterprise.protocol.response;

/**
 * 分享面试信息响应
 */
public class ShareInterviewinfoResponse extends BaseResponse {
}
