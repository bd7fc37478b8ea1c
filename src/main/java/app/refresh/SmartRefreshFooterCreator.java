/*
 * Supplies the refresh library's classic footer as the default footer for refresh layouts,
 * creating a fresh footer for each layout.
 */
package app.refresh;

import android.content.Context;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class SmartRefreshFooterCreator implements DefaultRefreshFooterCreator {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final SmartRefreshFooterCreator INSTANCE = new SmartRefreshFooterCreator();

    /** The classic footer ("load more") for every refresh layout. */
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
