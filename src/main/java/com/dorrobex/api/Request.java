package com.dorrobex.api;

/**
 * A request that a {@link com.dorrobex.api.handler.RequestHandler} works on.
 */
public interface Request {
}
