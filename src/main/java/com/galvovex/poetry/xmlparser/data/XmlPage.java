/*
 * Root page node with type code 1. The parser adds child blocks and buttons to elements, and each
 * getter reads the stored attribute map.
 */
package com.galvovex.poetry.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面返回信息体：&lt;page&gt;，子元素为 XmlBlock 和 XmlButton
 */
public class XmlPage extends XmlObject {

	private List<XmlObject> elements = new ArrayList<XmlObject>();

	public XmlPage() {
		super(1);
	}

	/**
	 * Returns the live list, so any change the caller makes changes the page itself.
	 */
	public List<XmlObject> getElements() {
		return elements;
	}

	/** 请求是否成功 */
	public boolean isResponse() {
		return getBoolean("response");
	}

	/**
	 * Returns 0 when response_code is absent or is not an integer.
	 */
	public int getResponse_code() {
		return getInt("response_code");
	}

	public String getShow_info() {
		return getAttribute("show_info");
	}

	public String getLastModify() {
		return getAttribute("lastModify");
	}

	public String getUrl() {
		return getAttribute("url");
	}
}
