/*
 * Parses a response root whose direct item children become XmlResponseItem entries; every other
 * element, including items nested deeper, is stored as a text attribute of its parent.
 */
package com.galvovex.poetry.xmlparser;

import com.galvovex.poetry.xmlparser.data.XmlObject;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlResponseItem;

import java.io.InputStream;

/**
 * 普通返回XML解析：&lt;response&gt; → &lt;item&gt;（XmlResponseItem）。
 * 属性和属性子元素按名字调用对应的 setter（response_code、show_info、down_url …）。
 */
public class ResponseTypeXmlParser implements IXmlParser {

	@Override
	public XmlResponse parse(InputStream in) throws ParserException {
		XmlObject root = PageTypeXmlParser.read(in, new PageTypeXmlParser.Factory() {
			@Override
			public XmlObject create(XmlObject parent, String tag) {
				if ("response".equals(tag) && parent == null) {
					return new XmlResponse();
				}
				// The parent check keeps an item nested inside another item as an attribute of
				// that item, not a new entry.
				if ("item".equals(tag) && parent instanceof XmlResponse) {
					XmlResponseItem item = new XmlResponseItem();
					((XmlResponse) parent).addElement(item);
					return item;
				}
				return null;
			}
		});
		if (!(root instanceof XmlResponse)) {
			throw new ParserException("not a response");
		}
		return (XmlResponse) root;
	}
}
