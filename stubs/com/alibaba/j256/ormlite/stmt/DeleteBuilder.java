/* Stand-in for the ORMLite fork's DeleteBuilder (com.alibaba.j256.ormlite.stmt, the maker's): ORMLite 4.48's. */
package com.alibaba.j256.ormlite.stmt;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.table.TableInfo;

public class DeleteBuilder<T, ID> extends com.j256.ormlite.stmt.DeleteBuilder<T, ID> {

    public DeleteBuilder(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        super(databaseType, tableInfo, dao);
    }
}
