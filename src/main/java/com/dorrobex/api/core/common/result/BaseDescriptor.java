package com.dorrobex.api.core.common.result;

/**
 * What a handler says about a request.
 */
public class BaseDescriptor {
}
