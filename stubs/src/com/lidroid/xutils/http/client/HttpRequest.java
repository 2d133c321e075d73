// Small replacement for xUtils 2's HTTP client, written for this project: the request method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
