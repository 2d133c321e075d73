// Small replacement for xUtils 2's HTTP client, written for this project: a failed request (status code or I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(int code, String msg) {
		super(code + " " + msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
