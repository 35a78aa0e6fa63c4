package com.enterprise.protocol.response;

/**
 * 点赞响应
 */
public class PraiseResponse extends BaseResponse {
}
