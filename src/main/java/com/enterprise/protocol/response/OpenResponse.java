/*
 * Adds two public int fields, type and rType, to what BaseResponse already carries.
 */
package com.enterprise.protocol.response;

/**
 * 校招点击响应
 */
public class OpenResponse extends BaseResponse
{
	public int type;
	public int rType;
}
