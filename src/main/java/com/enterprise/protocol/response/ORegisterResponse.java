package com.enterprise.protocol.response;

/**
 * 注册响应
 */
public class ORegisterResponse extends BaseResponse {
}
