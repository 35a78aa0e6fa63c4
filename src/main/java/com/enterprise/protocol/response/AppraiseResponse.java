/*
 * Response type with no members of its own, so it carries only BaseResponse state.
 */
package com.enterprise.protocol.response;

public class AppraiseResponse extends BaseResponse {

}
