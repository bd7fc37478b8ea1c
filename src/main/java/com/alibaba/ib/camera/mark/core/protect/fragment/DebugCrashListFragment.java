/*
 * Lists crash files in a RecyclerView whose rows are plain TextViews. onCreateView attaches the
 * adapter and starts a background thread running CrashFileLoader with this fragment. Tapping a row
 * starts a CrashContentLoader thread for that row's file. The rows are drawn from adapter.items,
 * and readCrashContent turns a whole file into UTF-8 text.
 */
package com.alibaba.ib.camera.mark.core.protect.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.protect.crash.CrashContentLoader;
import app.protect.crash.CrashFileLoader;

/**
 * Debug list of the crash files under the cache folder "crash", newest first; tapping a row reads
 * that file into it.
 */
public class DebugCrashListFragment extends Fragment {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, where
     * RecyclerView and adapter changes have to happen.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CrashAdapter adapter = new CrashAdapter();

    public class CrashItem {
        public final File file;
        public final String name;
        /**
         * Not final: it stays null until the file has been read, and while it is null the row
         * shows only the name.
         */
        public String content;

        public CrashItem(File file, String name, String content) {
            this.file = file;
            this.name = name;
            this.content = content;
        }
    }

    /**
     * Sizes one buffer from file.length(). The loop is needed because read may return fewer bytes
     * than asked, and it stops early at end of stream, so only the n bytes actually read are
     * decoded. For example, a 5000-byte file read as 4096 and then 904 bytes gives n = 5000.
     */
    public static String readCrashContent(DebugCrashListFragment fragment, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(bytes, 0, n, StandardCharsets.UTF_8);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        // The files are listed off the main thread, and the view is returned at once with whatever
        // adapter.items holds.
        new Thread(new CrashFileLoader(this)).start();
        return list;
    }

    public class CrashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<CrashItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CrashItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.content == null ? item.name : item.name + "\n" + item.content);
            // The listener is set again on every bind, so a recycled view reads the file of the
            // row it currently shows. Each tap starts its own thread.
            holder.itemView.setOnClickListener(v -> new Thread(new CrashContentLoader(DebugCrashListFragment.this, item.file)).start());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
