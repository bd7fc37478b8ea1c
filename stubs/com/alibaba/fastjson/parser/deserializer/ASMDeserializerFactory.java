/* Stand-in for fastjson's parser.deserializer.ASMDeserializerFactory (the maker's): only Context.var, a local-variable slot per name. */
package com.alibaba.fastjson.parser.deserializer;

import java.util.HashMap;
import java.util.Map;

public class ASMDeserializerFactory {

    public static class Context {

        private final Map<String, Integer> variants = new HashMap<>();
        private int variantIndex = 9;

        public int var(String name) {
            Integer i = variants.get(name);
            if (i == null) variants.put(name, i = variantIndex++);
            return i;
        }
    }
}
