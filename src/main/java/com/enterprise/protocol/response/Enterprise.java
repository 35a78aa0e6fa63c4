package com.enterprise.protocol.response;

/**
 * A company in EnterpriseResponse; no member is read.
 */
public class Enterprise {
}
