/*
 * Declares nothing of its own and carries only what BaseResponse defines.
 */
package com.enterprise.protocol.response;

public class LeaveEnterpriseResponse extends BaseResponse
{
}
