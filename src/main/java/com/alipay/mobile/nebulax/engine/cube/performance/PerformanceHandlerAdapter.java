/*
 * Receives timing reports through ICKPerformanceHandler and turns each one into an EventTracker
 * stub on the Node resolved from the report's app and page instance ids. The switch maps each
 * PerformanceType to a TrackId and an EventAttr cost key and writes a debug log of the time cost.
 * The single stub call after the switch then records the report's last timestamp and attaches the
 * time cost under that key. The two render milestones also stamp an engine-level first-screen or
 * first-element stub on the same node before the shared stub is written.
 */
package com.alipay.mobile.nebulax.engine.cube.performance;

import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.engine.cube.utils.CubeNodeUtils;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.EventAttr;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.platform.common.CKPerformance;
import com.antfin.cube.platform.handler.ICKPerformanceHandler;

import app.util.text.TextFormatter;

import java.util.Map;

/**
 * Holds no fields, so each commit call is independent of the others.
 */
public class PerformanceHandlerAdapter implements ICKPerformanceHandler {

    @Override
    public void commit(PerformanceType type, final CKPerformance performance, final Map<String, String> dim) {
        // Looked up through NXProxy on each call rather than held in a field.
        final EventTracker eventTracker = NXProxy.get(EventTracker.class);
        // The same node receives every stub written for this report, including both stubs for the
        // render milestones.
        Node node = CubeNodeUtils.findNode(performance.getAppInstanceId(), performance.getPageInstanceId());
        // Used only for the debug logs; the stub attribute reads getTimeCost again, so both carry
        // the same value.
        long logValue = performance.getTimeCost();
        TrackId trackId = null;
        EventAttr eventAttr = null;
        // Only the TrackId and EventAttr chosen here differ between cases; logging and recording
        // follow the same pattern.
        switch (type) {
            // App-level timings: context creation, SDK init and blocking time during app creation.
            case CKAnalyzerAppCreateTime:
                TextFormatter.logNxDebugWithLong("create app context ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_app_crt;
                eventAttr = EventAttr.Key_ck_app_crt_cost;
                break;
            case CKAnalyzerSDKInitExecuteTime:
                TextFormatter.logNxDebugWithLong("app create cost ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_sdk_init;
                eventAttr = EventAttr.Key_ck_sdk_init_cost;
                break;
            case CKAnalyzerAppCreateBlock:
                TextFormatter.logNxDebugWithLong("ck app create block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_app_create_block;
                eventAttr = EventAttr.Key_ck_app_create_block_cost;
                break;
            case CKAnalyzerBridgeReadyTime:
                TextFormatter.logNxDebugWithLong("bridge ready ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_br_ready;
                eventAttr = EventAttr.Key_ck_br_ready_cost;
                break;
            // Library loading stages, each with its own TrackId under the ck_lib prefix.
            case CKAnalyzerLibInitTime:
                TextFormatter.logNxDebugWithLong("lib init time ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_init;
                eventAttr = EventAttr.Key_ck_lib_init_cost;
                break;
            case CKAnalyzerLoadCPlus:
                TextFormatter.logNxDebugWithLong("lib c++ time ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_c_plus;
                eventAttr = EventAttr.Key_ck_lib_c_plus_cost;
                break;
            case CKAnalyzerLoadNativeBitmap:
                TextFormatter.logNxDebugWithLong("lib native bitmap ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_native_bitmap;
                eventAttr = EventAttr.Key_ck_lib_native_bitmap_cost;
                break;
            case CKAnalyzerLoadPlatform:
                TextFormatter.logNxDebugWithLong("load platform ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_native_platform;
                eventAttr = EventAttr.Key_ck_lib_native_platform_cost;
                break;
            case CKAnalyzerLoadCore:
                TextFormatter.logNxDebugWithLong("load core ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_native_core;
                eventAttr = EventAttr.Key_ck_lib_native_core_cost;
                break;
            case CKAnalyzerLoadBridge:
                TextFormatter.logNxDebugWithLong("load bridge ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_lib_native_bridge;
                eventAttr = EventAttr.Key_ck_lib_native_bridge_cost;
                break;
            // Blocking time spent initialising the platform, the core and the bridge.
            case CKAnalyzerInitPlatformBlock:
                TextFormatter.logNxDebugWithLong("ck platform block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_platform_block;
                eventAttr = EventAttr.Key_ck_platform_block_cost;
                break;
            case CKAnalyzerInitCoreBlock:
                TextFormatter.logNxDebugWithLong("ck core block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_core_block;
                eventAttr = EventAttr.Key_ck_core_block_cost;
                break;
            case CKAnalyzerInitBridgeBlock:
                TextFormatter.logNxDebugWithLong("ck bridge block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_bridge_block;
                eventAttr = EventAttr.Key_ck_bridge_block_cost;
                break;
            case CKAnalyzerSDKInitBlock:
                TextFormatter.logNxDebugWithLong("ck sdk init block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_sdk_init;
                eventAttr = EventAttr.Key_ck_sdk_init_cost;
                break;
            case CKAnalyzerPageCreateBlock:
                TextFormatter.logNxDebugWithLong("ck page create block ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_page_create_block;
                eventAttr = EventAttr.Key_ck_page_create_block_cost;
                break;
            // Besides the ck_fst_scr cost stub written after the switch, this case records
            // Stub_Engine_FirstScreen with the same getLastTimeMillion timestamp, so one report
            // leaves two entries on the node.
            case CKAnalyzerPageRenderFirstScreenTime:
                TextFormatter.logNxDebugWithLong("page render first screen ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_fst_scr;
                eventAttr = EventAttr.Key_ck_fst_scr_cost;
                eventTracker.stub(node, TrackId.Stub_Engine_FirstScreen, performance.getLastTimeMillion());
                break;
            // Like first screen, this writes Stub_Engine_FirstElement in addition to the
            // ck_fst_elem cost stub.
            case CKAnalyzerPageRenderFirstElementTime:
                TextFormatter.logNxDebugWithLong("page render first element ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_fst_elem;
                eventAttr = EventAttr.Key_ck_fst_elem_cost;
                eventTracker.stub(node, TrackId.Stub_Engine_FirstElement, performance.getLastTimeMillion());
                break;
            // The jsfm init and jsnode creation timings follow the same log-then-record pattern.
            case CKAnalyzerJSFMInitTime:
                TextFormatter.logNxDebugWithLong("init jsfm ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_jsfm_init;
                eventAttr = EventAttr.Key_ck_jsfm_init_cost;
                break;
            case CKAnalyzerJSNodeCreateTime:
                TextFormatter.logNxDebugWithLong("js node create ", logValue, "NebulaXEngine.PerformanceHandlerAdapter");
                trackId = TrackId.ck_jsnode_crt;
                eventAttr = EventAttr.Key_ck_jsnode_crt_cost;
                break;

        }
        // For example, a CKAnalyzerBridgeReadyTime report with a time cost of 120 logs bridge
        // ready with 120. It then stubs ck_br_ready at the report's last timestamp and puts 120
        // under Key_ck_br_ready_cost.
        eventTracker.stub(node, trackId, performance.getLastTimeMillion()).putAttr(eventAttr, performance.getTimeCost());
    }

}
