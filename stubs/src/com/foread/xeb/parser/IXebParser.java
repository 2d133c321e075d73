// Stand-in for the XEB e-book parser, written for this project: what the app asks of a parser.
package com.foread.xeb.parser;

import com.foread.xeb.common.AbstractXebBlock;
import com.foread.xeb.common.XebBlockInfo;
import com.foread.xeb.util.ArrayList;

public interface IXebParser {
	void setXebFileInputStream(IXebFileInputStream input) throws Exception;

	Object getHeaderInfo() throws Exception;

	ArrayList getBlockTable() throws Exception;

	AbstractXebBlock loadBlock(XebBlockInfo blockInfo) throws Exception;

	XebBlockInfo previousBlockInfo() throws Exception;

	XebBlockInfo nextBlockInfo();
}
