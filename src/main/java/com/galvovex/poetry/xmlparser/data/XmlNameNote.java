/*
 * Title note node with type code 10; the annotated word and its note live in the inherited
 * attribute map.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 标题注释：属性 title（被注释的词）和 note（注释）
 */
public class XmlNameNote extends XmlObject {

	public XmlNameNote() {
		super(10);
	}
}
