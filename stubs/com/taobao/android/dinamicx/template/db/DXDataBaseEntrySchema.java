// Stand-in for DinamicX's (the maker's renderer) schema of a template-database row type: its table name.
package com.taobao.android.dinamicx.template.db;

public class DXDataBaseEntrySchema {
    public final String tableName;

    public DXDataBaseEntrySchema(Class<? extends DXDataBaseEntry> type) {
        DXDataBaseEntry.Table table = type.getAnnotation(DXDataBaseEntry.Table.class);
        tableName = table == null ? null : table.value();
    }
}
