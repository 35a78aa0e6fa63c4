/*
 * Declares nothing beyond BaseResponse, so it carries only the inherited fields.
 */
package com.enterprise.protocol.response;

public class PpresultResponse extends BaseResponse {

}
