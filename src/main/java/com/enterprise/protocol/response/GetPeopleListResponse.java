package com.enterprise.protocol.response;

/**
 * Reply to the people list requests; only the code is read.
 */
public class GetPeopleListResponse extends BaseResponse {
}
