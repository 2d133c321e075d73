/*
 * Preface note node with type code 12; the annotated word and its note stay in the attribute map.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 序的注释：属性 title（被注释的词）和 note（注释）
 */
public class XmlXuNote extends XmlObject {

	public XmlXuNote() {
		super(12);
	}
}
