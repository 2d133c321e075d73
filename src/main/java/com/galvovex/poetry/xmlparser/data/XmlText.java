/*
 * Text node with type code 4; an attribute named "text" given to setAttribute also fills this
 * field through setText.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 文本节点：&lt;text&gt;文字&lt;/text&gt;
 */
public class XmlText extends XmlObject {

	private String text;

	public XmlText() {
		super(4);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
