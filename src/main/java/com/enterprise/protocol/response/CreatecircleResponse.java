package com.enterprise.protocol.response;

/**
 * Reply to creating a circle; only the code is read.
 */
public class CreatecircleResponse extends BaseResponse {
}
