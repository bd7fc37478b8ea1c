/*
 * Binds the album filter title bar for IBAlbumFragment. Three included filter_title_item views get
 * titles, filter models and selected flags from an IBAlbumViewModel and a
 * BaseAlbumFilterViewModel, and their title views send clicks to an IBAlbumFragment.Event. Setters
 * and LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads just the sources whose masks match,
 * re-registers the LiveData observers, pushes values into the included bindings and then runs
 * their pending bindings. Clicks read the event when they happen, so replacing the event needs no
 * rebind to take effect.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.core.model.IBAccount;
import com.alibaba.ib.camera.mark.core.model.IBOrganization;
import com.alibaba.ib.camera.mark.core.model.IBUser;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import common.utils.ViewBindingAdapters;

import org.json.JSONObject;

/**
 * View slot 0 is the root, slots 1 to 4 are ConstraintLayout containers, and slots 5 to 7 hold the
 * included item bindings; the three click listeners report back to _internalCallbackOnClick by
 * source id.
 */
public class FilterIbAlbumTitleBindingImpl extends FilterIbAlbumTitleBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are eight view slots. Containers 2, 3 and 4 each include one filter_title_item,
        // whose binding lands in slot 5, 6 and 7 in that order, matching the casts in the private
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"filter_title_item"},
            new int[] {5},
            new int[] {R.layout.filter_title_item});
        sIncludes.setIncludes(3, 
            new String[] {"filter_title_item"},
            new int[] {6},
            new int[] {R.layout.filter_title_item});
        sIncludes.setIncludes(4, 
            new String[] {"filter_title_item"},
            new int[] {7},
            new int[] {R.layout.filter_title_item});
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * This is the first item, included in container 2. It receives the album filter model and the
     * person-project status, and its title click toggles the person-project filter.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView21;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    /**
     * This item is in container 3. It gets the same secondary filter model, time status and date
     * title as mboundView41, and its title click dismisses the filter.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView31;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * This item is in container 4 and is bound exactly like mboundView31. Container 4 is shown
     * only when isMemberLogin is false, while container 1 is shown only when it is true.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView41;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    /**
     * This listener is built with source id 1, the click on the first item's title.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * This listener is built with source id 3, the click on mboundView41's title.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated root and fills an eight-entry array by slot, using sIncludes
     * to create the included bindings in slots 5 to 7.
     */
    public FilterIbAlbumTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, null));
    }
    private FilterIbAlbumTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observer slots. Slot ids 0 to 3 are the cases in
        // onFieldChange and the first argument of each updateLiveDataRegistration call.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag used to find this view during mapping is cleared once the view has been
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[5];
        // setContainedBinding makes this binding the parent of the include, so a rebind requested
        // by the include is routed through this binding.
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[6];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[7];
        setContainedBinding(this.mboundView41);
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 3);
        // Sets the full-refresh bit, so the first executeBindings reads every source and attaches
        // the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit. Every read mask in executeBindings includes it,
                // and it alone gates attaching the listeners, so assigning it instead of OR-ing
                // loses nothing the narrower bits would have caused.
                mDirtyFlags = 0x80L;
        }
        // The includes are invalidated as well, so they redraw completely on the next pass and not
        // only for the values this binding pushes.
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits under the same lock the setters and executeBindings use, then asks
        // each include in turn; the first one with pending work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 10, 12 and 7 go to the three setters. Any other id returns false and the
        // value is ignored, and a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (10 == variableId) {
            setFilterViewModel((com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel) variable);
        }
        else if (12 == variableId) {
            setAlbumViewModel((com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel) variable);
        }
        else if (7 == variableId) {
            setEvent((com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Event has dirty bit 0x40, but no mask in executeBindings tests it, because event is read
     * only when a click arrives.
     */
    @Override
    public void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment.Event Event) {
        this.event = Event;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFilterViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel FilterViewModel) {
        this.filterViewModel = FilterViewModel;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x96, 0x92 and 0x94, so the next pass re-reads both status
            // LiveData of the new filter view model and moves the observers onto them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAlbumViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel AlbumViewModel) {
        this.albumViewModel = AlbumViewModel;
        synchronized(this) {
            // Bit 0x20 lies in masks 0xa9, 0xa1, 0xa0 and 0xa8, so a new album view model re-reads
            // both filter LiveData, the login state and the titles.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include, so their LiveData observation follows the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered in a slot changes; localFieldId is the slot given to
        // updateLiveDataRegistration. Returning true asks for a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAlbumViewModelSecondaryFilter((androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel>) object, fieldId);
            case 1 :
                return onChangeFilterViewModelPersonProjectStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFilterViewModelPersonTimeStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeAlbumViewModelFilterModel((androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlbumViewModelSecondaryFilter(androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> AlbumViewModelSecondaryFilter, int fieldId) {
        // LiveData updates arrive with fieldId 0, which sets bit 0x1 and gates the secondary
        // filter model of both date items; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelPersonProjectStatus(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelPersonProjectStatus, int fieldId) {
        // Slot 1 sets bit 0x2, which gates only the first item's selected state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelPersonTimeStatus(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelPersonTimeStatus, int fieldId) {
        // Slot 2 sets bit 0x4, which gates the selected state of both date items.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumViewModelFilterModel(androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> AlbumViewModelFilterModel, int fieldId) {
        // Slot 3 sets bit 0x8, which gates only the first item's filter model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        try {
            long dirtyFlags = 0;
            synchronized(this) {
                // The bits are copied and cleared in one locked step. A change that arrives during
                // the pass therefore sets fresh bits and schedules another pass instead of being
                // lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // The variables are read once into locals so that a setter running during the pass
            // cannot swap them halfway through.
            com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel filterViewModel = this.filterViewModel;
            com.alibaba.ib.camera.mark.biz.album.viewmodel.IBAlbumViewModel albumViewModel = this.albumViewModel;
            // These locals stay null or false when their block is skipped. Each push below uses
            // the same mask as its read, so a null is pushed only when the source itself is null.
            java.lang.Boolean filterViewModelPersonProjectStatusGetValue = null;
            java.lang.Boolean filterViewModelPersonTimeStatusGetValue = null;
            androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelPersonProjectStatus = null;
            androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelPersonTimeStatus = null;
            androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> albumViewModelSecondaryFilter = null;
            com.alibaba.ib.camera.mark.core.model.entity.FilterModel albumViewModelSecondaryFilterGetValue = null;
            androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> albumViewModelFilterModel = null;
            com.alibaba.ib.camera.mark.core.model.entity.FilterModel albumViewModelFilterModelGetValue = null;
            boolean albumViewModelIsMemberLogin = false;
            java.lang.String titleOneName = null;
            java.lang.String titleTwoName = null;

            // 0x96 combines 0x80, 0x10, 0x4 and 0x2. For example, if only personTimeStatus
            // changed, the flags are 0x4: 0x4 & 0x96 and 0x4 & 0x94 are nonzero but 0x4 & 0x92 is
            // zero, so only the time-status block runs.
            if ((dirtyFlags & 0x96L) != 0) {
                if ((dirtyFlags & 0x92L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.personProjectStatus
                        filterViewModelPersonProjectStatus = filterViewModel.getPersonProjectStatus();
                    }
                    // Moves slot 1 onto the current LiveData, replacing any earlier one. With a
                    // null filter view model it passes null and the slot stops observing.
                    updateLiveDataRegistration(1, filterViewModelPersonProjectStatus);


                    if (filterViewModelPersonProjectStatus != null) {
                        // read filterViewModel.personProjectStatus.getValue()
                        filterViewModelPersonProjectStatusGetValue = filterViewModelPersonProjectStatus.getValue();
                    }
                }
                if ((dirtyFlags & 0x94L) != 0) {

                    if (filterViewModel != null) {
                        // read filterViewModel.personTimeStatus
                        filterViewModelPersonTimeStatus = filterViewModel.getPersonTimeStatus();
                    }
                    updateLiveDataRegistration(2, filterViewModelPersonTimeStatus);


                    if (filterViewModelPersonTimeStatus != null) {
                        // read filterViewModel.personTimeStatus.getValue()
                        filterViewModelPersonTimeStatusGetValue = filterViewModelPersonTimeStatus.getValue();
                    }
                }
            }
            // 0xa9 combines 0x80 refresh, 0x20 album view model, 0x8 filter model and 0x1
            // secondary filter.
            if ((dirtyFlags & 0xa9L) != 0) {
                if ((dirtyFlags & 0xa1L) != 0) {

                    if (albumViewModel != null) {
                        // read albumViewModel.secondaryFilter
                        albumViewModelSecondaryFilter = albumViewModel.getSecondaryFilter();
                    }
                    updateLiveDataRegistration(0, albumViewModelSecondaryFilter);


                    if (albumViewModelSecondaryFilter != null) {
                        // read albumViewModel.secondaryFilter.getValue()
                        albumViewModelSecondaryFilterGetValue = albumViewModelSecondaryFilter.getValue();
                    }
                }
                // 0xa0 holds no LiveData bit, so the login state and titles are recomputed only on
                // a full refresh or when a new album view model is set.
                if ((dirtyFlags & 0xa0L) != 0) {

                    if (albumViewModel != null) {
                        // read albumViewModel.isMemberLogin()
                        boolean albumViewModelIsMemberLogin1 = albumViewModel.isMemberLogin();
                        // This default label is kept when the login is not a member login and no
                        // alias is configured.
                        titleOneName = "\u9879\u76ee";
                        if (albumViewModelIsMemberLogin1) {
                            titleOneName = "\u56e2\u961f";
                        } else {
                            // the organization may define its own label for projects
                            IBUser user = IBAccount.Companion.getInstance().getUser();
                            IBOrganization organization;
                            JSONObject extInfo;
                            // A missing user, organization or organization config leaves extInfo
                            // null, and the default label stands.
                            if (user != null && (organization = user.getOrganization()) != null) {
                                extInfo = organization.getOrgConfig();
                            } else {
                                extInfo = null;
                            }
                            // has rules out a missing key and isNull rules out a JSON null. Any
                            // other value goes through toString, so a numeric alias of 5 becomes
                            // the title "5".
                            if (extInfo != null && extInfo.has("projectAlias") && !extInfo.isNull("projectAlias")) {
                                titleOneName = extInfo.get("projectAlias").toString();
                            }
                        }
                        albumViewModelIsMemberLogin = albumViewModel.isMemberLogin();
                        titleTwoName = "\u65e5\u671f";
                    }
                }
                if ((dirtyFlags & 0xa8L) != 0) {

                    if (albumViewModel != null) {
                        // read albumViewModel.filterModel
                        albumViewModelFilterModel = albumViewModel.getFilterModel();
                    }
                    updateLiveDataRegistration(3, albumViewModelFilterModel);


                    if (albumViewModelFilterModel != null) {
                        // read albumViewModel.filterModel.getValue()
                        albumViewModelFilterModelGetValue = albumViewModelFilterModel.getValue();
                    }
                }
            }

            // With a null albumViewModel, both titles are pushed as null and the login flag stays
            // false, so mboundView1 is hidden and mboundView4 is shown.
            if ((dirtyFlags & 0xa0L) != 0) {
                ViewBindingAdapters.setVisible(this.mboundView1, albumViewModelIsMemberLogin);
                this.mboundView21.setTitle(titleOneName);
                this.mboundView31.setTitle(titleTwoName);
                ViewBindingAdapters.setVisible(this.mboundView4, !albumViewModelIsMemberLogin);
                this.mboundView41.setTitle(titleTwoName);
            }
            // Listeners are attached only on a full-refresh pass. They can stay in place
            // afterwards because the event is read when each click arrives.
            if ((dirtyFlags & 0x80L) != 0) {
                this.mboundView21.titleView.setOnClickListener(mCallback1);
                this.mboundView31.titleView.setOnClickListener(mCallback3);
                this.mboundView41.titleView.setOnClickListener(mCallback5);
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                this.mboundView21.setFilterModel(albumViewModelFilterModelGetValue);
            }
            if ((dirtyFlags & 0x92L) != 0) {
                this.mboundView21.setSelected(filterViewModelPersonProjectStatusGetValue);
            }
            // Both date items take the same secondary filter value, so whichever container is
            // visible shows the same filter.
            if ((dirtyFlags & 0xa1L) != 0) {
                this.mboundView31.setFilterModel(albumViewModelSecondaryFilterGetValue);
                this.mboundView41.setFilterModel(albumViewModelSecondaryFilterGetValue);
            }
            if ((dirtyFlags & 0x94L) != 0) {
                this.mboundView31.setSelected(filterViewModelPersonTimeStatusGetValue);
                this.mboundView41.setSelected(filterViewModelPersonTimeStatusGetValue);
            }
            // The includes run last so that the values just set on them are applied in this same
            // pass.
            executeBindingsOn(mboundView21);
            executeBindingsOn(mboundView31);
            executeBindingsOn(mboundView41);
        } catch (Throwable throwable) {
            // rethrowUnchecked throws the original throwable itself. This throw only ends the
            // statement for Java's flow rules and is never reached.
            throw rethrowUnchecked(throwable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with; an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment.Event event = this.event;
                // event != null
                boolean eventJavaLangObjectNull = false;



                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    // Toggles the person-project filter through the fragment's filter view model.
                    // A null event silently drops the click.
                    event.fragment.getMFilterVM().togglePersonProject();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment.Event event = this.event;
                // event != null
                boolean eventJavaLangObjectNull = false;



                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    // Source id 2 comes from mboundView31's title.
                    event.onFilterDismiss();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.IBAlbumFragment.Event event = this.event;
                // event != null
                boolean eventJavaLangObjectNull = false;



                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    // Source id 3 comes from mboundView41's title and has the same effect as id 2.
                    event.onFilterDismiss();
                }
                break;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so the cast is unchecked and the
        // throwable escapes with its own type, checked or not. The method never returns normally.
        throw (T) thrown;
    }
}
