/*
 * Returns the web-view user agent that TextFormatter.concatFourStrings builds from the incoming
 * string, an ib_camera tag and a bracketed version.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas;

import com.alipay.mobile.nebula.provider.H5UaProvider;

import app.util.text.TextFormatter;

public class H5UaProviderImpl implements H5UaProvider {
    @Override
    public String getUa(String s) {
        return TextFormatter.concatFourStrings(s
                , " ib_camera [", "5.0.0.0", "]");
    }
}
