package com.enterprise.protocol.response;

/**
 * Reply to the pop-up ad request; only the code is read.
 */
public class GetPupadResponse extends BaseResponse {
}
