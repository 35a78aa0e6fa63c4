package com.enterprise.protocol.response;

/**
 * An attention record in JobAttentionListResponse; no member is read.
 */
public class JobAttentionItem {
}
