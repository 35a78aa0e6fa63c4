package com.enterprise.protocol.response;

/**
 * Reply to the company people request; only the code is read.
 */
public class EnterprisepeopleResponse extends BaseResponse {
}
