package com.enterprise.protocol.response;

/**
 * 更新或者保存职位请求响应
 */
public class UpdateJobsResponse extends BaseResponse {

}
