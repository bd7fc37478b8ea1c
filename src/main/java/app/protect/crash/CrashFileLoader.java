/*
 * Lists the files in the cache directory's crash folder, sorts them newest first and posts them to
 * the fragment's handler as a CrashListUpdater. Each item is named after its file with null
 * content, which CrashItemUpdater fills in later.
 */
package app.protect.crash;

import app.util.text.TextFormatter;
import com.alibaba.ib.camera.mark.core.protect.fragment.DebugCrashListFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrashFileLoader implements Runnable {
    public final DebugCrashListFragment fragment;

    public CrashFileLoader(DebugCrashListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String path = TextFormatter.appendThreeStrings(new StringBuilder().append(fragment.getContext().getCacheDir().getPath()), File.separator, "crash", File.separator);
        if (path == null) {
            return;
        }
        File crashFolder = new File(path);
        // A missing or empty folder still posts an empty list, so the adapter is cleared rather
        // than left stale.
        if (crashFolder.listFiles() == null || crashFolder.listFiles().length == 0) {
            fragment.handler.post(new CrashListUpdater(fragment, new ArrayList<DebugCrashListFragment.CrashItem>()));
            return;
        }
        List<File> crashFiles = Arrays.asList(crashFolder.listFiles());
        // newest first
        Collections.sort(crashFiles, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Reversed argument order gives descending time: with times 100 and 200, the file
                // at 200 comes first.
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
        });
        List<DebugCrashListFragment.CrashItem> crashItems = new ArrayList<>();
        for (File file : crashFiles) {
            crashItems.add(fragment.new CrashItem(file, file.getName(), null));
        }
        fragment.handler.post(new CrashListUpdater(fragment, crashItems));
    }
}
