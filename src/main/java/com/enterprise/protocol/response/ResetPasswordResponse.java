/*
 * Adds no members, so only BaseResponse's fields describe the result.
 */
package com.enterprise.protocol.response;

public class ResetPasswordResponse extends BaseResponse {
}
