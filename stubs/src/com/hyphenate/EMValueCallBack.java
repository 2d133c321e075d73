// Stand-in for the Hyphenate chat SDK (in memory), written for this project: an answer carrying a value.
package com.hyphenate;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
