// Small replacement for xUtils 2's HTTP client, written for this project: a successful reply's body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
