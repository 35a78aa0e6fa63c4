/** Stand-in for the Easemob chat SDK's EMValueCallBack: the outcome of a call that yields a value. */
package com.easemob;

public interface EMValueCallBack<T> {

	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
