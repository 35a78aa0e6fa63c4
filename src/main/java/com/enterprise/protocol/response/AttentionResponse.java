/*
 * Response type that declares no fields, carrying only what BaseResponse itself holds.
 */
package com.enterprise.protocol.response;

public class AttentionResponse extends BaseResponse {

}
