/*
 * Callback that receives a transferred amount as a long value.
 */
package com.enterprise.listener;

public interface ProgressListener {

	void transferred(long progress);
}
