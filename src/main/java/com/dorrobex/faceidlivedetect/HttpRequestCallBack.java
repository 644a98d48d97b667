/*
 * Reports an HTTP outcome: body text on success, status and bytes otherwise.
 */
package com.dorrobex.faceidlivedetect;

public interface HttpRequestCallBack {
    void onFailure(int error, byte[] errorAttached);
    void onSuccess(String response);
}
