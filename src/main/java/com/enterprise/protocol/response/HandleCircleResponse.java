/*
 * Declares no members of its own, so it carries only the BaseResponse data.
 */
package com.enterprise.protocol.response;

public class HandleCircleResponse extends BaseResponse
{
}
