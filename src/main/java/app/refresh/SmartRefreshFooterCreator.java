package app.refresh;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class SmartRefreshFooterCreator implements DefaultRefreshFooterCreator {
    /**
     * Shared single instance serving as the default refresh footer creator.
     */
    public static final SmartRefreshFooterCreator INSTANCE = new SmartRefreshFooterCreator();
}
