package app.refresh;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class SmartRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    /**
     * Shared single instance serving as the default refresh header creator.
     */
    public static final SmartRefreshHeaderCreator INSTANCE = new SmartRefreshHeaderCreator();
}
