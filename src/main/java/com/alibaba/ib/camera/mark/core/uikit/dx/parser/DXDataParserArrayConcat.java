/*
 * Concatenates its arguments into one new JSONArray. Array arguments add their elements and object
 * arguments are added whole; any other argument, including null, is skipped.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserArrayConcat extends DXAbsDinamicDataParser {
    @Override
    public Object a(Object[] args, DXRuntimeContext runtimeContext) {
        // Calling with no arguments gives null rather than an empty array. For example, ([a,b],
        // {c}, 5) gives [a,b,{c}].
        if (args == null || args.length == 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof JSONArray) {
                array.addAll((JSONArray) args[i]);
            }else if (args[i] instanceof JSONObject) {
                array.add(args[i]);
            }
        }
        return array;
    }
}
