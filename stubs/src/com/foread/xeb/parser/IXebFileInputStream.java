// Stand-in for the XEB e-book parser, written for this project: the book file to read.
package com.foread.xeb.parser;

public interface IXebFileInputStream {
	void setInput(String filePath) throws Exception;
}
