package com.enterprise.protocol.response;

/**
 * Reply to the circle info request; only the code is read.
 */
public class CircleinfoResponse extends BaseResponse {
}
