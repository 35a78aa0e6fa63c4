package com.enterprise.protocol.response;

/**
 * Reply to the job info request; only the code is read.
 */
public class GetJobInfoResponse extends BaseResponse {
}
