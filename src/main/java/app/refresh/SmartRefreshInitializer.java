/*
 * Default refresh-layout initializer whose initialize method leaves each layout unchanged; it is
 * exposed as a single shared instance.
 */
package app.refresh;

import android.content.Context;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

public final class SmartRefreshInitializer implements DefaultRefreshInitializer {
    public static final SmartRefreshInitializer INSTANCE = new SmartRefreshInitializer();

    /** The layouts keep the library's defaults. */
    @Override
    public void initialize(Context context, RefreshLayout layout) {
    }
}
