// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): a worker of an engine.
package com.alipay.mobile.nebulax.engine.api.worker;

public interface WorkerProxy {
    WorkerProcessor getWorkerProcessor();
}
