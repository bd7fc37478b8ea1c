/* Stand-in for the ORMLite fork's Dao (com.alibaba.j256.ormlite.dao, the maker's): ORMLite 4.48's, with the fork's builders. */
package com.alibaba.j256.ormlite.dao;

import com.alibaba.j256.ormlite.stmt.DeleteBuilder;
import com.alibaba.j256.ormlite.stmt.QueryBuilder;
import com.alibaba.j256.ormlite.stmt.UpdateBuilder;

public interface Dao<T, ID> extends com.j256.ormlite.dao.Dao<T, ID> {

    @Override
    QueryBuilder<T, ID> queryBuilder();

    @Override
    UpdateBuilder<T, ID> updateBuilder();

    @Override
    DeleteBuilder<T, ID> deleteBuilder();
}
