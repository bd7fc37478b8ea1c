/*
 * Reads one crash file's text through the fragment, then posts a CrashItemUpdater to the
 * fragment's handler to put that text on the matching list item.
 */
package app.protect.crash;

import com.alibaba.ib.camera.mark.core.protect.fragment.DebugCrashListFragment;

import java.io.File;

public class CrashContentLoader implements Runnable {
    public final DebugCrashListFragment fragment;
    public final File file;

    public CrashContentLoader(DebugCrashListFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            String content = DebugCrashListFragment.readCrashContent(fragment, file);
            // Null content posts nothing; exceptions are only printed.
            if (content != null) {
                fragment.handler.post(new CrashItemUpdater(fragment, file, content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
