/*
 * Parses a flat rsp document. Only the root becomes an object, so each child element is read as
 * text into an attribute, and a child with its own child elements makes parsing fail.
 */
package com.galvovex.poetry.xmlparser;

import com.galvovex.poetry.xmlparser.data.XmlObject;
import com.galvovex.poetry.xmlparser.data.XmlRsp;

import java.io.InputStream;

/**
 * &lt;rsp&gt; 解析：属性和子元素按名字存入 XmlRsp（code、img、limit1、durl1、limit2、durl2、info）
 */
public class RspTypeXmlParser implements IXmlParser {

	@Override
	public XmlRsp parse(InputStream in) throws ParserException {
		XmlObject root = PageTypeXmlParser.read(in, new PageTypeXmlParser.Factory() {
			@Override
			public XmlObject create(XmlObject parent, String tag) {
				return "rsp".equals(tag) && parent == null ? new XmlRsp() : null;
			}
		});
		if (!(root instanceof XmlRsp)) {
			throw new ParserException("not a rsp");
		}
		return (XmlRsp) root;
	}
}
