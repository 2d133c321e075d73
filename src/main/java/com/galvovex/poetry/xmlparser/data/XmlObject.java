/*
 * Holds a parsed XML node as a type code plus a string map of attributes. setAttribute stores each
 * value and also pushes it into any public one-argument setter whose name matches. Subclasses can
 * therefore expose a value either through a typed field or by reading the map with getAttribute,
 * getInt or getBoolean.
 */
package com.galvovex.poetry.xmlparser.data;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有XML节点的基类。解析器把元素的属性（以及属性子元素的文本）按名字存进来，
 * 子类通过 getAttribute 读出；有同名 setter 的子类（如 XmlResponse）同时由 setter 赋值。
 */
public class XmlObject {

	private int type;
	private Map<String, String> attributes = new HashMap<String, String>();

	/**
	 * type: 1 XmlPage, 2 XmlBlock, 3 XmlItem, 4 XmlText, 5 XmlButton, 8 XmlResponse,
	 * 9 XmlResponseItem, 10-13 四种注释, 20 XmlSong, 22 XmlRsp
	 */
	public XmlObject(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * 保存属性，并调用名字相同的 setter（忽略大小写和下划线，如 down_url -> setDownUrl），
	 * 参数为 String、int、long 或 boolean；数字格式不对时不调用。
	 */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
		// Underscores are dropped on both sides and case is ignored. For example, name "down_url"
		// gives "setdownurl", which matches setDownUrl. Every matching overload is invoked, not
		// just the first.
		String setter = "set" + name.replace("_", "");
		for (Method m : getClass().getMethods()) {
			if (m.getParameterTypes().length != 1 || !m.getName().replace("_", "").equalsIgnoreCase(setter)) {
				continue;
			}
			Class<?> t = m.getParameterTypes()[0];
			try {
				if (t == String.class) {
					m.invoke(this, value);
				} else if (t == int.class) {
					// A null value or a bad number throws inside the try, so that setter is
					// skipped and its field keeps its default.
					m.invoke(this, Integer.parseInt(value.trim()));
				} else if (t == long.class) {
					m.invoke(this, Long.parseLong(value.trim()));
				} else if (t == boolean.class) {
					// Reads back the value just stored, so "true" (any case) or "1", after
					// trimming, gives true and anything else gives false.
					m.invoke(this, getBoolean(name));
				}
			} catch (Exception e) {
				// 格式不对，保留默认值
			}
		}
	}

	/**
	 * Returns 0 when the attribute is missing or not an integer; " 12 " gives 12 and "abc" gives
	 * 0.
	 */
	protected int getInt(String name) {
		try {
			return Integer.parseInt(attributes.get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** "true" 或 "1" 为真 */
	protected boolean getBoolean(String name) {
		String v = attributes.get(name);
		return v != null && ("true".equalsIgnoreCase(v.trim()) || "1".equals(v.trim()));
	}
}
