/*
 * Builds a HashMap from alternating key and value arguments.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

import java.util.HashMap;

public class DXDataParserIbDictionary extends DXAbsDinamicDataParser {
    @Override
    public Object a(Object[] args, DXRuntimeContext runtimeContext) {
        // An empty or odd-length argument list returns null, since its last key would have no
        // value. For example, (k1,v1,k1,v2) maps k1 to v2, because a repeated key keeps its last
        // value.
        if (args == null || args.length == 0 || args.length % 2 != 0) {
            return null;
        }
        HashMap<Object, Object> map = new HashMap<>();
        try {
            for (int i = 0; i < args.length; i += 2) {
                map.put(args[i], args[i + 1]);
            }
        }catch (Exception e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }
}
