package com.enterprise.protocol.response;

/**
 * Reply to the video resume request; only kept by XtApplication.
 */
public class GetvideoresumeResponse extends BaseResponse {
}
