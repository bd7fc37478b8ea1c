/* Stand-in for fastjson's parser.JSONScanner (the maker's): a lexer over a string; only charAt. */
package com.alibaba.fastjson.parser;

public class JSONScanner extends JSONLexerBase {

    private final String text;

    public JSONScanner(String text) {
        this.text = text;
    }

    @Override
    public char charAt(int index) {
        return index < text.length() ? text.charAt(index) : (char) 0x1A;
    }
}
