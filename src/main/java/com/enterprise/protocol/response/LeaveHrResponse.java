/*
 * Has no members of its own; an instance holds just the BaseResponse data.
 */
package com.enterprise.protocol.response;

public class LeaveHrResponse extends BaseResponse
{
}
