package com.enterprise.protocol.response;

/**
 * Reply to the applicant info request; only the code is read.
 */
public class ShowApplicantInfoResponse extends BaseResponse {
}
