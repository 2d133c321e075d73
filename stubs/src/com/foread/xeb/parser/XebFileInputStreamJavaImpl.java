// Stand-in for the XEB e-book parser, written for this project: remembers the book file's path.
package com.foread.xeb.parser;

public class XebFileInputStreamJavaImpl implements IXebFileInputStream {
	private String filePath;

	@Override
	public void setInput(String filePath) {
		this.filePath = filePath;
	}
}
