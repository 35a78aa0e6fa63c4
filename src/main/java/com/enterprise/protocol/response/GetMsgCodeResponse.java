/*
 * Declares no members, so it carries only what BaseResponse defines.
 */
package com.enterprise.protocol.response;

public class GetMsgCodeResponse extends BaseResponse {
}
