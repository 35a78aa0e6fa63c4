/*
 * Declares three setup hooks for views, data and event wiring.
 */
package com.enterprise.listener;

public interface InitActivityListener {
	void initView();
	void initData();
	void initEvent();
}
