/*
 * Supplies the refresh library's classic header as the default header for refresh layouts,
 * creating a fresh header for each layout.
 */
package app.refresh;

import android.content.Context;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class SmartRefreshHeaderCreator implements DefaultRefreshHeaderCreator {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final SmartRefreshHeaderCreator INSTANCE = new SmartRefreshHeaderCreator();

    /** The classic header ("pull to refresh") for every refresh layout. */
    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
