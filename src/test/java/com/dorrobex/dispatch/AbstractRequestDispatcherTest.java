/*
 * Checks that AbstractRequestDispatcher, used through the RequestHandler interface, sends each
 * call to its matching subclass method and returns that method's answer. It also checks that a
 * request which is not a DispatchRequest is refused with ClassCastException. Example records each
 * call, so both the routing and the order can be checked in one string.
 */
package com.dorrobex.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorrobex.api.handler.RequestHandler;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AbstractRequestDispatcherTest {

	/** An example subclass: each method records its call and answers what it was given. */
	static class Example extends AbstractRequestDispatcher {
		final List<String> calls = new ArrayList<>();
		final Response response = new Response();
		final Descriptor descriptor = new Descriptor();

		public Response execute(DispatchRequest request) {
			calls.add("execute");
			return response;
		}

		public Object fetchByIndex(int index) {
			calls.add("fetchByIndex " + index);
			return index;
		}

		public Object executeAt(int index, DispatchRequest request) {
			calls.add("executeAt " + index);
			return request;
		}

		public Object fetchByKey(String key) {
			calls.add("fetchByKey " + key);
			return key;
		}

		public Object buildKey(String key, String value) {
			return key + "=" + value;
		}

		public Object executeWithParams(String key, String value, DispatchRequest request) {
			calls.add("executeWithParams " + key + " " + value);
			return request;
		}

		public Descriptor describe(DispatchRequest request) {
			return descriptor;
		}

		public void store(String key, String value) {
			calls.add("store " + key + " " + value);
		}
	}

	@Test
	public void eachCallReachesTheSubclassWithTheCastRequest() {
		Example example = new Example();
		RequestHandler handler = example;
		DispatchRequest request = new DispatchRequest();
		assertSame(example.response, handler.handle(request));
		assertEquals(3, handler.lookupByIndex(3));
		assertSame(request, handler.handleAt(4, request));
		assertEquals("k", handler.lookupByKey("k"));
		assertEquals("a=b", handler.combine("a", "b"));
		assertSame(request, handler.handleWithParams("x", "y", request));
		assertSame(example.descriptor, handler.describeRequest(request));
		handler.put("p", "q");
		// combine and describeRequest are missing from the log because buildKey and describe
		// record nothing.
		assertEquals("[execute, fetchByIndex 3, executeAt 4, fetchByKey k, executeWithParams x y, store p q]",
				example.calls.toString());
	}

	@Test(expected = ClassCastException.class)
	public void aPlainRequestIsRefused() {
		// An anonymous plain Request cannot be cast to DispatchRequest.
		new Example().handle(new com.dorrobex.api.Request() {
		});
	}
}
