/* Stand-in for fastjson's JSONPath (com.alibaba.fastjson, the maker's): read(json, path) over Jayway json-path; a missing path reads null. */
package com.alibaba.fastjson;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;

public class JSONPath {

    private static final Configuration CONF = Configuration.defaultConfiguration().addOptions(Option.SUPPRESS_EXCEPTIONS);

    public static Object read(String json, String path) {
        return JsonPath.using(CONF).parse(json).read(path);
    }
}
