/* Stand-in for fastjson's parser.JSONLexerBase (the maker's): only charAt, which TextFormatter's outlined helper calls. */
package com.alibaba.fastjson.parser;

public abstract class JSONLexerBase {

    public abstract char charAt(int index);
}
