/*
 * Declares a handler contract in which a request yields a response or descriptor, with further
 * calls that look up or handle by index or key and that take key and value strings.
 */
package com.dorrobex.api.handler;

import com.dorrobex.api.Request;
import com.dorrobex.api.core.common.result.BaseDescriptor;
import com.dorrobex.api.core.common.result.BaseResponse;

/**
 * The calls a request handler answers.
 */
public interface RequestHandler {

    BaseResponse handle(Request request);

    Object lookupByIndex(int index);

    Object handleAt(int index, Request request);

    Object lookupByKey(String key);

    Object combine(String key, String value);

    Object handleWithParams(String key, String value, Request request);

    BaseDescriptor describeRequest(Request request);

    void put(String key, String value);
}
