/*
 * Checked exception for any XML parsing failure, built from a message or from a wrapped cause.
 */
package com.galvovex.poetry.xmlparser;

/**
 * XML解析失败
 */
public class ParserException extends Exception {

	public ParserException(String message) {
		super(message);
	}

	public ParserException(Throwable cause) {
		super(cause);
	}
}
