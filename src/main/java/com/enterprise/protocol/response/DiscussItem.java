package com.enterprise.protocol.response;

/**
 * A comment in GetDiscussResponse; no member is read.
 */
public class DiscussItem {
}
