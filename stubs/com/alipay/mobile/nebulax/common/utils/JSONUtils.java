// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): JSON helpers.
package com.alipay.mobile.nebulax.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

public class JSONUtils {
    public static JSONArray parseArray(String text) {
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
