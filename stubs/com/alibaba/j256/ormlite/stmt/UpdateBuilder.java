/* Stand-in for the ORMLite fork's UpdateBuilder (com.alibaba.j256.ormlite.stmt, the maker's): ORMLite 4.48's. */
package com.alibaba.j256.ormlite.stmt;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.table.TableInfo;

public class UpdateBuilder<T, ID> extends com.j256.ormlite.stmt.UpdateBuilder<T, ID> {

    public UpdateBuilder(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        super(databaseType, tableInfo, dao);
    }
}
