package com.dorrobex.dispatch;

import com.dorrobex.api.core.common.result.BaseDescriptor;

/**
 * The result of {@link AbstractRequestDispatcher#describe}.
 */
public class Descriptor extends BaseDescriptor {
}
