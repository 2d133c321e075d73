// Stand-in for the XEB e-book parser, written for this project: every book reads as empty (no header, an empty block
// table, nothing to load, null cursors).
package com.foread.xeb.parser;

import com.foread.xeb.common.AbstractXebBlock;
import com.foread.xeb.common.XebBlockInfo;
import com.foread.xeb.util.ArrayList;

public class XebParserImpl implements IXebParser {
	@Override
	public void setXebFileInputStream(IXebFileInputStream input) {
	}

	@Override
	public Object getHeaderInfo() {
		return null;
	}

	@Override
	public ArrayList getBlockTable() {
		return new ArrayList();
	}

	@Override
	public AbstractXebBlock loadBlock(XebBlockInfo blockInfo) {
		return null;
	}

	@Override
	public XebBlockInfo previousBlockInfo() {
		return null;
	}

	@Override
	public XebBlockInfo nextBlockInfo() {
		return null;
	}
}
