package com.enterprise.protocol.response;

/**
 * Reply to the full user info request; only the code is read.
 */
public class GetUserAllInfoResponse extends BaseResponse {
}
