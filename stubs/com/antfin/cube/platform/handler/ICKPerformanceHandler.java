// Stand-in for Cube (the maker's native renderer): receives Cube performance records.
package com.antfin.cube.platform.handler;

import com.antfin.cube.platform.common.CKPerformance;

import java.util.Map;

public interface ICKPerformanceHandler {
    enum PerformanceType {
        CKAnalyzerAppCreateTime, CKAnalyzerSDKInitExecuteTime, CKAnalyzerAppCreateBlock, CKAnalyzerBridgeReadyTime,
        CKAnalyzerLibInitTime, CKAnalyzerLoadCPlus, CKAnalyzerLoadNativeBitmap, CKAnalyzerLoadPlatform, CKAnalyzerLoadCore,
        CKAnalyzerLoadBridge, CKAnalyzerInitPlatformBlock, CKAnalyzerInitCoreBlock, CKAnalyzerInitBridgeBlock,
        CKAnalyzerSDKInitBlock, CKAnalyzerPageCreateBlock, CKAnalyzerPageRenderFirstScreenTime,
        CKAnalyzerPageRenderFirstElementTime, CKAnalyzerJSFMInitTime, CKAnalyzerJSNodeCreateTime
    }

    void commit(PerformanceType type, CKPerformance performance, Map<String, String> dim);
}
