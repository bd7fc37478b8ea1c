/*
 * Returns its argument array itself as the result, or null when there are no arguments.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserIbArray extends DXAbsDinamicDataParser {
    @Override
    public Object a(Object[] args, DXRuntimeContext runtimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }
        return args;
    }
}
