/* Stand-in for the ORMLite fork's ConnectionSource (com.alibaba.j256.ormlite.support, the maker's): ORMLite 4.48's. */
package com.alibaba.j256.ormlite.support;

public interface ConnectionSource extends com.j256.ormlite.support.ConnectionSource {
}
