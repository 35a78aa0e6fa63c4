/*
 * Declares an empty public class with no fields or methods.
 */
package com.enterprise.util;

public class CleanupTools {
	
}
