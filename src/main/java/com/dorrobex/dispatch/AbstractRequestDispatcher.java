package com.dorrobex.dispatch;

import com.dorrobex.api.Request;
import com.dorrobex.api.handler.RequestHandler;
import com.dorrobex.api.core.common.result.BaseDescriptor;
import com.dorrobex.api.core.common.result.BaseResponse;

/**
 * Bridges the generic {@link RequestHandler} calls to abstract methods that work on {@link DispatchRequest}.
 */
public abstract class AbstractRequestDispatcher implements RequestHandler {
    @Override
    public BaseResponse handle(Request request) {
        // The cast throws ClassCastException for any Request that is not a DispatchRequest, so
        // callers must only pass DispatchRequest instances; execute's Response must also be a
        // BaseResponse for this return to compile.
        return execute((DispatchRequest) request);
    }

    abstract public Response execute(DispatchRequest request);

    @Override
    public Object lookupByIndex(int index) {
        return fetchByIndex(index);
    }

    abstract public Object fetchByIndex(int index);

    @Override
    public Object handleAt(int index, Request request) {
        // Same cast rule as handle: a plain Request fails here before executeAt runs.
        return executeAt(index, (DispatchRequest) request);
    }

    abstract public Object executeAt(int index, DispatchRequest request);

    @Override
    public Object lookupByKey(String key) {
        return fetchByKey(key);
    }

    abstract public Object fetchByKey(String key);

    @Override
    public Object combine(String key, String value) {
        return buildKey(key, value);
    }

    abstract public Object buildKey(String key, String value);

    @Override
    public Object handleWithParams(String key, String value, Request request) {
        return executeWithParams(key, value, (DispatchRequest) request);
    }

    abstract public Object executeWithParams(String key, String value, DispatchRequest request);

    @Override
    public BaseDescriptor describeRequest(Request request) {
        // Descriptor is returned as BaseDescriptor, so describe's result type must stay a subtype
        // of it.
        return describe((DispatchRequest) request);
    }

    abstract public Descriptor describe(DispatchRequest request);

    @Override
    public void put(String key, String value) {
        // Pure delegation; any storage rules live in the subclass's store.
        store(key, value);
    }

    abstract public void store(String key, String value);
}
