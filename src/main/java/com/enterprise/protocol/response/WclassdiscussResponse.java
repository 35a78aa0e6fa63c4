package com.enterprise.protocol.response;

/**
 * Reply to a class comment; only the code is read.
 */
public class WclassdiscussResponse extends BaseResponse {
}
