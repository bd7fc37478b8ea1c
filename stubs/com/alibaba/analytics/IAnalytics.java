// Stands in for the UT analytics SDK's IAnalytics service interface (the maker's): a remote config
// value by key.
package com.alibaba.analytics;

public interface IAnalytics {
    String getValue(String key);
}
