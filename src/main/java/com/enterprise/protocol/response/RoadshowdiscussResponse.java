package com.enterprise.protocol.response;

/**
 * Reply to a road show comment; only the code is read.
 */
public class RoadshowdiscussResponse extends BaseResponse {
}
