/*
 * Has no fields, so an instance carries no request parameters.
 */
package com.enterprise.protocol.request;

public class GetPupadRequest {
	
}
