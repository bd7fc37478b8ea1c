/*
 * Tracks the foreground Activity and, while page tracking is enabled, manages the visual tracking
 * aids around it. On resume it stores the Activity weakly, creates and schedules a float view if
 * that Activity has none, loads statistics when allowed, and registers ViewTreeStatusObservable on
 * the decor view once. Pause unregisters those listeners, stop removes the float view, and destroy
 * clears the overlay and the shared view cache. Every callback skips AutoLogSettingsActivity, and
 * currentViewHash is -1 between a pause and the next resume.
 */
package com.alibaba.aes.autolog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.aes.AES;
import com.alibaba.aes.R;
import com.alibaba.aes.autolog.activity.AutoLogSettingsActivity;
import com.alibaba.aes.autolog.util.Async;
import com.alibaba.aes.autolog.util.ViewUtil;
import com.alibaba.aes.autolog.visual.AesFloatView;
import com.alibaba.aes.autolog.visual.TrackerPluginAdata;
import com.alibaba.aes.autolog.visual.ViewTreeStatusObservable;

import aes.pagetrack.PageTracker;
import internal.aes.pagetrack.autolog.floatview.FloatViewClickHandler;
import internal.aes.pagetrack.autolog.floatview.ShowFloatViewTask;
import internal.aes.pagetrack.autolog.listener.FloatViewClickListener;
import internal.aes.pagetrack.autolog.listener.FloatViewLayoutListener;
import internal.aes.pagetrack.autolog.listener.FloatViewTouchListener;

import java.lang.ref.WeakReference;
import java.util.Objects;

@SuppressLint({"NewApi"})
public class AppStateManager implements Application.ActivityLifecycleCallbacks {
    // volatile lets getInstance publish the lazily built singleton under double-checked locking,
    // so only one instance is created across threads.
    public static volatile AppStateManager instance;
    // The reference is weak so a finished Activity can be collected; getCurrentActivity then
    // returns null.
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public int currentViewHash = -1;

