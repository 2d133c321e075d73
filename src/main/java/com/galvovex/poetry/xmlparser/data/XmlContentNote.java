/*
 * Holds a content note's attributes; it defines no accessors of its own.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 正文注释：属性 title（被注释的词）和 note（注释）
 */
public class XmlContentNote extends XmlObject {

	public XmlContentNote() {
		super(11);
	}
}
