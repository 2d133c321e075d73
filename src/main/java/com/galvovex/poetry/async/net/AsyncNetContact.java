/*
 * Declares the HTTP methods and result kinds that requests can name.
 */
package com.galvovex.poetry.async.net;

public interface AsyncNetContact {

	enum HTTP_METHOD {
		GET, POST, PUT, DELETE, TRACE, CONNECT
	};

	enum RESULT_TYPE {
		XMLPAGE, XMLRESPONSE, XMLRSP, BITMAP, JSON, FILE, TEXT
	}

}
