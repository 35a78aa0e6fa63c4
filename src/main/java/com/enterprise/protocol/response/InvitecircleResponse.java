/*
 * Declares no members, so an instance holds only BaseResponse's data.
 */
package com.enterprise.protocol.response;

public class InvitecircleResponse extends BaseResponse
{
}
