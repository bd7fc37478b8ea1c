package app.exit;

import com.alibaba.ib.camera.mark.biz.login.LoginActivity;

/**
 * Shared single instance; running it terminates the whole process at once.
 */
public final class ExitRunnable implements Runnable {
    public static final ExitRunnable INSTANCE = new ExitRunnable();

    @Override
    public final void run() {
        // the value is read but not used; the process always exits with status 0
        int initialState = LoginActivity.INITIAL_STATE;
        System.exit(0);
    }
}
