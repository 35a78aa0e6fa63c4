package com.enterprise.protocol.response;

/**
 * 更新公司动态响应
 */
public class UpdateCircleResponse extends BaseResponse
{
}
