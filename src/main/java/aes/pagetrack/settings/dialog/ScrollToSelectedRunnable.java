/*
 * When run, smoothly scrolls the dialog's list to the adapter's selectedPosition, reading that
 * position at run time rather than at construction.
 */
package aes.pagetrack.settings.dialog;

import com.alibaba.aes.autolog.dialog.AutoLogSettingsDialog;

public class ScrollToSelectedRunnable implements Runnable {

    public ScrollToSelectedRunnable(AutoLogSettingsDialog dialog) {
        this.dialog = dialog;
    }

    public final AutoLogSettingsDialog dialog;

    @Override
    public void run() {
        dialog.listView.smoothScrollToPosition(dialog.adapter.selectedPosition);
    }
}