    public static AppStateManager getInstance() {
        if (instance == null) {
            synchronized (AppStateManager.class) {
                if (instance == null) {
                    instance = new AppStateManager();
                }
            }
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity.get();
    }

    // The tag shows that onActivityResumed registered the three listeners. Clearing it after
    // removal lets the next resume register them again, and exceptions are printed instead of
    // thrown.
    public final void removeViewTreeObservers(View view) {
        try {
            int i = R.id.aes_tag_view_tree_observer_listeners;
            if (view.getTag(i) != null) {
                ViewTreeStatusObservable instance = ViewTreeStatusObservable.getInstance();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(instance);
                view.getViewTreeObserver().removeOnGlobalFocusChangeListener(instance);
                view.getViewTreeObserver().removeOnScrollChangedListener(instance);
                view.setTag(i, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Recording the Activity at creation makes getCurrentActivity return it even before its
        // first resume.
        if (activity.getClass() != AutoLogSettingsActivity.class) {
            this.currentActivity = new WeakReference<>(activity);
            // Child activities leave currentViewHash unchanged; only a top-level Activity's decor
            // view is tracked.
            if (!activity.isChild()) {
                this.currentViewHash = -1;
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass() != AutoLogSettingsActivity.class) {
            // This drops the overlay for this Activity and the whole static view cache, so cached
            // views of every Activity are lost.
            ViewTreeStatusObservable.getInstance().removeOverlay(activity);
            SparseArray<WeakReference<View>> sparseArray = ViewUtil.viewCache;
            if (sparseArray != null) {
                sparseArray.clear();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Window window;
        if (activity.getClass() != AutoLogSettingsActivity.class) {
            PageTracker pageTracker = AES.currentPage;
            Objects.requireNonNull(pageTracker);
            // Listeners are removed only when tracking is on and the window is active. Otherwise
            // the tag stays set, and the next resume does not add them again.
            if (pageTracker.pageTrackingEnabled && (window = activity.getWindow()) != null && window.isActive()) {
                removeViewTreeObservers(window.getDecorView());
            }
            if (!activity.isChild()) {
                this.currentViewHash = -1;
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        View view = null;
        if (activity.getClass() != AutoLogSettingsActivity.class) {
            PageTracker pageTracker = AES.currentPage;
            if (pageTracker.pageTrackingEnabled) {
                AesFloatView instance = AesFloatView.getInstance();
                // viewsByActivity is keyed by the Activity's hashCode, so an Activity that already
                // has a float view does not get a second one.
                if (instance.viewsByActivity.get(activity.hashCode()) == null) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.type = 1002;
                    layoutParams.format = -3;
                    layoutParams.flags = 131368;
                    layoutParams.gravity = 8388659;
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                    instance.layoutParams = layoutParams;
                    Application application = pageTracker.application;
                    int layoutId = instance.iconLayoutId;
                    FloatViewClickHandler clickHandler = new FloatViewClickHandler(instance);
                    WeakReference weakReference = new WeakReference(clickHandler);
                    WindowManager windowManager2 = (WindowManager) application.getSystemService("window");
                    // The view is inflated from the application context. The touch listener
                    // receives the Activity's WindowManager, and the layout listener receives both
                    // managers.
                    View inflate = LayoutInflater.from(application).inflate(layoutId, null);
                    inflate.setOnTouchListener(new FloatViewTouchListener(layoutParams, windowManager, inflate));
                    inflate.setOnClickListener(new FloatViewClickListener(weakReference, clickHandler));
                    inflate.addOnLayoutChangeListener(new FloatViewLayoutListener(layoutParams, windowManager2, inflate, windowManager));
                    instance.floatView = inflate;
                    // floatView and layoutParams are stored on the shared AesFloatView first.
                    // Adding the view is deferred by 100 ms on the main handler to
                    // ShowFloatViewTask.
                    Async.mainHandler.postDelayed(new ShowFloatViewTask(instance, windowManager, activity), 100L);
                }
            }
            PageTracker pageTracker2 = AES.currentPage;
            // Once AES.switchPage has set dirty, this per-Activity load is skipped and the
            // page-name load from switchPage stands.
            if (pageTracker2.settingsFloatEnabled && !TrackerPluginAdata.getInstance().dirty) {
                TrackerPluginAdata.getInstance().loadStatisticsForActivity(activity);
            }
            this.currentActivity = new WeakReference<>(activity);
            // Errors while reading the window are printed, not thrown. currentViewHash below is
            // set only when a decor view was obtained.
            try {
                Window window = activity.getWindow();
                if (window == null) {
                    view = null;
                } else {
                    view = window.getDecorView();
                }
                if (view != null) {
                    PageTracker pageTracker3 = AES.currentPage;
                    if (pageTracker3.pageTrackingEnabled) {
                        try {
                            int i = R.id.aes_tag_view_tree_observer_listeners;
                            // The tag prevents registering the same listener twice when an
                            // Activity resumes again without the pause path having removed it.
                            if (view.getTag(i) == null) {
                                view.getViewTreeObserver().addOnGlobalLayoutListener(ViewTreeStatusObservable.getInstance());
                                view.getViewTreeObserver().addOnScrollChangedListener(ViewTreeStatusObservable.getInstance());
                                view.getViewTreeObserver().addOnGlobalFocusChangeListener(ViewTreeStatusObservable.getInstance());
                                view.setTag(i, Boolean.TRUE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!activity.isChild() && view != null) {
                this.currentViewHash = view.hashCode();
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        if (activity.getClass() != AutoLogSettingsActivity.class && AES.currentPage.pageTrackingEnabled) {
            // Removal happens on stop rather than pause, so a paused Activity that is still
            // visible keeps its float view.
            AesFloatView.getInstance().removeFloatView(activity);
        }
    }
}
