/*
 * Binds the normal-size camera top bar to four variables: a CameraTopViewModel, a CameraViewModel,
 * a WatermarkViewModel and a CameraFragment.Event. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads the variables and their LiveData, works out visibility, icons and text, and pushes them to
 * the views. The included rb_task_type binding gets the same variables and is rebound at the end
 * of each pass. Clicks on six views go through one callback method that picks an action by source
 * id.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.model.IBApp;
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel;
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

/**
 * Implements OnClickListener.Listener so that each mCallback object, built with a fixed id, calls
 * back into _internalCallbackOnClick with that id.
 */
public class CameraTopNormalBindingImpl extends CameraTopNormalBinding implements OnClickListener.Listener {

    /**
     * The root view (index 0) includes rb_task_type, and its binding lands in slot 18 of the
     * 24-slot bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0,
            new String[] {"rb_task_type"},
            new int[] {18},
            new int[] {R.layout.rb_task_type});
        // These views have ids but no expressions. mapBindings puts them in slots 19 to 23 so the
        // superclass constructor can receive them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_more, 19);
        sViewsWithIds.put(R.id.iv_more, 20);
        sViewsWithIds.put(R.id.tv_more, 21);
        sViewsWithIds.put(R.id.iv_camera, 22);
        sViewsWithIds.put(R.id.tv_camera, 23);
    }
    /**
     * Holds one bit per tracked source, named in the flag mapping at the end of the class. Bits
     * above 13 are only ever set on the local copy inside executeBindings. The field starts with
     * every bit set, and the constructor's invalidateAll replaces that with bit 13. Every access
     * after construction holds the lock on this.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Group mboundView1;
    /**
     * Group from slot 2. It is shown when the top view model reports a workbench client or the
     * camera view model's hasFlag returns true.
     */
    @NonNull
    public final Group mboundView2;
    /**
     * Layout from slot 3, shown only while the camera view model's stabilization LiveData holds
     * true.
     */
    @NonNull
    public final ConstraintLayout mboundView3;
    // variables
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback3;

