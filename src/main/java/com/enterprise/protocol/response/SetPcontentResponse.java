package com.enterprise.protocol.response;

/**
 * 设定公司响应
 */
public class SetPcontentResponse extends BaseResponse
{
}
