/*
 * Replaces the adapter's item list with the given one and refreshes it; the list is assigned, not
 * copied, so later changes to it show through.
 */
package app.protect.crash;

import com.alibaba.ib.camera.mark.core.protect.fragment.DebugCrashListFragment;

import java.util.List;

public class CrashListUpdater implements Runnable {
    public final DebugCrashListFragment fragment;
    public final List<DebugCrashListFragment.CrashItem> list;

    public CrashListUpdater(DebugCrashListFragment fragment, List<DebugCrashListFragment.CrashItem> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        fragment.adapter.items = list;
        fragment.adapter.notifyDataSetChanged();
    }
}
