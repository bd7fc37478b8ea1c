// Stand-in for DinamicX's (the maker's renderer) base class of data parsers.
package com.taobao.android.dinamicx.expression.parser;

public abstract class DXAbsDinamicDataParser implements IDXDataParser {
}
