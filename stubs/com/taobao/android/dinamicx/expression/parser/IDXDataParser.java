// Stand-in for DinamicX's (the maker's renderer) data parser interface: a = evalWithArgs.
package com.taobao.android.dinamicx.expression.parser;

import com.taobao.android.dinamicx.DXRuntimeContext;

public interface IDXDataParser {
    Object a(Object[] args, DXRuntimeContext runtimeContext);
}
