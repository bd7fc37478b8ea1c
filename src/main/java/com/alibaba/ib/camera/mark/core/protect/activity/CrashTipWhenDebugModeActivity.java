/*
 * Debug-mode crash screen: it shows a layout, and a tap on its log view swaps the crash list
 * fragment into the container. The fragment is looked up by its class-name tag, so it is created
 * only when none is attached.
 */
package com.alibaba.ib.camera.mark.core.protect.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.protect.fragment.DebugCrashListFragment;

public class CrashTipWhenDebugModeActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_tip_when_debug);
        // Each tap runs a new replace transaction, even when the list is already on screen.
        findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The tag here must match the one passed to replace below, or every tap builds a
                // new fragment.
                Fragment fragment = fragmentManager.findFragmentByTag(DebugCrashListFragment.class.getName());
                if (fragment == null) {
                    fragment = new DebugCrashListFragment();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The container id comes from the cn.forward.androids resource class, so the
                // layout must contain a view with that id.
                transaction.replace(cn.forward.androids.R.id.container, fragment, DebugCrashListFragment.class.getName());
                // commit schedules the transaction, so the fragment appears after this handler
                // returns.
                transaction.commit();
            }
        });
    }
}
