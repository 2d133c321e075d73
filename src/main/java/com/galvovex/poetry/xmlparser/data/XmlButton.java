/*
 * Typed accessors for a button's buttonType, name and href; it has no child list, so its child
 * elements are stored as attributes.
 */
package com.galvovex.poetry.xmlparser.data;

/**
 * 按钮：&lt;button buttonType="4" name="" href=""/&gt;，4 为“更多评论”
 */
public class XmlButton extends XmlObject {

	public XmlButton() {
		super(5);
	}

	public int getButtonType() {
		return getInt("buttonType");
	}

	public String getName() {
		return getAttribute("name");
	}

	public String getHref() {
		return getAttribute("href");
	}
}
