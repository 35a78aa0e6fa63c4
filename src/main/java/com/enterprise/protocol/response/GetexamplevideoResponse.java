package com.enterprise.protocol.response;

/**
 * Reply to the example video request; only the code is read.
 */
public class GetexamplevideoResponse extends BaseResponse {
}
