/*
 * Binds a row of four radio buttons, held in a radio group inside a rounded layout, to three
 * sources: a top view model's app list, a camera view model's ultra-wide LiveData and a fragment
 * event handler. Setters and LiveData callbacks do not touch the views. They only record what
 * changed as bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits in one step and pushes just the affected values into the views. The app list fills
 * the button labels and visibility. The ultra-wide value picks the backgrounds, the group colour
 * and the checked state. A click on any button is passed back to the event handler with that
 * button's slot index.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;
import com.alibaba.ib.camera.mark.core.model.IBApp;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.RoundLinearLayout;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import common.utils.ViewBindingAdapters;

import java.util.ArrayList;

/**
 * Bit layout of mDirtyFlags: 0x1 and 0x2 are the two LiveData registrations of the ultra-wide
 * value, 0x4 is the top view model, 0x8 the event, 0x20 the camera view model and 0x40 a full
 * rebind; each view block in executeBindings tests a mask built from these bits.
 */
public class RbTaskTypeBindingImpl extends RbTaskTypeBinding implements OnClickListener.Listener {

    /**
     * The four click listeners are created once and are final; each carries a source id from 1 to
     * 4, which _internalCallbackOnClick uses to tell the buttons apart.
     */
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback1;

    // Dirty Flags
    public long mDirtyFlags = -1L;

