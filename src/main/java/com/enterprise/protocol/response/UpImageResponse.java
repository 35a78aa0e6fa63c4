package com.enterprise.protocol.response;

/**
 * Reply to an image upload; only the code is read.
 */
public class UpImageResponse extends BaseResponse {
}
