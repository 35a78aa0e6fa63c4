package com.enterprise.protocol.response;

/**
 * A company in GetEnterpriseListResponse; no member is read.
 */
public class EnterpriseItem {
}
