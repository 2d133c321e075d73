/*
 * Base for the API classes; each instance owns its own BaseAsyncNetAction, action, which
 * subclasses use to send requests.
 */
package com.galvovex.poetry.api;

import com.galvovex.poetry.async.net.AsyncNetContact;
import com.galvovex.poetry.async.net.BaseAsyncNetAction;
import com.galvovex.poetry.net.ConnUtils;

public class BaseAPI extends ConnUtils implements AsyncNetContact {

	BaseAsyncNetAction action = new BaseAsyncNetAction();
}
