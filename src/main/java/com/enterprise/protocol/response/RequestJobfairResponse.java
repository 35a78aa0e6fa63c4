/*
 * Empty subclass of BaseResponse; all of its data comes from the parent.
 */
package com.enterprise.protocol.response;

public class RequestJobfairResponse extends BaseResponse 
{
}
