/*
 * Produces random identifiers: a version-4 UUID with its four dashes removed, so always 32
 * characters.
 */
package com.enterprise.util;

import java.util.UUID;

/**
 * Makes the ids of uploads, posts and files.
 */
public class UUIDGenerator {

	private UUIDGenerator() {}

	/** A random UUID as 32 hex digits, without dashes. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
