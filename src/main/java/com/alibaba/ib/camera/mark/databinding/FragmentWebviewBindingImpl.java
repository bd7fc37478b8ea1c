/*
 * Binds the web page layout. It finds its five views through binding tags and an id table,
 * attaches one click listener to the image view, and on a click either asks the host context to
 * show an about overlay or navigates up in the fragment_container_camera navigation controller.
 * The event is accepted only through setVariable with id 7, which stores it, raises dirty bit 0x1
 * and schedules a rebind. executeBindings acts only on bit 0x2, which invalidateAll sets, so the
 * listener is attached once and reads mEvent at click time.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ib.camera.mark.IBApplication;
import com.alibaba.ib.camera.mark.R;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding implements com.alibaba.ib.camera.mark.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id. Slot 0 is the root and slot 1 the image view, which is
        // found by its binding tag.
        sViewsWithIds.put(R.id.title_margin_view, 2);
        sViewsWithIds.put(2131298005, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one for each index from 0 to 4 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so onFieldChange has nothing to handle. Slot 3 becomes the title
        // TextView and slot 2 the StatusBarHeightView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView) bindings[2]
            , (com.uc.webview.export.WebView) bindings[4]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback2 exists, so the first binding pass attaches a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags with 0x2, the only bit that triggers view work. Before this
                // the field is all ones, so hasPendingBindings already reports true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            // The cast is unchecked, so a value of any other type throws ClassCastException here,
            // before the flags change.
            this.mEvent = (com.alibaba.ib.camera.mark.biz.about.ui.WebViewFragment.Event) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies the property-change listeners registered on this binding, then requests a
            // pass that clears 0x1 without touching views.
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking the flags and zeroing them under the lock lets a later setVariable raise its
            // bit again and schedule a new pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        com.alibaba.ib.camera.mark.biz.about.ui.WebViewFragment.Event event = mEvent;

        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {
            // The flag decides between the host's about page and the navigator of
            // fragment_container_camera.
            if (IBApplication.flag) {
                // If flag is set but the context does not implement CommonFragmentAction, the
                // click does nothing.
                if (event.fragment.getContext() instanceof com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction) {
                    ((com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction) event.fragment.getContext()).showAboutOverlay();
                }
            } else if (event.fragment.getActivity() != null) {
                // Reached only when flag is false and the fragment has an activity.
                // findNavController throws if fragment_container_camera holds no NavController.
                androidx.navigation.Navigation.findNavController(event.fragment.getActivity(), R.id.fragment_container_camera).navigateUp();
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