    /**
     * mapBindings walks the inflated root and fills a 24-slot array with views and the included
     * binding. It uses sIncludes and sViewsWithIds to know where each one goes.
     */
    public CameraTopNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CameraTopNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable slots, matching cases 0 to 8 of onFieldChange.
        // The remaining arguments hand the mapped slots to the superclass fields in its parameter
        // order.
        super(bindingComponent, root, 9
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[22]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (ImageView) bindings[7]
            , (ImageView) bindings[20]
            , (TextView) bindings[8]
            , (ImageView) bindings[6]
            , (RbTaskTypeBinding) bindings[18]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[21]
            , (TextView) bindings[5]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[15]
            , (View) bindings[19]
            , (View) bindings[10]
            );
        // Clears the tag each view carried for mapping; setRootTag then marks the root with this
        // binding.
        this.appLayout.setTag(null);
        this.ivBack.setTag(null);
        this.ivFlash.setTag(null);
        this.ivLocation.setTag(null);
        this.ivWorkbench.setTag(null);
        this.tvAppName.setTag(null);
        this.ivAppArrow.setTag(null);
        // Registers the included rb_task_type binding as contained by this one.
        setContainedBinding(this.taskTypeBinding);
        this.rootLayout.setTag(null);
        this.mboundView1 = (Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Group) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvFlash.setTag(null);
        this.tvLocation.setTag(null);
        this.tvTeam.setTag(null);
        this.vCamera.setTag(null);
        this.vFlash.setTag(null);
        this.vLocation.setTag(null);
        this.vTeam.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Marks everything dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags rather than OR-ing them in. Bit 13 alone is enough because every mask
        // tested in executeBindings includes 0x2000, so one pass refreshes every view and
        // reattaches the click listeners.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The included binding is invalidated as well, so it does a full pass of its own.
        taskTypeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any own bit is set or the included binding has pending work. Own
        // flags are read under the lock; the child is asked outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (taskTypeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included binding so its LiveData is observed under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        taskTypeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id here is the one its setter passes to notifyPropertyChanged. Any other id changes
        // nothing and returns false, so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (4 == variableId) {
            setCameraTopViewModel((CameraTopViewModel) variable);
        }
        else if (7 == variableId) {
            setEvent((CameraFragment.Event) variable);
        }
        else if (36 == variableId) {
            setWatermarkViewModel((WatermarkViewModel) variable);
        }
        else if (5 == variableId) {
            setCameraViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraTopViewModel(@Nullable CameraTopViewModel TopViewModel) {
        // Stores the view model, marks bit 9 (0x200), notifies property 4 and schedules a rebind.
        // Its LiveData are re-read and re-registered in executeBindings, not here.
        this.mCameraTopViewModel = TopViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    @Override
    public void setCameraViewModel(@Nullable CameraViewModel CameraViewModel) {
        // Marks bit 12. That re-reads the ultra-wide, mode and stabilization LiveData, and hands
        // the new model to the included binding.
        this.mCameraViewModel = CameraViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
    @Override
    public void setEvent(@Nullable CameraFragment.Event Event) {
        // Marks bit 10, which only forwards the event to the included binding. Click handlers read
        // mEvent at click time, so a new event applies to clicks at once.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public void setWatermarkViewModel(@Nullable WatermarkViewModel WatermarkViewModel) {
        // Marks bit 11. The watermark view model is used only by being forwarded to the included
        // binding.
        this.mWatermarkViewModel = WatermarkViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, or 2 for the included
        // binding, and each case marks the matching low bit. Returning true tells the framework to
        // schedule a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTopViewModelLocationMode((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeTopViewModelPanelIsShow((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTaskTypeBinding((RbTaskTypeBinding) object, fieldId);
            case 3 :
                return onChangeCameraViewModelUltraWideEnabled((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeTopViewModelFlashMode((LiveData<FlashMode>) object, fieldId);
            case 5 :
                return onChangeTopViewModelWorkbenchEnabled((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeCameraViewModelMode((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeTopViewModelSelectedTeam((LiveData<FilterModel>) object, fieldId);
            case 8 :
                return onChangeCameraViewModelStabilizationEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observed value changed. Any other field id is ignored and returns
     * false, so no rebind follows; the handlers below follow the same rule.
     */
    private boolean onChangeTopViewModelLocationMode(LiveData<Integer> TopViewModelLocationMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 redraws only the app arrow.
     */
    private boolean onChangeTopViewModelPanelIsShow(LiveData<Boolean> TopViewModelPanelIsShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTaskTypeBinding(RbTaskTypeBinding TaskTypeBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 drives only rootLayout visibility.
     */
    private boolean onChangeCameraViewModelUltraWideEnabled(LiveData<Boolean> CameraViewModelUltraWideEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 re-reads the flash mode for the flash icon and text.
     */
    private boolean onChangeTopViewModelFlashMode(LiveData<FlashMode> TopViewModelFlashMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 redraws appLayout and the workbench icon.
     */
    private boolean onChangeTopViewModelWorkbenchEnabled(LiveData<Boolean> TopViewModelWorkbenchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 re-checks the mode bit, hasFlag and every visibility derived from them.
     */
    private boolean onChangeCameraViewModelMode(LiveData<Integer> CameraViewModelMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 refreshes the team name.
     */
    private boolean onChangeTopViewModelSelectedTeam(LiveData<FilterModel> TopViewModelSelectedTeam, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 re-checks stabilization, hasFlag and the visibilities derived from them.
     */
    private boolean onChangeCameraViewModelStabilizationEnabled(LiveData<Boolean> CameraViewModelStabilizationEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives while this pass runs
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The variables are read into locals once, so the whole pass works on one consistent set
        // even if a setter runs meanwhile.
        CameraTopViewModel topViewModel = mCameraTopViewModel;
        CameraFragment.Event event = mEvent;
        WatermarkViewModel watermarkViewModel = mWatermarkViewModel;
        CameraViewModel cameraViewModel = mCameraViewModel;
        String appShortName;
        int locationMode;
        Drawable arrowDrawable;
        boolean notWorkbenchClient;
        FlashMode flashMode;
        boolean workbenchEnabled;
        boolean workbenchDisabled;
        String teamName;
        boolean workbenchClient;
        // 0x33f3 covers every bit that affects a value read from the top view model: bits 0, 1, 4
        // to 9, 12 and 13. When none is set, the values below fall back to null, 0 or false.
        if ((dirtyFlags & 0x33f3L) != 0L) {
            if ((dirtyFlags & 0x2200L) != 0L) {
                IBApp currentApp;
                // A null view model gives a null app and so a null name. Each lookup below has the
                // same null fallback.
                if (topViewModel != null) {
                    currentApp = topViewModel.findCurrentApp();
                } else {
                    currentApp = null;
                }
                if (currentApp != null) {
                    appShortName = currentApp.getShortName();
                } else {
                    appShortName = null;
                }
            } else {
                appShortName = null;
            }
            if ((dirtyFlags & 0x2201L) != 0L) {
                LiveData topViewModelLocationMode;
                if (topViewModel != null) {
                    topViewModelLocationMode = topViewModel.getLocationMode();
                } else {
                    topViewModelLocationMode = null;
                }
                // Registering in slot 0 points observation at the current LiveData, so a later
                // value change arrives through onFieldChange case 0.
                updateLiveDataRegistration(0, topViewModelLocationMode);
                // safeUnbox turns a null LiveData or a null value into 0, which becomes the
                // location mode.
                locationMode = ViewDataBinding.safeUnbox(topViewModelLocationMode != null ? (Integer) topViewModelLocationMode.getValue() : null);
            } else {
                locationMode = 0;
            }
            long panelFlags = dirtyFlags & 0x2202L;
            if (panelFlags != 0L) {
                LiveData topViewModelPanelIsShow;
                if (topViewModel != null) {
                    topViewModelPanelIsShow = topViewModel.getPanelExpanded();
                } else {
                    topViewModelPanelIsShow = null;
                }
                updateLiveDataRegistration(1, topViewModelPanelIsShow);
                boolean panelShown = ViewDataBinding.safeUnbox(topViewModelPanelIsShow != null ? (Boolean) topViewModelPanelIsShow.getValue() : null);
                if (panelFlags != 0L) {
                    dirtyFlags |= panelShown ? 131072L : 65536L;
                }
                Context context;
                int arrowResId;
                // An expanded panel shows the up arrow. A collapsed or null value (null unboxes to
                // false) shows the down arrow. The drawable is resolved against the arrow view's
                // context.
                if (panelShown) {
                    context = this.ivAppArrow.getContext();
                    arrowResId = R.drawable.ic_arrow_gray_up;
                } else {
                    context = this.ivAppArrow.getContext();
                    arrowResId = R.drawable.ic_arrow_gray_down;
                }
                arrowDrawable = AppCompatResources.getDrawable(context, arrowResId);
            } else {
                arrowDrawable = null;
            }
            // 0x3340 (bits 6, 8, 9, 12, 13) is the set shared by every value that mixes camera
            // mode or stabilization with the workbench-client check. The client check is therefore
            // refreshed whenever any of them changes.
            long clientFlags = dirtyFlags & 0x3340L;
            if (clientFlags != 0L) {
                if (topViewModel != null) {
                    workbenchClient = topViewModel.isWorkbenchClient();
                } else {
                    workbenchClient = false;
                }
                notWorkbenchClient = !workbenchClient;
                if (clientFlags != 0L) {
                    if (notWorkbenchClient) {
                        // Bit 25 marks a non-client pass. It is tested below to decide whether
                        // stabilization feeds notClientNotStabilized.
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                workbenchClient = false;
                notWorkbenchClient = false;
            }
            if ((dirtyFlags & 0x2210L) != 0L) {
                LiveData topViewModelFlashMode;
                if (topViewModel != null) {
                    topViewModelFlashMode = topViewModel.getFlashMode();
                } else {
                    topViewModelFlashMode = null;
                }
                // Flash mode is kept as the raw value, possibly null, and the icon and text
                // adapters receive it as is.
                updateLiveDataRegistration(4, topViewModelFlashMode);
                if (topViewModelFlashMode != null) {
                    flashMode = (FlashMode) topViewModelFlashMode.getValue();
                } else {
                    flashMode = null;
                }
            } else {
                flashMode = null;
            }
            long workbenchFlags = dirtyFlags & 0x2220L;
            if (workbenchFlags != 0L) {
                LiveData topViewModelWorkbenchEnabled;
                if (topViewModel != null) {
                    topViewModelWorkbenchEnabled = topViewModel.getWorkbenchEnabled();
                } else {
                    topViewModelWorkbenchEnabled = null;
                }
                updateLiveDataRegistration(5, topViewModelWorkbenchEnabled);
                workbenchEnabled = ViewDataBinding.safeUnbox(topViewModelWorkbenchEnabled != null ? (Boolean) topViewModelWorkbenchEnabled.getValue() : null);
                // Bit 20 is set when the workbench is enabled and bit 21 when it is disabled. Bit
                // 20 later makes the pass re-read the client state for the workbench icon.
                workbenchDisabled = !workbenchEnabled;
                if (workbenchFlags != 0L) {
                    dirtyFlags |= workbenchDisabled ? 2097152L : 1048576L;
                }
            } else {
                workbenchEnabled = false;
                workbenchDisabled = false;
            }
            if ((dirtyFlags & 0x2280L) != 0L) {
                LiveData topViewModelSelectedTeam;
                if (topViewModel != null) {
                    topViewModelSelectedTeam = topViewModel.getSelectedTeam();
                } else {
                    topViewModelSelectedTeam = null;
                }
                updateLiveDataRegistration(7, topViewModelSelectedTeam);
                FilterModel selectedTeam;
                if (topViewModelSelectedTeam != null) {
                    selectedTeam = (FilterModel) topViewModelSelectedTeam.getValue();
                } else {
                    selectedTeam = null;
                }
                // The team name is null when the view model, the LiveData or its value is null;
                // otherwise it is whatever getName returns.
                if (selectedTeam != null) {
                    teamName = selectedTeam.getName();
                } else {
                    teamName = null;
                }
            } else {
                teamName = null;
            }
        } else {
            appShortName = null;
            teamName = null;
            arrowDrawable = null;
            flashMode = null;
            workbenchEnabled = false;
            workbenchDisabled = false;
            locationMode = 0;
            workbenchClient = false;
            notWorkbenchClient = false;
        }
        boolean backVisible;
        boolean hasFlag;
        boolean stabilizationEnabled;
        boolean modeFlagSet;
        boolean ultraWideEnabled;
        // 0x3348 adds bit 3 (ultra-wide) to the mode and stabilization set. backVisible defaults
        // to true whenever this section runs.
        if ((dirtyFlags & 0x3348L) != 0L) {
            if ((dirtyFlags & 0x3008L) != 0L) {
                LiveData cameraViewModelUltraWideEnabled;
                if (cameraViewModel != null) {
                    cameraViewModelUltraWideEnabled = cameraViewModel.getUltraWideEnabled();
                } else {
                    cameraViewModelUltraWideEnabled = null;
                }
                // Slot 3 observes the ultra-wide LiveData, which alone controls rootLayout
                // visibility.
                updateLiveDataRegistration(3, cameraViewModelUltraWideEnabled);
                ultraWideEnabled = ViewDataBinding.safeUnbox(cameraViewModelUltraWideEnabled != null ? (Boolean) cameraViewModelUltraWideEnabled.getValue() : null);
            } else {
                ultraWideEnabled = false;
            }
            long modeFlags = dirtyFlags & 0x3340L;
            if (modeFlags != 0L) {
                LiveData cameraViewModelStabilizationEnabled;
                LiveData cameraViewModelMode;
                if (cameraViewModel != null) {
                    cameraViewModelMode = cameraViewModel.getModeLive();
                    cameraViewModelStabilizationEnabled = cameraViewModel.getStabilizationEnabled();
                } else {
                    cameraViewModelStabilizationEnabled = null;
                    cameraViewModelMode = null;
                }
                // Mode and stabilization are registered together because hasFlag needs both. Slots
                // 6 and 8 send their changes back as bits 6 and 8.
                updateLiveDataRegistration(6, cameraViewModelMode);
                updateLiveDataRegistration(8, cameraViewModelStabilizationEnabled);
                Integer modeValue = cameraViewModelMode != null ? (Integer) cameraViewModelMode.getValue() : null;
                Boolean stabilizationValue = cameraViewModelStabilizationEnabled != null ? (Boolean) cameraViewModelStabilizationEnabled.getValue() : null;
                int mode = ViewDataBinding.safeUnbox(modeValue);
                stabilizationEnabled = ViewDataBinding.safeUnbox(stabilizationValue);
                backVisible = true;
                // Only the lowest bit of the mode is tested. Mode 1 or 3 gives true; mode 2, or a
                // null mode unboxed to 0, gives false.
                if ((mode & 1) == 1) {
                    modeFlagSet = true;
                } else {
                    modeFlagSet = false;
                }
                if (modeFlags != 0L) {
                    dirtyFlags |= modeFlagSet ? 32768L : 16384L;
                }
                if (cameraViewModel != null) {
                    // hasFlag gets the unboxed stabilization value and the full mode. A true
                    // answer also shows mboundView2; the pass records true as bit 23 and false as
                    // bit 22.
                    hasFlag = cameraViewModel.hasFlag(stabilizationEnabled, mode);
                } else {
                    hasFlag = false;
                }
                if ((dirtyFlags & 0x3340L) != 0L) {
                    dirtyFlags |= hasFlag ? 8388608L : 4194304L;
                }
            } else {
                backVisible = true;
                hasFlag = false;
                stabilizationEnabled = false;
                modeFlagSet = false;
            }
        } else {
            backVisible = true;
            hasFlag = false;
            stabilizationEnabled = false;
            modeFlagSet = false;
            ultraWideEnabled = false;
        }
        long modeOrClientFlags = dirtyFlags & 0x3340L;
        boolean modeFlagOrNotClient;
        if (modeOrClientFlags != 0L) {
            // True when the mode bit is set or the top view model is not a workbench client. For
            // example, mode 2 on a client gives false.
            if (modeFlagSet) {
                modeFlagOrNotClient = true;
            } else {
                modeFlagOrNotClient = notWorkbenchClient;
            }
            if (modeOrClientFlags != 0L) {
                dirtyFlags |= modeFlagOrNotClient ? 524288L : 262144L;
            }
        } else {
            modeFlagOrNotClient = false;
        }
        boolean notClientNotStabilized;
        // Stabilization only counts on non-client passes, marked by bit 25 above; on a client pass
        // the value stays false.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            notClientNotStabilized = !stabilizationEnabled;
        } else {
            notClientNotStabilized = false;
        }
        // Bit 20 (workbench enabled) or bit 22 (hasFlag false) makes the pass re-read the client
        // state. This matters when only the workbench LiveData changed: the client section above
        // was then skipped and workbenchClient was still false.
        if ((dirtyFlags & 0x500000L) != 0L && topViewModel != null) {
            workbenchClient = topViewModel.isWorkbenchClient();
        }
        // The workbench icon shows when the workbench is disabled, or when it is enabled and the
        // top view model is a workbench client. The value is applied only under the same mask.
        boolean workbenchIconVisible = (dirtyFlags & 0x2220L) != 0L ? workbenchDisabled ? true : workbenchClient : false;
        long groupFlags = dirtyFlags & 0x3340L;
        if (groupFlags != 0L) {
            // From here workbenchClient means client or hasFlag, and it sets mboundView2's
            // visibility. notClientNotStabilized stays true only for a non-client with
            // stabilization off.
            if (hasFlag) {
                workbenchClient = true;
            }
            if (!notWorkbenchClient) {
                notClientNotStabilized = false;
            }
            if (groupFlags != 0L) {
                dirtyFlags |= notClientNotStabilized ? 134217728L : 67108864L;
            }
        } else {
            workbenchClient = false;
            notClientNotStabilized = false;
        }
        long backFlags = dirtyFlags & 0x3340L;
        boolean taskTypeVisible;
        if (backFlags != 0L) {
            // taskTypeVisible is true for the mode bit, a non-client, or stabilization on.
            // backVisible stays true for a non-client with stabilization off and otherwise follows
            // the mode bit. So a client in mode 2 hides the back button, and a client in mode 1
            // shows it.
            taskTypeVisible = modeFlagOrNotClient ? true : stabilizationEnabled;
            if (!notClientNotStabilized) {
                backVisible = modeFlagSet;
            }
        } else {
            backVisible = false;
            taskTypeVisible = false;
        }
        // The listeners never change, so they are attached only on a full invalidation (bit 13).
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.appLayout.setOnClickListener(mCallback1);
            this.ivBack.setOnClickListener(mCallback2);
            this.vCamera.setOnClickListener(mCallback4);
            this.vFlash.setOnClickListener(mCallback5);
            this.vLocation.setOnClickListener(mCallback6);
            this.vTeam.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x2220L) != 0L) {
            ViewBindingAdapters.setVisible(this.appLayout, workbenchEnabled);
            ViewBindingAdapters.setVisible(this.ivWorkbench, workbenchIconVisible);
        }
        if (backFlags != 0L) {
            ViewBindingAdapters.setVisible(this.ivBack, backVisible);
            // The included layout's roundLayout visibility is set from this binding, not by the
            // included binding itself.
            ViewBindingAdapters.setVisible(this.taskTypeBinding.roundLayout, taskTypeVisible);
            ViewBindingAdapters.setVisible(this.mboundView2, workbenchClient);
        }
        if ((dirtyFlags & 0x2210L) != 0L) {
            ViewBindingAdapters.setFlashModeIcon(this.ivFlash, flashMode);
            ViewBindingAdapters.setFlashModeText(this.tvFlash, flashMode);
        }
        if ((dirtyFlags & 0x2201L) != 0L) {
            ViewBindingAdapters.setLocationModeIcon(this.ivLocation, locationMode);
            ViewBindingAdapters.setLocationModeText(this.tvLocation, locationMode);
        }
        if ((dirtyFlags & 0x2200L) != 0L) {
            // No LiveData is registered for the current app here. The name refreshes only when the
            // top view model is replaced or everything is invalidated.
            TextViewBindingAdapter.setText(this.tvAppName, appShortName);
            this.taskTypeBinding.setCameraTopViewModel(topViewModel);
        }
        if ((dirtyFlags & 0x2202L) != 0L) {
            this.ivAppArrow.setImageDrawable(arrowDrawable);
        }
        // Each variable is handed to the included binding only when its own bit or bit 13 is set.
        if ((dirtyFlags & 0x3000L) != 0L) {
            this.taskTypeBinding.setCameraViewModel(cameraViewModel);
        }
        if ((dirtyFlags & 0x2800L) != 0L) {
            this.taskTypeBinding.setWatermarkViewModel(watermarkViewModel);
        }
        if ((dirtyFlags & 0x2400L) != 0L) {
            this.taskTypeBinding.setEvent(event);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            ViewBindingAdapters.setVisible(this.rootLayout, ultraWideEnabled);
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            ViewBindingAdapters.setVisible(this.mboundView1, modeFlagSet);
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            ViewBindingAdapters.setVisible(this.mboundView3, stabilizationEnabled);
        }
        if ((dirtyFlags & 0x2280L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTeam, teamName);
        }
        // Runs the included binding's pending work after its variables are set, so it binds with
        // this pass's values.
        executeBindingsOn(taskTypeBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids match the views wired in executeBindings: 1 appLayout, 2 ivBack, 3 vTeam, 4
        // vCamera, 5 vFlash, 6 vLocation. Each case reads its variable at click time, so a click
        // does nothing while that variable is null.
        switch(sourceId) {
            case 1: {
                CameraFragment.Event event = mEvent;
                if (event != null) {
                    event.onTeamListClick();
                }
                break;
            }
            case 2: {
                CameraFragment.Event event = mEvent;
                if (event != null) {
                    // Closes the hosting activity. requireActivity throws IllegalStateException if
                    // the fragment is not attached.
                    event.fragment.requireActivity().finish();
                }
                break;
            }
            case 3: {
                CameraFragment.Event event = mEvent;
                if (event != null) {
                    event.onTeamListClick();
                }
                break;
            }
            case 4: {
                CameraFragment.Event event = mEvent;
                if (event != null) {
                    // The clicked view is passed through to the event.
                    event.onFlipCamera(callbackArg_0);
                }
                break;
            }
            case 5: {
                CameraTopViewModel cameraTopViewModel = mCameraTopViewModel;
                if (cameraTopViewModel != null) {
                    // Flash toggling goes to the top view model rather than the event, so it works
                    // even when no event is set.
                    cameraTopViewModel.toggleFlashMode();
                }
                break;
            }
            case 6: {
                CameraFragment.Event event = mEvent;
                if (event != null) {
                    event.onLocationClick();
                }
                break;
            }
            default:
                break;
        }
    }
    /* flag mapping
            flag 0 (0x1L): topViewModel.locationMode
            flag 1 (0x2L): topViewModel.panelIsShow
            flag 2 (0x4L): taskTypeBinding
            flag 3 (0x8L): cameraViewModel.ultraWideEnabled
            flag 4 (0x10L): topViewModel.flashMode
            flag 5 (0x20L): topViewModel.workbenchEnabled
            flag 6 (0x40L): cameraViewModel.mode
            flag 7 (0x80L): topViewModel.selectedTeam
            flag 8 (0x100L): cameraViewModel.stabilizationEnabled
            flag 9 (0x200L): topViewModel
            flag 10 (0x400L): event
            flag 11 (0x800L): watermarkViewModel
            flag 12 (0x1000L): cameraViewModel
            flag 13 (0x2000L): null
        flag mapping end*/
}
