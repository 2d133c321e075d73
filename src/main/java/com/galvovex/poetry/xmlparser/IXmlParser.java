/*
 * Implemented by the page, response and rsp parsers; each of them reports every failure, including
 * I/O errors, as ParserException.
 */
package com.galvovex.poetry.xmlparser;

import com.galvovex.poetry.xmlparser.data.XmlObject;

import java.io.InputStream;

/**
 * XML解析器：把输入流解析成 XmlObject 树（XmlPage、XmlResponse 或 XmlRsp）
 */
public interface IXmlParser {

	XmlObject parse(InputStream in) throws ParserException;
}
