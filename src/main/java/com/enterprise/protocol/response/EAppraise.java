package com.enterprise.protocol.response;

/**
 * An appraisal in GetAppraiseResponse; no member is read.
 */
public class EAppraise {
}
