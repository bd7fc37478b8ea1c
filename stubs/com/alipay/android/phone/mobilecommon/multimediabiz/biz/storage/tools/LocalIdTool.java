// Stand-in for mPaaS multimedia's LocalIdTool (the maker's H5 container side): the id a page uses for a local file,
// here the file's path in URL-safe Base64, so it decodes back without a table.
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class LocalIdTool {
    private static final LocalIdTool INSTANCE = new LocalIdTool();
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static LocalIdTool get() {
        return INSTANCE;
    }

    public String encodeToLocalId(String path) {
        return Base64.encodeToString(path.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public String decodeToPath(String localId) {
        try {
            return new String(Base64.decode(localId, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
