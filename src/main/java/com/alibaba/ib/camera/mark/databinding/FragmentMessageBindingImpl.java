/*
 * Binds the message layout. It finds views through binding tags and an id table, puts one click
 * listener on the image view, and on a click finishes the host activity through the bound event's
 * fragment. setEvent, or setVariable with id 7, only stores the event and raises bit 0x1. The
 * listener is attached only when bit 0x2 is set, which invalidateAll does, so the handler reads
 * mEvent at click time. All access to mDirtyFlags holds this binding's monitor.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ib.camera.mark.R;

public class FragmentMessageBindingImpl extends FragmentMessageBinding implements com.alibaba.ib.camera.mark.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each listed view id to its slot in the bindings array. Slot 0 is the root and slot
        // 1 the image view, which mapBindings finds by its binding tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131298005, 2);
        sViewsWithIds.put(R.id.tv_operate, 3);
        sViewsWithIds.put(R.id.tab_album, 4);
        sViewsWithIds.put(R.id.vp2_list, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    public FragmentMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 6 slots, one for each index from 0 to 5 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange only returns false. The slots follow
        // the superclass parameter order, so slot 4 becomes tabLayout and slot 2 goes to the
        // tvTitle parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.alibaba.ib.camera.mark.core.uikit.view.NoScrollViewPager) bindings[5]
            );
        // Clears the binding tag that mapBindings read to locate this view.
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback5 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        // The listener is created before invalidateAll, so the first executeBindings attaches a
        // non-null object. Source id 1 comes back as sourceId on each click.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x2 is the only bit that leads to view work.
                // The field starts as all ones, so hasPendingBindings is already true before this
                // call.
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
        // Id 7 is the only variable this binding accepts. Any other id returns false and changes
        // nothing.
        if (7 == variableId) {
            setEvent((com.alibaba.ib.camera.mark.biz.message.ui.MessageFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.message.ui.MessageFragment.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // For example, with flags at 0, setEvent sets 0x1. executeBindings then reads 0x1,
            // resets the flags to 0 and attaches nothing, since it tests only 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a set that arrives afterwards raises its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // event != null
        boolean eventJavaLangObjectNull = false;
        // event
        com.alibaba.ib.camera.mark.biz.message.ui.MessageFragment.Event event = mEvent;

        // With no event bound, the click does nothing.
        eventJavaLangObjectNull = (event) != (null);
        if (eventJavaLangObjectNull) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity when the click arrives.
            event.fragment.requireActivity().finish();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
