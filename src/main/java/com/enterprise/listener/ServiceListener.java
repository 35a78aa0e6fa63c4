/*
 * Callback through which an AppService instance is handed over.
 */
package com.enterprise.listener;

import com.enterprise.service.AppService;

public interface ServiceListener {
	void getService(AppService service);
}
