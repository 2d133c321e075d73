/*
 * Builds an object tree in one pull-parser pass. read keeps a stack of open objects, asks a
 * Factory about each start tag, and stores any element the factory rejects as a text attribute of
 * the current object. The page, response and rsp parsers differ only in their Factory and the root
 * type they require. For example, a page holding a block with count 3, whose item has a content
 * child with text x, yields XmlPage, then XmlBlock(count=3), then XmlItem(content=x).
 */
package com.galvovex.poetry.xmlparser;

import com.galvovex.poetry.xmlparser.data.XmlBlock;
import com.galvovex.poetry.xmlparser.data.XmlButton;
import com.galvovex.poetry.xmlparser.data.XmlContentNote;
import com.galvovex.poetry.xmlparser.data.XmlItem;
import com.galvovex.poetry.xmlparser.data.XmlNameNote;
import com.galvovex.poetry.xmlparser.data.XmlObject;
import com.galvovex.poetry.xmlparser.data.XmlPage;
import com.galvovex.poetry.xmlparser.data.XmlSubTitleNote;
import com.galvovex.poetry.xmlparser.data.XmlText;
import com.galvovex.poetry.xmlparser.data.XmlXuNote;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面XML解析：&lt;page&gt; → &lt;block&gt;/&lt;button&gt; → &lt;item&gt; → &lt;item&gt;/&lt;text&gt;/注释。
 * 元素的属性存入对应对象；其他名字的子元素是父对象的属性，文本为属性值（用于多行内容）。
 */
public class PageTypeXmlParser implements IXmlParser {

	/** 按元素名创建对象并挂到父对象下；不是对象的元素返回 null */
	interface Factory {
		XmlObject create(XmlObject parent, String tag);
	}

	@Override
	public XmlPage parse(InputStream in) throws ParserException {
		XmlObject root = read(in, new Factory() {
			@Override
			public XmlObject create(XmlObject parent, String tag) {
				XmlObject obj;
				// page counts only as the root; a nested page falls through to the final else and
				// becomes a text attribute.
				if ("page".equals(tag) && parent == null) {
					return new XmlPage();
				} else if ("block".equals(tag)) {
					obj = new XmlBlock();
				} else if ("button".equals(tag)) {
					obj = new XmlButton();
				} else if ("item".equals(tag)) {
					obj = new XmlItem();
				} else if ("text".equals(tag)) {
					obj = new XmlText();
				} else if ("nameNote".equals(tag)) {
					obj = new XmlNameNote();
				} else if ("contentNote".equals(tag)) {
					obj = new XmlContentNote();
				} else if ("xuNote".equals(tag)) {
					obj = new XmlXuNote();
				} else if ("subTitleNote".equals(tag)) {
					obj = new XmlSubTitleNote();
				} else {
					return null;
				}
				List<XmlObject> elements = parent instanceof XmlPage ? ((XmlPage) parent).getElements()
						: parent instanceof XmlBlock ? ((XmlBlock) parent).getElements()
						: parent instanceof XmlItem ? ((XmlItem) parent).getElements() : null;
				// Objects may only sit under a page, block or item. Under any other parent, such
				// as a button, or with no parent at root level, the element is rejected, and read
				// stores it as an attribute or reports an unknown root.
				if (elements == null) {
					return null;
				}
				elements.add(obj);
				return obj;
			}
		});
		if (!(root instanceof XmlPage)) {
			throw new ParserException("not a page");
		}
		return (XmlPage) root;
	}

	/**
	 * 通用的拉取解析：对象元素的属性用 setAttribute 保存；XmlText 取元素文本；
	 * 其余子元素取文本作为父对象的同名属性。
	 * 根元素不是对象或文档不完整时抛出 ParserException。
	 */
	static XmlObject read(InputStream in, Factory factory) throws ParserException {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, null);
			LinkedList<XmlObject> stack = new LinkedList<XmlObject>();
			XmlObject root = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.END_TAG) {
					// Only pushed objects reach their END_TAG here, because text objects and
					// attribute elements are read whole by nextText; so pops stay paired with
					// pushes.
					stack.pop();
				}
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				XmlObject parent = stack.peek();
				XmlObject obj = factory.create(parent, tag);
				if (obj == null) {
					if (parent == null) {
						throw new ParserException("unknown root element " + tag);
					}
					// nextText fails if this element has child elements, and that failure surfaces
					// as a ParserException.
					parent.setAttribute(tag, parser.nextText());
					continue;
				}
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					obj.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				// The first object created becomes the root; a root the factory rejected has
				// already thrown above.
				if (root == null) {
					root = obj;
				}
				if (obj instanceof XmlText) {
					((XmlText) obj).setText(parser.nextText());
				} else {
					stack.push(obj);
				}
			}
			// Objects left on the stack mean some start tag was never closed.
			if (!stack.isEmpty()) {
				throw new ParserException("unexpected end of document");
			}
			return root;
		} catch (ParserException e) {
			throw e;
		} catch (Exception e) {
			throw new ParserException(e);
		}
	}
}