    /**
     * mapBindings scans root for the six tagged views of this layout and returns them in an array
     * indexed by the slot numbers the private constructor reads; no id-to-slot table is passed.
     */
    public RbTaskTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private RbTaskTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the rounded root layout, slot 1 the radio group and slots 2 to 5 the four
        // buttons in order; the 2 is the number of observable local fields, matching registration
        // ids 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioGroup) bindings[1]
            , (RoundLinearLayout) bindings[0]
        );
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.radioFirst.setTag(null);
        this.radioSecond.setTag(null);
        this.radioThird.setTag(null);
        this.radioFourth.setTag(null);
        this.radioGroup.setTag(null);
        this.roundLayout.setTag(null);
        // Storing the binding under the dataBinding id lets later lookups from the root view
        // return this instance instead of binding the layout again.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x40 alone satisfies every mask tested in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are the generated variable ids; an id this layout does not handle returns false so
        // the caller can tell the variable was not applied.
        if (4 == variableId) {
            setCameraTopViewModel((CameraTopViewModel) variable);
        }
        else if (7 == variableId) {
            setEvent((CameraFragment.Event) variable);
        }
        else if (36 == variableId) {
            WatermarkViewModel watermarkViewModel = (WatermarkViewModel) variable;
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
        // The setter stores the value before marking its bit, so the next rebind sees it.
        // notifyPropertyChanged passes the same id to any property callbacks. requestRebind
        // schedules executeBindings rather than running it here.
        this.mTopViewModel = TopViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    @Override
    public void setEvent(@Nullable CameraFragment.Event Event) {
        // Only bit 0x8 is set, and no view block tests it, because the click callbacks read mEvent
        // when a click happens; a new handler takes effect without rebinding any view.
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public void setWatermarkViewModel(@Nullable WatermarkViewModel WatermarkViewModel) {
    }
    @Override
    public void setCameraViewModel(@Nullable CameraViewModel ViewModel) {
        // Bit 0x20 is in both the 0x61 and 0x62 masks, so a new camera view model re-reads the
        // ultra-wide LiveData for both backgrounds and checked state and re-registers both
        // observers.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; both
        // slots are given the LiveData returned by getUltraWideEnabled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsUltraWide((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelIsUltraWideChecked((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsUltraWide(LiveData ViewModelIsUltraWide, int fieldId) {
        // Field id 0 is the whole-value change a LiveData reports; returning true asks for a
        // rebind, while false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUltraWideChecked(LiveData ViewModelIsUltraWide, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraTopViewModel topViewModel = mTopViewModel;
        CameraViewModel viewModel = mViewModel;
        String appName0 = null;
        String appName1 = null;
        String appName2 = null;
        String appName3 = null;
        boolean appVisible0 = false;
        boolean appVisible1 = false;
        boolean appVisible2 = false;
        boolean appVisible3 = false;
        Drawable radioFirstBackground = null;
        Drawable radioSecondBackground = null;
        Drawable radioThirdBackground = null;
        Drawable radioFourthBackground = null;
        int radioGroupColor = 0;
        boolean viewModelIsUltraWideValue = false;

        // Mask 0x44 means the top view model changed or a full rebind is due; the list is re-read
        // and all four label and visibility values are recomputed together.
        if ((dirtyFlags & 0x44L) != 0) {
            ArrayList<IBApp> topViewModelAppList = null;
            if (topViewModel != null) {
                // read topViewModel.appList
                topViewModelAppList = topViewModel.getAppList();
            }
            IBApp app0 = null;
            IBApp app1 = null;
            IBApp app2 = null;
            IBApp app3 = null;
            int appCount = 0;
            // A null view model or list leaves every name null and appCount at 0, which hides all
            // four buttons. getFromList returns null for an index past the end. With a two-app
            // list, slots 0 and 1 get short names, slots 2 and 3 get null, and only appVisible0
            // and appVisible1 are true.
            if (topViewModelAppList != null) {
                app1 = ViewDataBinding.getFromList(topViewModelAppList, 1);
                app0 = ViewDataBinding.getFromList(topViewModelAppList, 0);
                app3 = ViewDataBinding.getFromList(topViewModelAppList, 3);
                appCount = topViewModelAppList.size();
                app2 = ViewDataBinding.getFromList(topViewModelAppList, 2);
            }
            appName1 = app1 != null ? app1.getShortName() : null;
            appName0 = app0 != null ? app0.getShortName() : null;
            appName3 = app3 != null ? app3.getShortName() : null;
            appVisible0 = appCount >= 1;
            appVisible1 = appCount >= 2;
            appVisible2 = appCount >= 3;
            appVisible3 = appCount >= 4;
            appName2 = app2 != null ? app2.getShortName() : null;
        }
        if ((dirtyFlags & 0x63L) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData viewModelIsUltraWide = null;
                if (viewModel != null) {
                    // read viewModel.isUltraWide
                    viewModelIsUltraWide = viewModel.getUltraWideEnabled();
                }
                // Registering under local id 0 makes later value changes call onFieldChange with
                // id 0; passing null or a different LiveData replaces what that slot watched
                // before.
                updateLiveDataRegistration(0, viewModelIsUltraWide);
                // safeUnbox turns a missing LiveData or a null value into false, so notUltraWide
                // is true in both cases and the views get the full-size look.
                boolean notUltraWide = !ViewDataBinding.safeUnbox(viewModelIsUltraWide != null ? (Boolean) viewModelIsUltraWide.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    if (notUltraWide) {
                        dirtyFlags |= 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L;
                    }
                }
                // When not ultra-wide, each button gets the bg_task_item_radio_button drawable and
                // the group gets the btn_gray colour; otherwise the buttons get the small drawable
                // and the group gets color_000000_60. Each drawable is loaded from its own
                // button's context.
                Context radioFourthContext = this.radioFourth.getContext();
                radioFourthBackground = notUltraWide
                        ? AppCompatResources.getDrawable(radioFourthContext, com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button)
                        : AppCompatResources.getDrawable(radioFourthContext, com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button_small);
                radioGroupColor = notUltraWide
                        ? ViewDataBinding.getColorFromResource(this.radioGroup, com.alibaba.ib.camera.mark.R.color.btn_gray)
                        : ViewDataBinding.getColorFromResource(this.radioGroup, com.alibaba.ib.camera.mark.R.color.color_000000_60);
                radioThirdBackground = notUltraWide
                        ? AppCompatResources.getDrawable(this.radioThird.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button)
                        : AppCompatResources.getDrawable(this.radioThird.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button_small);
                Context radioSecondContext = this.radioSecond.getContext();
                radioSecondBackground = notUltraWide
                        ? AppCompatResources.getDrawable(radioSecondContext, com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button)
                        : AppCompatResources.getDrawable(radioSecondContext, com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button_small);
                radioFirstBackground = notUltraWide
                        ? AppCompatResources.getDrawable(this.radioFirst.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button)
                        : AppCompatResources.getDrawable(this.radioFirst.getContext(), com.alibaba.ib.camera.mark.R.drawable.bg_task_item_radio_button_small);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData viewModelIsUltraWide = null;
                if (viewModel != null) {
                    // read viewModel.isUltraWide
                    viewModelIsUltraWide = viewModel.getUltraWideEnabled();
                }
                // The second registration, local id 1, feeds only the checked state and tint; its
                // changes set bit 0x2, which selects the 0x62 block but not the background block.
                updateLiveDataRegistration(1, viewModelIsUltraWide);
                Boolean isUltraWide = null;
                if (viewModelIsUltraWide != null) {
                    isUltraWide = (Boolean) viewModelIsUltraWide.getValue();
                }
                // A null value falls back to false here too, which unchecks all four buttons.
                viewModelIsUltraWideValue = isUltraWide != null ? isUltraWide : false;
            }
        }

        // batch finished
        if ((dirtyFlags & 0x44L) != 0) {
            // Button k, counting from first to fourth, takes both its visibility and its text from
            // list slot k-1, so it shows only when the list holds at least k entries.
            ViewBindingAdapters.setVisible(this.radioFirst, appVisible0);
            TextViewBindingAdapter.setText(this.radioFirst, appName0);
            ViewBindingAdapters.setVisible(this.radioSecond, appVisible1);
            TextViewBindingAdapter.setText(this.radioSecond, appName1);
            ViewBindingAdapters.setVisible(this.radioThird, appVisible2);
            TextViewBindingAdapter.setText(this.radioThird, appName2);
            ViewBindingAdapters.setVisible(this.radioFourth, appVisible3);
            TextViewBindingAdapter.setText(this.radioFourth, appName3);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // All four buttons receive the same checked value and the same tint choice, both taken
            // from the ultra-wide flag.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioFirst, viewModelIsUltraWideValue);
            ViewBindingAdapters.setButtonTintResources(this.radioFirst, viewModelIsUltraWideValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioSecond, viewModelIsUltraWideValue);
            ViewBindingAdapters.setButtonTintResources(this.radioSecond, viewModelIsUltraWideValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioThird, viewModelIsUltraWideValue);
            ViewBindingAdapters.setButtonTintResources(this.radioThird, viewModelIsUltraWideValue);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioFourth, viewModelIsUltraWideValue);
            ViewBindingAdapters.setButtonTintResources(this.radioFourth, viewModelIsUltraWideValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.radioFirst.setBackground(radioFirstBackground);
            this.radioSecond.setBackground(radioSecondBackground);
            this.radioThird.setBackground(radioThirdBackground);
            this.radioFourth.setBackground(radioFourthBackground);
            // A new ColorDrawable is built on each pass from the resolved colour int.
            this.radioGroup.setBackground(new ColorDrawable(radioGroupColor));
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners are attached only on a full rebind; they are final and read mEvent at
            // click time, so they never need to be set again.
            this.radioFirst.setOnClickListener(mCallback1);
            this.radioSecond.setOnClickListener(mCallback2);
            this.radioThird.setOnClickListener(mCallback3);
            this.radioFourth.setOnClickListener(mCallback4);
        }
    }

    // callback impls: source 1..4 maps to app slot 0..3
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        CameraFragment.Event event;
        switch (sourceId) {
            case 1:
                event = mEvent;
                // A click while no event handler is set is ignored.
                if (event != null) {
                    event.onAppSwitch(0, callbackArg_0);
                }
                break;
            case 2:
                event = mEvent;
                if (event != null) {
                    event.onAppSwitch(1, callbackArg_0);
                }
                break;
            case 3:
                event = mEvent;
                if (event != null) {
                    event.onAppSwitch(2, callbackArg_0);
                }
                break;
            case 4:
                event = mEvent;
                if (event != null) {
                    event.onAppSwitch(3, callbackArg_0);
                }
                break;
        }
    }
}
