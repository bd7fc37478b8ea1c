/*
 * Binds the gallery layout: a view pager fed by a GalleryAdapter and the current page, a list fed
 * by a KAdapter, and a back button that navigates up. Each setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings() then applies only the parts whose masks match those
 * bits. There are no observed fields, so only the setters and invalidateAll() cause work.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.navigation.Navigation;
import common.utils.ViewBindingAdapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.ib.camera.mark.biz.album.ui.GalleryFragment;
import com.alibaba.ib.camera.mark.biz.album.ui.adapter.GalleryAdapter;
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding implements OnClickListener.Listener {
    @NonNull
    public final ConstraintLayout rootLayout;

    // click source 1
    @Nullable
    public final View.OnClickListener mCallback6;

    /**
     * Starts with every bit set, so work is reported as pending until the first pass clears it.
     */
    public long mDirtyFlags = -1L;

    public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed, so all four views are located by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private FragmentGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 is the root, 1 the pager, 2 the back button and 3 the list.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (ViewPager2) bindings[1]
            );
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.galleryList.setTag(null);
        this.viewPager.setTag(null);
        // Stores this binding on the root under the dataBinding id.
        root.setTag(R.id.dataBinding, this);
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 28, 2, 1 and 7 map to currentPage, adapter, recyclerAdapter and event. Any other id
        // returns false.
        if (28 == variableId) {
            setCurrentPage((Integer) variable);
        }
        else if (2 == variableId) {
            setAdapter((GalleryAdapter) variable);
        }
        else if (1 == variableId) {
            setRecyclerAdapter((KAdapter) variable);
        }
        else if (7 == variableId) {
            setEvent((GalleryFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecyclerAdapter(@Nullable KAdapter RecyclerAdapter) {
        this.mRecyclerAdapter = RecyclerAdapter;
        synchronized(this) {
            // Bit 0x4 matches only mask 0x14, so a new list adapter rebinds the list and not the
            // pager.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setAdapter(@Nullable GalleryAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 matches mask 0x13, so the pager adapter is bound again together with the
            // current page.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setEvent(@Nullable GalleryFragment.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x8 is in no mask of executeBindings(), so a new event is read only when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setCurrentPage(@Nullable Integer CurrentPage) {
        this.mCurrentPage = CurrentPage;
        synchronized(this) {
            // Bit 0x1 also matches 0x13, so changing the page calls bindPagerAdapter again with
            // the stored adapter as well.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in every mask of executeBindings(), so the first pass attaches the click listener, sets
            // the page limit and binds both adapters.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps setter calls made during the pass for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewPagerCurr = 0;
        Integer currentPageGet = mCurrentPage;
        GalleryAdapter adapter = mAdapter;
        KAdapter recyclerAdapter = mRecyclerAdapter;
        if ((dirtyFlags & 0x13L) != 0) {
            // safeUnbox turns a null page into 0. Example: with currentPage null and an adapter
            // set, the pager gets bindPagerAdapter(viewPager, adapter, 0).
            viewPagerCurr = ViewDataBinding.safeUnbox(currentPageGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(mCallback6);
            // Keeps up to three pages on each side of the current one alive. It is set only on the
            // full pass.
            this.viewPager.setOffscreenPageLimit(3);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs when the list adapter changes or on the full pass, and passes a null adapter
            // through unchanged.
            this.galleryList.setAdapter(recyclerAdapter);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ViewBindingAdapters.bindPagerAdapter(this.viewPager, adapter, viewPagerCurr);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The source id is not checked, because the back button is the only registered source.
        GalleryFragment.Event event = mEvent;
        boolean eventNotNull = false;
        eventNotNull = (event) != (null);
        if (eventNotNull) {
            FragmentActivity activity = event.fragment.getActivity();
            // A fragment that is no longer attached has no activity, and then the click does
            // nothing.
            if ((activity) != (null)) {
                // Uses the NavController of the fragment_container_camera host found in the
                // activity, not a controller found from the fragment itself.
                Navigation.findNavController(activity, com.alibaba.ib.camera.mark.R.id.fragment_container_camera).navigateUp();
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): currentPage
        flag 1 (0x2L): adapter
        flag 2 (0x4L): recyclerAdapter
        flag 3 (0x8L): event
        flag 4 (0x10L): null
    flag mapping end*/
}
