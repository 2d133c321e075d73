// Stand-in for the XEB e-book parser, written for this project: the parser's own list type.
package com.foread.xeb.util;

public class ArrayList {
	private final java.util.List<Object> items = new java.util.ArrayList<Object>();

	public int size() {
		return items.size();
	}

	public Object get(int index) {
		return items.get(index);
	}
}
