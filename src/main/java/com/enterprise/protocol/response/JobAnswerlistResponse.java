package com.enterprise.protocol.response;

/**
 * Reply to the job answer list request; only the code is read.
 */
public class JobAnswerlistResponse extends BaseResponse {
}
