// Stands in for the UT analytics SDK's init runnable (the maker's): the SDK's background start; with
// no SDK here it only records the context in the SDK's shared state.
package utsdk.init.task;

import android.app.Application;

import com.alibaba.analytics.core.Variables;

public class UTInitRunnable implements Runnable {
    private final Application application;

    public UTInitRunnable(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        Variables.D.b = application;
    }
}
