package com.enterprise.protocol.response;

/**
 * A class in GetWClassListResponse; no member is read.
 */
public class WClassItem {
}
