package com.dorrobex.dispatch;

import com.dorrobex.api.Request;

/**
 * The request type that {@link AbstractRequestDispatcher} subclasses work on.
 */
public class DispatchRequest implements Request {
}
