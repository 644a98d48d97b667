package com.dorrobex.api.core.common.result;

/**
 * The result of handling a request.
 */
public class BaseResponse {
}
