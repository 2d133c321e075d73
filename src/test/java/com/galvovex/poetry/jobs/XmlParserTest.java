/*
 * Checks, with plain JUnit and in-memory streams, that PageTypeXmlParser and ResponseTypeXmlParser
 * turn literal XML into XmlPage and XmlResponse object trees. Each test builds one document,
 * parses it with a fresh parser and walks the result by element index and typed getter. Because
 * the asserts reach children by position, they also fix the order and the class of every child the
 * parser yields. The last two cases cover a page without a response attribute, a truncated page
 * and a response without items.
 */
package com.galvovex.poetry.jobs;

import com.galvovex.poetry.xmlparser.PageTypeXmlParser;
import com.galvovex.poetry.xmlparser.ParserException;
import com.galvovex.poetry.xmlparser.ResponseTypeXmlParser;
import com.galvovex.poetry.xmlparser.data.XmlBlock;
import com.galvovex.poetry.xmlparser.data.XmlButton;
import com.galvovex.poetry.xmlparser.data.XmlContentNote;
import com.galvovex.poetry.xmlparser.data.XmlItem;
import com.galvovex.poetry.xmlparser.data.XmlNameNote;
import com.galvovex.poetry.xmlparser.data.XmlPage;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlText;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The XML parsers every ".do" job rests on (plain JUnit: org.xmlpull comes from android-all). */
public class XmlParserTest {

	/**
	 * Encodes as UTF-8 to match the encoding the documents declare, so the Chinese text survives
	 * the round trip.
	 */
	private static ByteArrayInputStream in(String xml) {
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void pageHasBlocksNestedItemsTextsNotesAndAButton() throws Exception {
		// The href holds an escaped ampersand, and the nested item chain goes year, month, then an
		// item with an id, three levels deep.
		XmlPage page = new PageTypeXmlParser().parse(in("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<page response=\"true\" response_code=\"1000\" lastModify=\"17\"><show_info>ok</show_info>"
				+ "<block count=\"57\" curPager=\"2\" curNumber=\"1\" race_id=\"3\">"
				+ "<item id=\"12\" name=\"春晓\" subTitle=\"五绝\" vType=\"诗\" essence=\"1\" top=\"true\" href=\"http://h/x.do?a=1&amp;b=2\">"
				+ "<content>春眠不觉晓，\n处处闻啼鸟。</content><nameNote title=\"晓\" note=\"天亮\"/><contentNote title=\"啼鸟\" note=\"鸟的啼叫\"/>"
				+ "<item year=\"2016\"><item month=\"5\"><item id=\"7\" winPrizetype=\"1\"/></item></item>"
				+ "<text>好诗</text><text>2016-05-01</text><text>张三</text></item></block>"
				+ "<block totalnum=\"4\"/><button buttonType=\"4\" name=\"更多评论\" href=\"http://h/gdd.do\"/></page>"));
		assertTrue(page.isResponse());
		assertEquals(1000, page.getResponse_code());
		assertEquals("ok", page.getShow_info());
		// Three elements means the two blocks and the button; show_info is read into a field and
		// is not counted as an element.
		assertEquals(3, page.getElements().size());
		XmlBlock block = (XmlBlock) page.getElements().get(0);
		assertEquals(57, block.getCount());
		assertEquals(2, block.getCurPager());
		assertEquals(3, block.getRace_id());
		XmlItem item = (XmlItem) block.getElements().get(0);
		assertEquals("春晓", item.getName());
		assertEquals("五绝", item.getSubTitle());
		assertEquals("诗", item.getvType());
		assertTrue(item.isEssence());
		assertTrue(item.isTop());
		// The parser must hand back the href with "&amp;" already turned into "&".
		assertEquals("http://h/x.do?a=1&b=2", item.getHref());
		assertEquals("春眠不觉晓，\n处处闻啼鸟。", item.getContent());
		// Index 0 is the nameNote, so the content tag becomes getContent() and takes no place in
		// the element list.
		assertEquals("天亮", ((XmlNameNote) item.getElements().get(0)).getAttribute("note"));
		assertEquals("啼鸟", ((XmlContentNote) item.getElements().get(1)).getAttribute("title"));
		XmlItem year = (XmlItem) item.getElements().get(2);
		XmlItem month = (XmlItem) year.getElements().get(0);
		assertEquals("2016", year.getYear());
		assertEquals("5", month.getMonth());
		assertEquals("7", ((XmlItem) month.getElements().get(0)).getId());
		assertEquals("好诗", ((XmlText) item.getElements().get(3)).getText());
		// Index 5 is the third text; the date text at index 4 sits between, so the texts keep
		// document order after the nested year item at index 2.
		assertEquals("张三", ((XmlText) item.getElements().get(5)).getText());
		assertEquals(4, ((XmlBlock) page.getElements().get(1)).getTotalnum());
		XmlButton button = (XmlButton) page.getElements().get(2);
		assertEquals(4, button.getButtonType());
		assertEquals("http://h/gdd.do", button.getHref());
	}

	@Test
	public void pageWithoutResponseFailsAndAnUnclosedPageIsAnError() throws Exception {
		// A page with no response attribute parses without error but reports isResponse() as
		// false.
		assertFalse(new PageTypeXmlParser().parse(in("<page><block/></page>")).isResponse());
		try {
			// The document stops inside an open block; reaching the next line means the parser
			// accepted it, and the AssertionError is not caught because only ParserException is.
			new PageTypeXmlParser().parse(in("<page><block>"));
			throw new AssertionError("no ParserException");
		} catch (ParserException expected) {
		}
	}

	@Test
	public void responseHasFieldsAndItems() throws Exception {
		// The first item's info holds a {$crlf$} marker that no assert reads; the second item has
		// an empty ver.
		XmlResponse r = new ResponseTypeXmlParser().parse(in("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<response response_code=\"0\" uid=\"u1\" down_url=\"http://h/a?x=1&amp;y=2\"><show_info>有新版本</show_info>"
				+ "<item title=\"1.1\" ver=\"1.1.0\" md5=\"abc\" updateType=\"1\" fileSize=\"8192\" info=\"1.修复{$crlf$}2.新增\"/>"
				+ "<item ver=\"\"/></response>"));
		assertEquals(0, r.getResponse_code());
		assertEquals("u1", r.getUid());
		assertEquals("有新版本", r.getShow_info());
		assertEquals("http://h/a?x=1&y=2", r.getDownUrl());
		assertEquals(2, r.getElements().size());
		assertEquals("1.1.0", r.getElements().get(0).getVer());
		assertEquals(1, r.getElements().get(0).getUpdateType());
		assertEquals(8192L, r.getElements().get(0).getFileSize());
		// An empty attribute comes back as "" rather than null.
		assertEquals("", r.getElements().get(1).getVer());
		// A response with no item children gives a null element list, not an empty one.
		assertNull(new ResponseTypeXmlParser().parse(in("<response response_code=\"5\"/>")).getElements());
	}
}
