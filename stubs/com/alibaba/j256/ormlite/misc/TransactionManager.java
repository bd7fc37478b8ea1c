/* Stand-in for the ORMLite fork's TransactionManager (com.alibaba.j256.ormlite.misc, the maker's): ORMLite 4.48's, over the fork's ConnectionSource. */
package com.alibaba.j256.ormlite.misc;

import com.alibaba.j256.ormlite.support.ConnectionSource;

public class TransactionManager extends com.j256.ormlite.misc.TransactionManager {

    public TransactionManager(ConnectionSource connectionSource) {
        super(connectionSource);
    }
}
