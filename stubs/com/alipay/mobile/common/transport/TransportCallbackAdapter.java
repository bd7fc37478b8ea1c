/*
 * Stand-in for mPaaS transport's TransportCallbackAdapter (com.alipay.mobile.common.transport, the
 * maker's network SDK, not served): a request's outcome callbacks, each doing nothing unless
 * overridden.
 */
package com.alipay.mobile.common.transport;

public class TransportCallbackAdapter {
    public void onPostExecute(Request request, Response response) {
    }

    public void onCancelled(Request request) {
    }

    public void onFailed(Request request, int errorCode, String errorInfo) {
    }
}
