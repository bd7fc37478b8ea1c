/*
 * Sets fetched text on the first adapter item whose file matches and refreshes the adapter; with
 * no match it does nothing.
 */
package app.protect.crash;

import com.alibaba.ib.camera.mark.core.protect.fragment.DebugCrashListFragment;

import java.io.File;

public class CrashItemUpdater implements Runnable {
    public final DebugCrashListFragment fragment;
    public final File file;
    public final String content;

    public CrashItemUpdater(DebugCrashListFragment fragment, File file, String content) {
        this.fragment = fragment;
        this.file = file;
        this.content = content;
    }

    @Override
    public void run() {
        for (DebugCrashListFragment.CrashItem item : fragment.adapter.items) {
            // Match is by reference, so the File must be the very object stored in the item.
            if (item.file == file) {
                item.content = content;
                fragment.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
