/*
 * Subtitle note node with type code 13; the annotated word and its note live in the inherited
 * attribute map.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 副标题注释：属性 title（被注释的词）和 note（注释）
 */
public class XmlSubTitleNote extends XmlObject {

	public XmlSubTitleNote() {
		super(13);
	}
}
