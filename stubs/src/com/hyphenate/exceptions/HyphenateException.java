// Stand-in for the Hyphenate chat SDK (in memory), written for this project: a refused chat operation.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
	public HyphenateException(String message) {
		super(message);
	}
}
