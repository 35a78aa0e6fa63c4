package com.enterprise.protocol.response;

/**
 * 保存用户信息
 */
public class UpdateUserInfoResponse extends BaseResponse
{
}
