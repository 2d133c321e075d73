/*
 * Result of a plain operation, holding an int code, result text and a success flag on top of
 * BaseApiInfo. response_code and success default to 0 and false, so an unset instance reads as a
 * failure.
 */
package com.galvovex.poetry.api.entity;

/**
 * 普通操作结果
 */
public class ResponseResultInfo extends BaseApiInfo {

	private int response_code;
	private String result;
	private boolean success;

	public void setResponse_code(int response_code) {
		this.response_code = response_code;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
