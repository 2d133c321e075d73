/*
 * Typed view over a block's attributes as collected by PageTypeXmlParser, plus the list of child
 * objects the parser appends to in document order.
 */
package com.galvovex.poetry.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据块：&lt;block&gt;，带分页信息，子元素为 XmlItem
 */
public class XmlBlock extends XmlObject {

	private List<XmlObject> elements = new ArrayList<XmlObject>();

	public XmlBlock() {
		super(2);
	}

	public List<XmlObject> getElements() {
		// Returns the live list, so changes a caller makes alter the block itself.
		return elements;
	}

	/** 总条数（所有页） */
	public int getCount() {
		return getInt("count");
	}

	/** 当前页码 */
	public int getCurPager() {
		return getInt("curPager");
	}

	/** 本页条数 */
	public int getCurNumber() {
		return getInt("curNumber");
	}

	/**
	 * Each getter reads only its own attribute name; currPage and totalnum are separate keys from
	 * curPager and count, not fallbacks for them.
	 */
	public int getCurrPage() {
		return getInt("currPage");
	}

	public int getTotalnum() {
		return getInt("totalnum");
	}

	public int getRace_id() {
		return getInt("race_id");
	}

	public String getRaceTitle() {
		return getAttribute("raceTitle");
	}

	public String getChatwith() {
		return getAttribute("chatwith");
	}

	public String getPoetryname() {
		return getAttribute("poetryname");
	}

	public String getPoetryid() {
		return getAttribute("poetryid");
	}

	public String getIsblocked() {
		return getAttribute("isblocked");
	}
}
