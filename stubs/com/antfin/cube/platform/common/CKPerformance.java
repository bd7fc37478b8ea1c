// Stand-in for Cube (the maker's native renderer): one Cube performance record.
package com.antfin.cube.platform.common;

public interface CKPerformance {
    String getAppInstanceId();

    String getPageInstanceId();

    long getTimeCost();

    long getLastTimeMillion();
}
