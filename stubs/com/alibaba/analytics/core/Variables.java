// Stands in for the UT analytics SDK's Variables (the maker's): the SDK's shared state, under the
// minified names the app's copies use: D (the instance), b (context), e_3 (channel), m (global
// properties), g and h (user nick), i_3 and j (user id), a (open id).
package com.alibaba.analytics.core;

import android.content.Context;

import java.util.Map;

public class Variables {
    public static final Variables D = new Variables();

    public Context b;
    public String e_3;
    public Map<String, String> m;
    public String g;
    public String h;
    public String i_3;
    public String j;
    public String a;
}
