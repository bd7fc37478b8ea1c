/*
 * Binds the chooser screen's back icon to a click handler that closes or navigates away from the
 * screen. The constructor collects four views and creates one click listener, which
 * executeBindings attaches only on a full pass. The handler reads mEvent at click time, so a new
 * event takes effect without any view update.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.navigation.Navigation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.camera.IBCaptureActivity;

public class FragmentChooseIbAlbumBindingImpl extends FragmentChooseIbAlbumBinding implements com.alibaba.ib.camera.mark.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The tab strip and pager carry no expression, so they get fixed slots 2 and 3 by id.
        sViewsWithIds.put(R.id.tab_title_seg, 2);
        sViewsWithIds.put(R.id.vp_album, 3);
    }
    // views
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentChooseIbAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the back icon, and 2 and 3 the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentChooseIbAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.backIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback1 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        // The listener already exists here, so the scheduled full pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 7 is the only variable accepted; any other id returns false.
        if (7 == variableId) {
            setEvent((com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit triggers no view work.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 comes only from invalidateAll, so the listener is attached on full passes only.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backIcon.setOnClickListener(mCallback1);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.alibaba.ib.camera.mark.biz.album.ui.ChooseIBAlbumFragment.Event event = mEvent;
        // event != null
        boolean eventJavaLangObjectNull = false;



        // With no event set, a click does nothing.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {
            // inside the capture activity the screen closes it, otherwise it leaves the camera navigation
            if (event.fragment.requireActivity() instanceof IBCaptureActivity) {
                // requireActivity throws IllegalStateException instead of returning null when the
                // fragment has no activity.
                event.fragment.requireActivity().finish();
            } else {
                // Moves up one destination in the nav controller that owns
                // fragment_container_camera.
                Navigation.findNavController(event.fragment.requireActivity(), R.id.fragment_container_camera).navigateUp();
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
