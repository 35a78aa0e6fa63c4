package com.enterprise.protocol.response;

/**
 * A live in LiveListResponse; no member is read.
 */
public class LiveList {
}
