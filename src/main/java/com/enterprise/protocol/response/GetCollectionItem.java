package com.enterprise.protocol.response;

/**
 * A collected item in GetCollectionResponse; no member is read.
 */
public class GetCollectionItem {
}
