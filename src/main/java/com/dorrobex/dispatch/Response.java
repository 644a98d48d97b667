package com.dorrobex.dispatch;

import com.dorrobex.api.core.common.result.BaseResponse;

/**
 * The result of {@link AbstractRequestDispatcher#execute}.
 */
public class Response extends BaseResponse {
}
