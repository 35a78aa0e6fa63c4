package com.enterprise.protocol.response;

/**
 * Reply to the live url request; only the code is read.
 */
public class LiveUrlResponse extends BaseResponse {
}
