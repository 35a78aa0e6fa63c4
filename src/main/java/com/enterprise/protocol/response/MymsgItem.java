package com.enterprise.protocol.response;

/**
 * A message in GetmymsgResponse; no member is read.
 */
public class MymsgItem {
}
