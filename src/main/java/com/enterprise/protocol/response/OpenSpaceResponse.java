/*
 * Response type with no fields of its own; only BaseResponse's members apply.
 */
package com.enterprise.protocol.response;

public class OpenSpaceResponse extends BaseResponse {
	
}
