package com.enterprise.protocol.response;

/**
 * 设定请求的校园群主页响应
 */
public class SetSpacemainResponse extends BaseResponse {
	
}
