/*
 * Holds a failure report whose fields are fixed at construction. The shorter constructors leave
 * arg0 at 0 and object at null, so receivers cannot tell an omitted arg0 from an explicit 0.
 */
package com.enterprise.http;

/**
 * Posted on the EventBus when a request fails: type is the request's failure code (see
 * HttpImpl), arg0 tells calls of one code apart, object carries the item it was about.
 */
public class FailedEvent {

	private int type;
	private int arg0;
	private Object object;

	public FailedEvent(int type) {
		this.type = type;
	}

	public FailedEvent(int type, int arg0) {
		this.type = type;
		this.arg0 = arg0;
	}

	public FailedEvent(int type, int arg0, Object object) {
		this.type = type;
		this.arg0 = arg0;
		this.object = object;
	}

	public int getType() {
		return type;
	}

	public int getArg0() {
		return arg0;
	}

	public Object getObject() {
		return object;
	}
}
