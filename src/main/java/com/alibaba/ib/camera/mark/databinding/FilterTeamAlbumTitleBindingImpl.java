/*
 * Binds the team album filter title bar. Three included filter_title_item views show the project,
 * date and member filters from a TeamAlbumViewModel, take selected states from a
 * BaseAlbumFilterViewModel, and send title clicks to a TeamAlbumFragment.Event. Setters and six
 * LiveData slots set bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, re-reads only the sources whose masks match, re-registers observers, pushes values into
 * the includes and then runs them. The member click builds a page address from remote config and
 * opens a selector page with the member names.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment;
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig;
import com.alibaba.ib.camera.mark.core.service.env.EnvStore;
import com.mpaas.configservice.adapter.api.MPConfigService;
import com.mpaas.nebula.adapter.api.MPNebula;

import common.utils.ViewBindingAdapters;

public class FilterTeamAlbumTitleBindingImpl extends FilterTeamAlbumTitleBinding implements com.alibaba.ib.camera.mark.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // There are seven view slots: the root in slot 0, FrameLayouts in slots 1 to 3, and their
        // included items in slots 4, 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"filter_title_item"},
            new int[] {4},
            new int[] {R.layout.filter_title_item});
        sIncludes.setIncludes(2, 
            new String[] {"filter_title_item"},
            new int[] {5},
            new int[] {R.layout.filter_title_item});
        sIncludes.setIncludes(3, 
            new String[] {"filter_title_item"},
            new int[] {6},
            new int[] {R.layout.filter_title_item});
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView1;
    /**
     * This is the first item. It shows the project filter and the person-project status, and its
     * click toggles person-project.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView11;
    @NonNull
    public final android.widget.FrameLayout mboundView2;
    /**
     * This is the second item. It shows the date filter and the time status, and its click copies
     * the album's date range before toggling the time status.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView21;
    @NonNull
    public final android.widget.FrameLayout mboundView3;
    /**
     * This is the third item. It shows the member filter and takes its selected state from
     * resetStatus; its frame is visible only for team members, and its click opens the member
     * selector.
     */
    @Nullable
    public final com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding mboundView31;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    /**
     * mCallback5 is built with source id 3 and mCallback1 with source id 1.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public FilterTeamAlbumTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-entry array by slot, using sIncludes to create the included
        // bindings in slots 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, null));
    }
    private FilterTeamAlbumTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are six LiveData slots, 0 to 5, one for each case in onFieldChange.
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[4];
        // Makes this binding the include's parent, so a rebind requested by the include goes
        // through this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.alibaba.ib.camera.mark.databinding.FilterTitleItemBinding) bindings[6];
        setContainedBinding(this.mboundView31);
        setRootTag(root);
        // listeners
        mCallback3 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass reads every source and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every read mask and alone gates listener attachment, so assigning it
                // covers every narrower bit.
                mDirtyFlags = 0x200L;
        }
        // Invalidating the includes makes them redraw completely on the next pass.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        mboundView31.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits under the shared lock, then asks each include; the first one with
        // pending work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 10, 12 and 7 go to the setters. Other ids return false, and a value of the wrong
        // type fails at the cast.
        boolean variableSet = true;
        if (10 == variableId) {
            setFilterViewModel((com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel) variable);
        }
        else if (7 == variableId) {
            setEvent((com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel FilterViewModel) {
        this.mFilterViewModel = FilterViewModel;
        synchronized(this) {
            // Bit 0x40 lies in masks 0x242, 0x244 and 0x248, so all three status LiveData of the
            // new filter view model are re-read and re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 lies in masks 0x281, 0x280, 0x290 and 0x2a0, so all three filter models,
            // the labels and the member frame's visibility are refreshed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // No mask in executeBindings contains 0x100. mEvent is read only when a click is
            // handled, so this bit just schedules a pass that pushes nothing.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to each include so their observation follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to bits as follows: 0 date 0x1, 1 reset 0x2, 2 project status 0x4, 3 time
        // status 0x8, 4 project filter 0x10, 5 member filter 0x20. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDateFilter((androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel>) object, fieldId);
            case 1 :
                return onChangeFilterViewModelResetStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeFilterViewModelPersonProjectStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFilterViewModelPersonTimeStatus((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelProjectFilter((androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel>) object, fieldId);
            case 5 :
                return onChangeViewModelMemberFilter((androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDateFilter(androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> ViewModelDateFilter, int fieldId) {
        // LiveData updates arrive with fieldId 0; any other field id leaves the flags untouched
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelResetStatus(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelResetStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelPersonProjectStatus(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelPersonProjectStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilterViewModelPersonTimeStatus(androidx.lifecycle.LiveData<java.lang.Boolean> FilterViewModelPersonTimeStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProjectFilter(androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> ViewModelProjectFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMemberFilter(androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> ViewModelMemberFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step means a change during the pass sets
            // new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once so that setters running concurrently cannot
        // change them mid-pass.
        com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel filterViewModel = mFilterViewModel;
        com.alibaba.ib.camera.mark.biz.album.viewmodel.TeamAlbumViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelResetStatus = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelPersonProjectStatus = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> filterViewModelPersonTimeStatus = null;
        java.lang.Boolean filterViewModelResetStatusGetValue = null;
        java.lang.Boolean filterViewModelPersonProjectStatusGetValue = null;
        java.lang.Boolean filterViewModelPersonTimeStatusGetValue = null;
        androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> viewModelDateFilter = null;
        androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> viewModelProjectFilter = null;
        androidx.lifecycle.LiveData<com.alibaba.ib.camera.mark.core.model.entity.FilterModel> viewModelMemberFilter = null;
        com.alibaba.ib.camera.mark.core.model.entity.FilterModel viewModelDateFilterGetValue = null;
        com.alibaba.ib.camera.mark.core.model.entity.FilterModel viewModelProjectFilterGetValue = null;
        com.alibaba.ib.camera.mark.core.model.entity.FilterModel viewModelMemberFilterGetValue = null;
        boolean viewModelIsTeamMember = false;
        java.lang.String textViewAndroidStringProjectViewModelIsTeamMemberViewTIBTeamLabelViewTIBProjectLabel = null;
        java.lang.String dateTitle = null;
        java.lang.String memberTitle = null;

        // 0x24e combines 0x200, 0x40, 0x8, 0x4 and 0x2. For example, if resetStatus alone changes,
        // the flags are 0x2; only the 0x242 block matches, so only mboundView31's selected state
        // is pushed.
        if ((dirtyFlags & 0x24eL) != 0) {
            if ((dirtyFlags & 0x242L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.resetStatus
                    filterViewModelResetStatus = filterViewModel.getResetStatus();
                }
                // Moves slot 1 onto the current LiveData; passing null when there is no filter
                // view model stops observation for that slot.
                updateLiveDataRegistration(1, filterViewModelResetStatus);


                if (filterViewModelResetStatus != null) {
                    // read filterViewModel.resetStatus.getValue()
                    filterViewModelResetStatusGetValue = filterViewModelResetStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x244L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.personProjectStatus
                    filterViewModelPersonProjectStatus = filterViewModel.getPersonProjectStatus();
                }
                updateLiveDataRegistration(2, filterViewModelPersonProjectStatus);


                if (filterViewModelPersonProjectStatus != null) {
                    // read filterViewModel.personProjectStatus.getValue()
                    filterViewModelPersonProjectStatusGetValue = filterViewModelPersonProjectStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x248L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.personTimeStatus
                    filterViewModelPersonTimeStatus = filterViewModel.getPersonTimeStatus();
                }
                updateLiveDataRegistration(3, filterViewModelPersonTimeStatus);


                if (filterViewModelPersonTimeStatus != null) {
                    // read filterViewModel.personTimeStatus.getValue()
                    filterViewModelPersonTimeStatusGetValue = filterViewModelPersonTimeStatus.getValue();
                }
            }
        }
        // 0x2b1 combines 0x200 refresh, 0x80 view model, 0x20 member filter, 0x10 project filter
        // and 0x1 date filter.
        if ((dirtyFlags & 0x2b1L) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dateFilter
                    viewModelDateFilter = viewModel.getDateFilter();
                }
                updateLiveDataRegistration(0, viewModelDateFilter);


                if (viewModelDateFilter != null) {
                    // read viewModel.dateFilter.getValue()
                    viewModelDateFilterGetValue = viewModelDateFilter.getValue();
                }
            }
            // This block runs only with a non-null view model. Otherwise every label stays null
            // and viewModelIsTeamMember stays false, which hides mboundView3 below.
            if ((dirtyFlags & 0x280L) != 0 && viewModel != null) {
                // read viewModel.isTeamMember()
                viewModelIsTeamMember = viewModel.isTeamMember();
                memberTitle = "\u6210\u5458";
                // isTeamMember chooses between two fixed labels for the first item.
                textViewAndroidStringProjectViewModelIsTeamMemberViewTIBTeamLabelViewTIBProjectLabel = viewModel.isTeamMember() ? "\u56e2\u961f" : "\u9879\u76ee";
                dateTitle = "\u65e5\u671f";
            }
            if ((dirtyFlags & 0x290L) != 0) {

                if (viewModel != null) {
                    // read viewModel.projectFilter
                    viewModelProjectFilter = viewModel.getProjectFilter();
                }
                updateLiveDataRegistration(4, viewModelProjectFilter);


                if (viewModelProjectFilter != null) {
                    // read viewModel.projectFilter.getValue()
                    viewModelProjectFilterGetValue = viewModelProjectFilter.getValue();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.memberFilter
                    viewModelMemberFilter = viewModel.getMemberFilter();
                }
                updateLiveDataRegistration(5, viewModelMemberFilter);


                if (viewModelMemberFilter != null) {
                    // read viewModel.memberFilter.getValue()
                    viewModelMemberFilterGetValue = viewModelMemberFilter.getValue();
                }
            }
        }

        // Listeners are attached once per full refresh; they read mEvent when a click happens, so
        // they need no rebinding.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView11.titleView.setOnClickListener(mCallback1);
            this.mboundView21.titleView.setOnClickListener(mCallback3);
            this.mboundView31.titleView.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            this.mboundView11.setFilterModel(viewModelProjectFilterGetValue);
        }
        // 0x280 holds no LiveData bit, so labels and the member frame's visibility change only on
        // a full refresh or when a new view model is set.
        if ((dirtyFlags & 0x280L) != 0) {
            this.mboundView11.setTitle(textViewAndroidStringProjectViewModelIsTeamMemberViewTIBTeamLabelViewTIBProjectLabel);
            this.mboundView21.setTitle(dateTitle);
            ViewBindingAdapters.setVisible(this.mboundView3, viewModelIsTeamMember);
            this.mboundView31.setTitle(memberTitle);
        }
        if ((dirtyFlags & 0x244L) != 0) {
            this.mboundView11.setSelected(filterViewModelPersonProjectStatusGetValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.mboundView21.setFilterModel(viewModelDateFilterGetValue);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            this.mboundView21.setSelected(filterViewModelPersonTimeStatusGetValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            this.mboundView31.setFilterModel(viewModelMemberFilterGetValue);
        }
        // The member item's selected state follows resetStatus, the LiveData in slot 1.
        if ((dirtyFlags & 0x242L) != 0) {
            this.mboundView31.setSelected(filterViewModelResetStatusGetValue);
        }
        // The includes run last so that the values set on them above are applied in this pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView31);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with; an unknown id does nothing, and a null
        // event drops the click in every case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event event = mEvent;



                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    // Id 1, from the first item, toggles person-project through the fragment's
                    // filter view model.
                    event.getFragment().getFilterViewModel().togglePersonProject();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event event = mEvent;



                eventJavaLangObjectNull = (event) != (null);
                if (eventJavaLangObjectNull) {


                    // Id 2 copies the album's date range type and start and end times into the
                    // filter view model before toggleTimeStatus runs, so the toggle sees the range
                    // now applied.
                    event.getFragment().getFilterViewModel().setTimeRange(event.getFragment().getViewModel().getDateRangeType(), event.getFragment().getViewModel().getStartTime(), event.getFragment().getViewModel().getEndTime());

                    event.getFragment().getFilterViewModel().toggleTimeStatus();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // event != null
                boolean eventJavaLangObjectNull = false;
                // event
                com.alibaba.ib.camera.mark.biz.album.ui.TeamAlbumFragment.Event event = mEvent;



                eventJavaLangObjectNull = (event) != (null);
                // ignore repeated clicks within one second
                if (eventJavaLangObjectNull && !ViewBindingAdapters.isFastClick(event.getFragment().getView(), 1000L)) {


                    MPaaSConfig mpaasConfig = MPaaSConfig.INSTANCE;
                    // The config service is asked to load before the key is read.
                    MPConfigService.loadConfigImmediately(0);

                    // The value is read as a JSON string whose content is itself a JSON object
                    // keyed by environment name. The first parse unwraps the string and the second
                    // reads the entry for EnvStore's current name; for example, with unwrapped
                    // text {"env1":"a","env2":"b"} and environment env2, url is b.
                    String urlJson = MPConfigService.getConfig("member_filter_url");
                    String jsonUrl = TextUtils.isEmpty(urlJson) ? null : JSON.parseObject(urlJson, String.class);
                    String url = jsonUrl == null || jsonUrl.length() == 0 ? null : JSON.parseObject(jsonUrl).getString(EnvStore.getInstance().getEnvName());
                    // An empty config value, empty unwrapped text or a missing environment key all
                    // leave url empty, and the built-in address is used.
                    if (TextUtils.isEmpty(url)) {
                        url = "https://members.example/index.html" +
                            "#/memberSelector";
                    }

                    // The bundle carries the page title, an id, and the filter view model's member
                    // names under the keys defaultTitle, id and list.
                    Bundle bundle = new Bundle();

                    TeamAlbumFragment fragment = event.getFragment();
                    bundle.putString("defaultTitle", "选择拍摄人");
                    bundle.putString("id", "APP_ID_PLACEHOLDER");
                    bundle.putSerializable("list", fragment.getFilterViewModel().getMemberNames());

                    // Opens the address with the bundle; this handler receives nothing back from
                    // the page.
                    MPNebula.startUrl(url, bundle);


                }
                break;
            }
        }
    }
}
