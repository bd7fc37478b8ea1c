/*
 * Binds the worktable screen's views to a WorkTableViewModel and to a click event holder. The
 * constructor maps the inflated layout into a 20-slot array, hands the views to the superclass and
 * requests a first pass. Setters, LiveData change callbacks and invalidateAll each set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the view-model values whose bits are set, and pushes them into the views.
 * Clicks on iconThird and llTabWorkbench come back through _internalCallbackOnClick, which
 * forwards them to the host activity through the event's fragment.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.R;

import common.utils.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Implements the click Listener so the two OnClickListener objects built in the constructor can
 * route clicks back into _internalCallbackOnClick together with their source ids.
 */
public class FragmentWorktableBindingImpl extends FragmentWorktableBinding implements com.alibaba.ib.camera.mark.generated.callback.OnClickListener.Listener {

    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * slots 9 to 19. mapBindings uses this map to find those views so the constructor can pass
     * them to the superclass. Some keys are written as literal id values and others through R
     * references.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131298072, 9);
        sViewsWithIds.put(2131297268, 10);
        sViewsWithIds.put(R.id.loading_progress, 11);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.v_badge_bg, 12);
        sViewsWithIds.put(2131297597, 13);
        sViewsWithIds.put(2131296572, 14);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.ll_wt_work_table, 15);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.iv_wt_work_table, 16);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.tv_wt_work_table, 17);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.iv_wt_setting, 18);
        sViewsWithIds.put(com.alibaba.ib.camera.mark.R.id.tv_wt_setting, 19);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Forwards clicks on iconThird with source id 1.
     */
    @Nullable
    public final View.OnClickListener mCallback5;
    /**
     * Forwards clicks on llTabWorkbench with source id 2.
     */
    @Nullable
    public final View.OnClickListener mCallback6;

    /**
     * The 20 passed to mapBindings is the slot count. Slots 0 to 8 hold the root and the eight
     * views whose tags are cleared below, and slots 9 to 19 come from sViewsWithIds.
     */
    public FragmentWorktableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    /**
     * The 3 is the number of local observable slots, matching the LiveData registrations 0 to 2
     * made in executeBindings and dispatched by onFieldChange. Each cast relies on its slot
     * holding the view type the layout declares there; a mismatch throws ClassCastException here.
     */
    private FragmentWorktableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.BadgeTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[12]
            , (com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView) bindings[9]
            );
        // mapBindings located these views through their tags. Setting the tags to null drops those
        // markers once the views are held in fields.
        this.badgeTextView.setTag(null);
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.iconThird.setTag(null);
        this.itemActionContainer.setTag(null);
        this.llTabWorkbench.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.projectPicker.setTag(null);
        this.tvWorktableCaption.setTag(null);
        // Storing this binding on the root under the dataBinding id lets code that holds only the
        // root view look the binding up again.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback5 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.alibaba.ib.camera.mark.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass, which draws the initial state and attaches the listeners.
        // The all-ones start value of mDirtyFlags, set by the field initializer before this body
        // runs, is replaced here by 0x20.
        invalidateAll();
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 currentProject value, 0x2 unreadCount value, 0x4
     * hasUnreadMessage value, 0x8 event, 0x10 viewModel, 0x20 full refresh. Every mask tested in
     * executeBindings includes 0x20. So assigning 0x20 alone, rather than OR-ing it in, still
     * covers any pending bits, redraws every view and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. executeBindings zeroes the flags, so this
     * turns false after a pass until the next setter call or LiveData change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes variable id 7 to setEvent and 37 to setViewModel. Any other id is ignored, and
     * returning false tells the caller this layout has no such variable. A wrong object type for a
     * known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setEvent((com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.BindingEvent) variable);
        }
        else if (37 == variableId) {
            setViewModel((com.alibaba.ib.camera.mark.biz.worktable.viewmodel.WorkTableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in no mask tested by executeBindings, so a new event redraws nothing. The event
     * only matters when a click handler reads mEvent.
     */
    @Override
    public void setEvent(@Nullable com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.BindingEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x10 falls in masks 0x31, 0x30, 0x32 and 0x34. A new view model therefore rereads and
     * re-registers all three LiveData values and recomputes the workbench styling.
     */
    @Override
    public void setViewModel(@Nullable com.alibaba.ib.camera.mark.biz.worktable.viewmodel.WorkTableViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration: 0 is currentProject, 1
     * is unreadCount and 2 is hasUnreadMessage. Returning true marks the change as handled so that
     * a rebind follows. Unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentProject((androidx.lifecycle.MutableLiveData<com.alibaba.ib.camera.mark.core.network.entity.ProjectModel>) object, fieldId);
            case 1 :
                return onChangeViewModelUnreadCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelHasUnreadMessage((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, which redraws just the caption text. Any other field id leaves
     * the flags alone and returns false.
     */
    private boolean onChangeViewModelCurrentProject(androidx.lifecycle.MutableLiveData<com.alibaba.ib.camera.mark.core.network.entity.ProjectModel> ViewModelCurrentProject, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, setting bit 0x2, which drives only the badge number.
     */
    private boolean onChangeViewModelUnreadCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelUnreadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, setting bit 0x4, which drives only the badge visibility.
     */
    private boolean onChangeViewModelHasUnreadMessage(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasUnreadMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing mDirtyFlags under the lock means a change that arrives mid-pass sets
     * fresh bits and causes another pass instead of being lost. Each block below runs only when
     * its mask meets a set bit. For example, 0x10 alone runs all four view-model blocks, while 0x2
     * alone runs only the 0x32 block.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentProjectGetValueGetProjectName = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadCountGetValue2 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> hasUnreadMessage = null;
        int viewModelIsPublicWorkbenchViewColorAttrLightGray = 0;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableIconSecond = null;
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableIconFirst = null;
        android.graphics.drawable.Drawable projectPickerDrawable = null;
        android.graphics.drawable.Drawable itemActionContainerBackground = null;
        com.alibaba.ib.camera.mark.core.network.entity.ProjectModel viewModelCurrentProjectGetValue = null;
        // Every block reads this one local, so all the values of a single pass come from the same
        // view model.
        com.alibaba.ib.camera.mark.biz.worktable.viewmodel.WorkTableViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.alibaba.ib.camera.mark.core.network.entity.ProjectModel> viewModelCurrentProject = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench = false;
        java.lang.Integer viewModelUnreadCountGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue1 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelUnreadCount = null;

        // 0x37 leaves out the event bit 0x8, so an event-only change skips every value read.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentProject
                        viewModelCurrentProject = viewModel.getCurrentProject();
                    }
                    // This call is made even with null, so slot 0 follows whichever LiveData the
                    // current view model exposes and the previously observed one stops driving
                    // onFieldChange.
                    updateLiveDataRegistration(0, viewModelCurrentProject);


                if (viewModelCurrentProject != null) {
                    // read viewModel.currentProject.getValue()
                    viewModelCurrentProjectGetValue = viewModelCurrentProject.getValue();
                }


                // A null view model, LiveData or value leaves the name null, and setText receives
                // null.
                if (viewModelCurrentProjectGetValue != null) {
                    // read viewModel.currentProject.getValue().getProjectName()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentProjectGetValueGetProjectName = viewModelCurrentProjectGetValue.getProjectName();
                }
            }
            // Styling depends only on isPublicWorkbench, a plain getter rather than a LiveData. It
            // is reread only on a new view model or a full refresh, and a null view model counts
            // as false.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPublicWorkbench()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench = viewModel.isPublicWorkbench();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                    // true selects icon_black_down, ic_main_icon, ic_msg, text_black and
                    // bg_worktable_head_public. false selects icon_white_down, ic_main_icon_white,
                    // ic_msg_white, gray_to_white and bg_worktable_head.
                    projectPickerDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(projectPicker.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench ? com.alibaba.ib.camera.mark.R.drawable.icon_black_down : com.alibaba.ib.camera.mark.R.drawable.icon_white_down);
                    androidxAppCompatResourcesGetDrawableIconSecond = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconSecond.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench ? com.alibaba.ib.camera.mark.R.drawable.ic_main_icon : com.alibaba.ib.camera.mark.R.drawable.ic_main_icon_white);
                    // This local holds the caption color resolved from text_black or
                    // gray_to_white. It is applied to tvWorktableCaption at the end of the pass.
                    viewModelIsPublicWorkbenchViewColorAttrLightGray = androidx.databinding.ViewDataBinding.getColorFromResource(tvWorktableCaption, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench ? com.alibaba.ib.camera.mark.R.color.text_black : com.alibaba.ib.camera.mark.R.color.gray_to_white);
                    androidxAppCompatResourcesGetDrawableIconFirst = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconFirst.getContext(), androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench ? com.alibaba.ib.camera.mark.R.drawable.ic_msg : com.alibaba.ib.camera.mark.R.drawable.ic_msg_white);
                    itemActionContainerBackground = androidxDatabindingViewDataBindingSafeUnboxViewModelIsPublicWorkbench ? androidx.appcompat.content.res.AppCompatResources.getDrawable(itemActionContainer.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_worktable_head_public) : androidx.appcompat.content.res.AppCompatResources.getDrawable(itemActionContainer.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_worktable_head);
            }
            // safeUnbox turns a null count, including one caused by a missing view model or
            // LiveData, into 0, so setBadgeNum always receives an int.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreadCount
                        viewModelUnreadCount = viewModel.getUnreadCount();
                    }
                    updateLiveDataRegistration(1, viewModelUnreadCount);


                if (viewModelUnreadCount != null) {
                    // read viewModel.unreadCount.getValue()
                    viewModelUnreadCountGetValue = viewModelUnreadCount.getValue();
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unreadCount.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadCountGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnreadCountGetValue);
            }
            // hasUnreadMessage is re-registered in slot 2 on every pass that reaches this block,
            // so a new view model swaps the observed LiveData.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasUnreadMessage
                        hasUnreadMessage = viewModel.getHasUnreadMessage();
                    }
                    updateLiveDataRegistration(2, hasUnreadMessage);


                // A null flag unboxes to false before it is negated, so setGone receives true.
                if (hasUnreadMessage != null) {
                    // read viewModel.hasUnreadMessage.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue = hasUnreadMessage.getValue();
                }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasUnreadMessage.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue));
            }
        }
        // Badge number and badge visibility hang on separate bits, so either LiveData can change
        // without touching the other property.
        if ((dirtyFlags & 0x32L) != 0) {

            com.alibaba.ib.camera.mark.core.uikit.widget.customview.BadgeTextViewKt.setBadgeNum(this.badgeTextView, androidxDatabindingViewDataBindingSafeUnboxViewModelUnreadCountGetValue2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // setGone receives the negated flag: an unread value of true gives false and the badge
            // shows, while false gives true and the badge is hidden.
            ViewBindingAdapters.setGone(this.badgeTextView, androidxDatabindingViewDataBindingSafeUnboxHasUnreadMessageGetValue1);
        }
        // Applies the five styling values from the 0x30 block. Both use the same mask, so a value
        // is never applied without being computed in the same pass.
        if ((dirtyFlags & 0x30L) != 0) {

            this.iconFirst.setImageDrawable(androidxAppCompatResourcesGetDrawableIconFirst);
            this.iconSecond.setImageDrawable(androidxAppCompatResourcesGetDrawableIconSecond);
            this.itemActionContainer.setBackground(itemActionContainerBackground);
            this.projectPicker.setImageDrawable(projectPickerDrawable);
            this.tvWorktableCaption.setTextColor(viewModelIsPublicWorkbenchViewColorAttrLightGray);
        }
        // The listener objects never change, so they are attached only on a full refresh, which
        // the constructor triggers. Later partial passes leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {

            this.iconThird.setOnClickListener(mCallback5);
            this.llTabWorkbench.setOnClickListener(mCallback6);
        }
        // The caption takes its text under mask 0x31 but its color under 0x30. A new
        // currentProject value therefore changes the text and leaves the color.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tvWorktableCaption, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentProjectGetValueGetProjectName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor: 1 for iconThird
        // and 2 for llTabWorkbench.
        switch (sourceId) {
            case 1: {
                // event
                com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.BindingEvent event = mEvent;
                // The click does nothing when no event is set, or when the fragment's activity is
                // null or does not implement WorkTableFragmentAction; instanceof is false for
                // null.
                if (event != null
                        && event.fragment.getActivity() instanceof com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.WorkTableFragmentAction) {
                    ((com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.WorkTableFragmentAction) event.fragment.getActivity()).onBackRequested();
                }
                break;
            }
            case 2: {
                // event
                com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.BindingEvent event = mEvent;
                // Same checks as case 1, but this case calls onWorkbenchRefresh.
                if (event != null
                        && event.fragment.getActivity() instanceof com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.WorkTableFragmentAction) {
                    ((com.alibaba.ib.camera.mark.biz.worktable.WorkTableFragment.WorkTableFragmentAction) event.fragment.getActivity()).onWorkbenchRefresh();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
