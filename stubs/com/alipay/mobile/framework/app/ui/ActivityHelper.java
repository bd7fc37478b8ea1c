// Stands in for mPaaS's ActivityHelper (the maker's framework): the framework's start pipelines;
// no framework bundles here, so they have nothing to run.
package com.alipay.mobile.framework.app.ui;

public class ActivityHelper {
    public static void startFrameworkSecondPipeLine() { }

    public static void startClientStartedPipeline() { }
}
