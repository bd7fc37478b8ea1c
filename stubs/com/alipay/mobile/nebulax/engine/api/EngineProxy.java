// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): an engine instance.
package com.alipay.mobile.nebulax.engine.api;

import com.alipay.mobile.nebulax.engine.api.bridge.EngineBridge;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.kernel.node.Node;

public interface EngineProxy {
    NXView getTopView();

    NXView getByViewId(String viewId);

    EngineBridge getEngineBridge();

    Node getNode();

    WorkerProxy getWorkerProxy();
}
