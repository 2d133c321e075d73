// Stand-in for the XEB e-book parser, written for this project: a block table entry (id, type, reading-order page).
package com.foread.xeb.common;

public class XebBlockInfo {
	private int xbiID;
	private int xbiType;
	private boolean xbiPagination;

	public int getXbiID() {
		return xbiID;
	}

	public int getXbiType() {
		return xbiType;
	}

	public boolean isXbiPagination() {
		return xbiPagination;
	}
}
