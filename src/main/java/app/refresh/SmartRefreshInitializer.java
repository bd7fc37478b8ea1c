package app.refresh;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

public final class SmartRefreshInitializer implements DefaultRefreshInitializer {
    /**
     * Shared single instance serving as the default refresh initializer.
     */
    public static final SmartRefreshInitializer INSTANCE = new SmartRefreshInitializer();
}
