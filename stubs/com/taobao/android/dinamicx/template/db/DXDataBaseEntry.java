// Stand-in for DinamicX's (the maker's renderer) template-database row type and its table-name
// annotation; the stand-in engine keeps templates as files, so no table is made.
package com.taobao.android.dinamicx.template.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class DXDataBaseEntry {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Table {
        String value();
    }
}
