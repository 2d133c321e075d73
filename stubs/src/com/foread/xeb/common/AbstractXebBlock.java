// Stand-in for the XEB e-book parser, written for this project: a loaded block.
package com.foread.xeb.common;

public abstract class AbstractXebBlock {
	protected byte[] data;

	public byte[] getData() {
		return data;
	}
}
