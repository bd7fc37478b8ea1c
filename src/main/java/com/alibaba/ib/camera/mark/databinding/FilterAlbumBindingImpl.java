/*
 * Binds a filter panel layout to three variables: an album filter view model, a FilterAdapter and
 * a FilterEvent handler. Each setter stores its variable, sets a dirty bit and requests a rebind.
 * Observers on six view-model LiveData values set bits 0x1 to 0x20 when those values change.
 * executeBindings takes and clears the bits, reads only the values whose bits are set, then
 * applies backgrounds, texts, status adapters and the adapter to the views. Eight numbered click
 * listeners route back into _internalCallbackOnClick, which forwards each click to the current
 * handler. Setters, observers, executeBindings and hasPendingBindings all share dirtyFlags, so
 * every access to it is synchronized on this.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.biz.album.ui.adapter.FilterAdapter;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.BaseAlbumFilterViewModel;
import com.alibaba.ib.camera.mark.biz.album.viewmodel.FilterEvent;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.MaxHeightRecyclerView;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

/**
 * Implementing OnClickListener.Listener lets every listener field call back into this instance
 * with its own source id.
 */
public class FilterAlbumBindingImpl extends FilterAlbumBinding implements OnClickListener.Listener {

    /**
     * Bit layout: 0x1 personTimeStatus, 0x2 startDateText, 0x4 personProjectStatus, 0x8
     * timeRangeType, 0x10 endDateText, 0x20 filterActiveStatus (LiveData slots 0 to 5), 0x40
     * event, 0x80 filterViewModel, 0x100 adapter, 0x200 full rebind. Bits from 0x400 upward only
     * ever appear in the local copy inside executeBindings.
     */
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View overlayView;
    @NonNull
    public final RelativeLayout personProjectLayout;
    @NonNull
    public final RelativeLayout personTimeLayout;
    /**
     * The listener fields are final and built once in the constructor, so they only need attaching
     * during a full-rebind pass.
     */
    @Nullable
    public final View.OnClickListener personClickListener;
    @Nullable
    public final View.OnClickListener thirdItemClickListener;
    @Nullable
    public final View.OnClickListener resetClickListener;
    @Nullable
    public final View.OnClickListener overlayClickListener;
    @Nullable
    public final View.OnClickListener timeClickListener;
    @Nullable
    public final View.OnClickListener firstItemClickListener;
    @Nullable
    public final View.OnClickListener cancelClickListener;
    @Nullable
    public final View.OnClickListener secondItemClickListener;

    public FilterAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 12 views into an array indexed 0 to 11, and the private constructor
        // casts each entry by position. Those indices must stay in step with the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, null));
    }

    private FilterAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of LiveData slots, matching slots 0 to 5 in
        // updateLiveDataRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 6,
                (MaxHeightRecyclerView) bindings[3],
                (TextView) bindings[11],
                (TextView) bindings[9],
                (TextView) bindings[6],
                (TextView) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[8],
                (TextView) bindings[7]
        );
        // Clears the tags that mapBindings used to locate each view.
        recyclerView.setTag(null);
        // invalidateAll at the end of the constructor overwrites this with 0x200.
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        overlayView = (View) bindings[1];
        overlayView.setTag(null);
        personProjectLayout = (RelativeLayout) bindings[2];
        personProjectLayout.setTag(null);
        personTimeLayout = (RelativeLayout) bindings[4];
        personTimeLayout.setTag(null);
        personButton.setTag(null);
        timeButton.setTag(null);
        secondItemButton.setTag(null);
        cancelButton.setTag(null);
        firstItemButton.setTag(null);
        resetButton.setTag(null);
        thirdItemButton.setTag(null);
        // Storing the binding on the root view lets it be looked up again from that view.
        root.setTag(R.id.dataBinding, this);
        // Each source id here is the case that _internalCallbackOnClick dispatches on; 1 to 8 must stay unique.
        personClickListener = new OnClickListener(this, 8);
        thirdItemClickListener = new OnClickListener(this, 4);
        resetClickListener = new OnClickListener(this, 5);
        overlayClickListener = new OnClickListener(this, 1);
        timeClickListener = new OnClickListener(this, 6);
        firstItemClickListener = new OnClickListener(this, 2);
        cancelClickListener = new OnClickListener(this, 7);
        secondItemClickListener = new OnClickListener(this, 3);
        // The first pass runs with only 0x200 set, which attaches all listeners and reads every
        // view-model value.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 7, 10 and 8 are the ids the matching setters pass to notifyPropertyChanged. Any
        // other id returns false, and a variable of the wrong type for a matched id fails on the
        // cast.
        if (7 == variableId) {
            setEvent((FilterEvent) variable);
        } else if (10 == variableId) {
            setFilterViewModel((BaseAlbumFilterViewModel) variable);
        } else {
            if (8 != variableId) {
                return false;
            }
            setFilterAdapter((FilterAdapter) variable);
        }
        return true;
    }

    @Override
    public void setEvent(@Nullable FilterEvent Event) {
        // executeBindings has no branch for 0x40 alone. The listeners read this.event at click
        // time, so a new handler applies from the next click without touching any view.
        this.event = Event;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setFilterAdapter(@Nullable FilterAdapter Adapter) {
        // 0x100 falls only in mask 0x300, so a new adapter just reruns setAdapter and rereads no
        // LiveData.
        this.adapter = Adapter;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setFilterViewModel(@Nullable BaseAlbumFilterViewModel FilterViewModel) {
        // 0x80 is in every view-model mask (0x281 to 0x2a0), so swapping the view model rereads
        // all six values and moves each observer slot to the new LiveData.
        this.filterViewModel = FilterViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source ids: 1 overlay to onConfirm, 2 to 4 item buttons to onItemSelected(0), (1) and
        // (2), 5 reset button to chooseStartTime, 6 time button to chooseEndTime, 7 cancel, 8
        // person. With a null event a click does nothing, and an unknown id is ignored.
        switch (sourceId) {
            case 1: {
                // Copying the field into a local means the null check and the call use the same
                // reference.
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onConfirm();
                }
                break;
            }
            case 2: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onItemSelected(0);
                }
                break;
            }
            case 3: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onItemSelected(1);
                }
                break;
            }
            case 4: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onItemSelected(2);
                }
                break;
            }
            case 5: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.chooseStartTime();
                }
                break;
            }
            case 6: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.chooseEndTime();
                }
                break;
            }
            case 7: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onCancel();
                }
                break;
            }
            case 8: {
                FilterEvent event = this.event;
                boolean hasEvent = event != null;
                if (hasEvent) {
                    event.onPersonSelected();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        // The bits are taken and cleared in one locked step. Any bit set by a setter or observer
        // during the rest of this pass survives for the next pass.
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean startDateTextEmpty = false;
        boolean filterViewModelTimeRangeTypeIs0 = false;
        String filterViewModelStartDateTextGetValue = null;
        boolean filterViewModelTimeRangeTypeIs2 = false;
        String filterViewModelEndDateTextGetValue = null;
        Drawable timeButtonBackground = null;
        Drawable firstItemBackground = null;
        Drawable secondItemBackground = null;
        // One pass reads one view model and one adapter, even if the setters run again before it
        // ends.
        BaseAlbumFilterViewModel filterViewModel = this.filterViewModel;
        FilterAdapter adapter = this.adapter;
        LiveData<Boolean> filterViewModelPersonTimeStatus3 = null;
        boolean filterViewModelPersonTimeStatusValue = false;
        boolean endDateTextEmpty = false;
        int filterViewModelTimeRangeTypeGetValue = 0;
        LiveData<Boolean> filterViewModelPersonProjectStatus3 = null;
        boolean filterViewModelPersonProjectStatusValue = false;
        Integer filterViewModelTimeRangeTypeGetValue1 = null;
        LiveData<Integer> filterViewModelTimeRangeType3 = null;
        LiveData<Boolean> filterViewModelFilterActiveStatus3 = null;
        Boolean filterViewModelFilterActiveStatusGetValue = null;
        boolean filterViewModelFilterActiveStatusValue = false;
        LiveData<String> filterViewModelEndDateText4 = null;
        Boolean filterViewModelPersonTimeStatusGetValue = null;
        Boolean filterViewModelPersonProjectStatusGetValue = null;
        LiveData<String> filterViewModelStartDateText2 = null;
        Drawable resetButtonBackground = null;
        Drawable thirdItemBackground = null;
        boolean filterViewModelTimeRangeTypeIs1 = false;

        // 0x2bf covers full rebind, a view-model swap and the six LiveData bits. If only the event
        // or adapter changed, every LiveData read is skipped.
        if ((j & 0x2bfL) != 0) {

            if ((j & 0x281L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.personTimeStatus
                    filterViewModelPersonTimeStatus3 = filterViewModel.getPersonTimeStatus();
                }
                // Slot 0 ties this LiveData to onFieldChange case 0. With no view model a null is
                // registered, so the slot stops observing whatever LiveData it held before.
                updateLiveDataRegistration(0, filterViewModelPersonTimeStatus3);

                if (filterViewModelPersonTimeStatus3 != null) {
                    // read filterViewModel.personTimeStatus.getValue()
                    filterViewModelPersonTimeStatusGetValue = filterViewModelPersonTimeStatus3.getValue();
                }

                // read safeUnbox(filterViewModel.personTimeStatus.getValue())
                filterViewModelPersonTimeStatusValue = ViewDataBinding.safeUnbox(filterViewModelPersonTimeStatusGetValue);
            }
            if ((j & 0x282L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.startDateText
                    filterViewModelStartDateText2 = filterViewModel.getStartDateText();
                }
                updateLiveDataRegistration(1, filterViewModelStartDateText2);

                if (filterViewModelStartDateText2 != null) {
                    // read filterViewModel.startDateText.getValue()
                    filterViewModelStartDateTextGetValue = filterViewModelStartDateText2.getValue();
                }

                // read filterViewModel.startDateText.getValue().isEmpty()
                if (filterViewModelStartDateTextGetValue != null) {
                    // A null start text leaves startDateTextEmpty false and picks btn_choose_bg,
                    // just like non-empty text. Only "" picks btn_gray_bg.
                    startDateTextEmpty = filterViewModelStartDateTextGetValue.isEmpty();
                }
                if ((j & 0x282L) != 0) {
                    if (startDateTextEmpty) {
                        // These branch bits change only the local j; dirtyFlags is already cleared
                        // and is unaffected.
                        j |= 0x80000L;
                    } else {
                        j |= 0x40000L;
                    }
                }

                // read filterViewModel.startDateText.getValue().isEmpty() ? @drawable/btn_gray_bg : @drawable/btn_choose_bg
                resetButtonBackground = startDateTextEmpty ? AppCompatResources.getDrawable(resetButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_gray_bg) : AppCompatResources.getDrawable(resetButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_choose_bg);
            }
            if ((j & 0x284L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.personProjectStatus
                    filterViewModelPersonProjectStatus3 = filterViewModel.getPersonProjectStatus();
                }
                updateLiveDataRegistration(2, filterViewModelPersonProjectStatus3);

                if (filterViewModelPersonProjectStatus3 != null) {
                    // read filterViewModel.personProjectStatus.getValue()
                    filterViewModelPersonProjectStatusGetValue = filterViewModelPersonProjectStatus3.getValue();
                }

                // read safeUnbox(filterViewModel.personProjectStatus.getValue())
                filterViewModelPersonProjectStatusValue = ViewDataBinding.safeUnbox(filterViewModelPersonProjectStatusGetValue);
            }
            if ((j & 0x288L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.timeRangeType
                    filterViewModelTimeRangeType3 = filterViewModel.getTimeRangeType();
                }
                updateLiveDataRegistration(3, filterViewModelTimeRangeType3);

                if (filterViewModelTimeRangeType3 != null) {
                    // read filterViewModel.timeRangeType.getValue()
                    filterViewModelTimeRangeTypeGetValue1 = filterViewModelTimeRangeType3.getValue();
                }

                // read safeUnbox(filterViewModel.timeRangeType.getValue())
                filterViewModelTimeRangeTypeGetValue = ViewDataBinding.safeUnbox(filterViewModelTimeRangeTypeGetValue1);

                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 0
                filterViewModelTimeRangeTypeIs0 = filterViewModelTimeRangeTypeGetValue == 0;
                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 2
                filterViewModelTimeRangeTypeIs2 = filterViewModelTimeRangeTypeGetValue == 2;
                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 1
                filterViewModelTimeRangeTypeIs1 = filterViewModelTimeRangeTypeGetValue == 1;
                if ((j & 0x288L) != 0) {
                    if (filterViewModelTimeRangeTypeIs0) {
                        j |= 0x8000L;
                    } else {
                        j |= 0x4000L;
                    }
                }
                if ((j & 0x288L) != 0) {
                    if (filterViewModelTimeRangeTypeIs2) {
                        j |= 0x800L;
                    } else {
                        j |= 0x400L;
                    }
                }
                if ((j & 0x288L) != 0) {
                    if (filterViewModelTimeRangeTypeIs1) {
                        j |= 0x20000L;
                    } else {
                        j |= 0x10000L;
                    }
                }

                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 0 ? @drawable/btn_choose_bg : @drawable/btn_gray_bg
                firstItemBackground = filterViewModelTimeRangeTypeIs0 ? AppCompatResources.getDrawable(firstItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_choose_bg) : AppCompatResources.getDrawable(firstItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_gray_bg);

                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 2 ? @drawable/btn_choose_bg : @drawable/btn_gray_bg
                thirdItemBackground = filterViewModelTimeRangeTypeIs2 ? AppCompatResources.getDrawable(thirdItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_choose_bg) : AppCompatResources.getDrawable(thirdItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_gray_bg);

                // read safeUnbox(filterViewModel.timeRangeType.getValue()) == 1 ? @drawable/btn_choose_bg : @drawable/btn_gray_bg
                secondItemBackground = filterViewModelTimeRangeTypeIs1 ? AppCompatResources.getDrawable(secondItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_choose_bg) : AppCompatResources.getDrawable(secondItemButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_gray_bg);
            }
            if ((j & 0x290L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.endDateText
                    filterViewModelEndDateText4 = filterViewModel.getEndDateText();
                }
                updateLiveDataRegistration(4, filterViewModelEndDateText4);

                if (filterViewModelEndDateText4 != null) {
                    // read filterViewModel.endDateText.getValue()
                    filterViewModelEndDateTextGetValue = filterViewModelEndDateText4.getValue();
                }

                // read filterViewModel.endDateText.getValue().isEmpty()
                if (filterViewModelEndDateTextGetValue != null) {
                    // As with the start text, a null end text counts as non-empty and gets
                    // btn_choose_bg on the time button.
                    endDateTextEmpty = filterViewModelEndDateTextGetValue.isEmpty();
                }
                if ((j & 0x290L) != 0) {
                    if (endDateTextEmpty) {
                        j |= 0x2000L;
                    } else {
                        j |= 0x1000L;
                    }
                }

                // read filterViewModel.endDateText.getValue().isEmpty() ? @drawable/btn_gray_bg : @drawable/btn_choose_bg
                timeButtonBackground = endDateTextEmpty ? AppCompatResources.getDrawable(timeButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_gray_bg) : AppCompatResources.getDrawable(timeButton.getContext(), com.alibaba.ib.camera.mark.R.drawable.btn_choose_bg);
            }
            if ((j & 0x2a0L) != 0) {

                if (filterViewModel != null) {
                    // read filterViewModel.filterActiveStatus
                    filterViewModelFilterActiveStatus3 = filterViewModel.getFilterActiveStatus();
                }
                // Slot 5 feeds the overlay's bindActive; a null view model or value yields false.
                updateLiveDataRegistration(5, filterViewModelFilterActiveStatus3);

                if (filterViewModelFilterActiveStatus3 != null) {
                    // read filterViewModel.filterActiveStatus.getValue()
                    filterViewModelFilterActiveStatusGetValue = filterViewModelFilterActiveStatus3.getValue();
                }

                // read safeUnbox(filterViewModel.filterActiveStatus.getValue())
                filterViewModelFilterActiveStatusValue = ViewDataBinding.safeUnbox(filterViewModelFilterActiveStatusGetValue);
            }
        }
        // Runs on a full rebind or after setFilterAdapter. A null adapter is passed to the
        // RecyclerView unchanged.
        if ((j & 0x300L) != 0) {

            this.recyclerView.setAdapter(adapter);
        }
        // Only the full-rebind bit reaches here, so listeners and setHasFixedSize are applied once
        // per invalidateAll, not on every value change.
        if ((j & 0x200L) != 0) {

            this.recyclerView.setHasFixedSize(false);
            this.overlayView.setOnClickListener(overlayClickListener);
            this.personButton.setOnClickListener(personClickListener);
            this.timeButton.setOnClickListener(timeClickListener);
            this.secondItemButton.setOnClickListener(secondItemClickListener);
            this.cancelButton.setOnClickListener(cancelClickListener);
            this.firstItemButton.setOnClickListener(firstItemClickListener);
            this.resetButton.setOnClickListener(resetClickListener);
            this.thirdItemButton.setOnClickListener(thirdItemClickListener);
        }
        // Each apply block uses the same mask as its read block above. A view is therefore written
        // only with values read in this pass, never with the null or false defaults from an unread
        // branch.
        if ((j & 0x2a0L) != 0) {

            ViewBindingAdapters.bindActive(this.overlayView, filterViewModelFilterActiveStatusValue);
        }
        if ((j & 0x284L) != 0) {

            ViewBindingAdapters.bindStatus(this.personProjectLayout, filterViewModelPersonProjectStatusValue);
        }
        if ((j & 0x281L) != 0) {

            ViewBindingAdapters.bindStatus(this.personTimeLayout, filterViewModelPersonTimeStatusValue);
        }
        if ((j & 0x290L) != 0) {

            this.timeButton.setBackground(timeButtonBackground);
            // A null end text is passed through to setText as is.
            TextViewBindingAdapter.setText(this.timeButton, filterViewModelEndDateTextGetValue);
        }
        if ((j & 0x288L) != 0) {

            this.secondItemButton.setBackground(secondItemBackground);
            this.firstItemButton.setBackground(firstItemBackground);
            this.thirdItemButton.setBackground(thirdItemBackground);
        }
        if ((j & 0x282L) != 0) {

            this.resetButton.setBackground(resetButtonBackground);
            // The reset button shows the start date text and takes its background from
            // startDateTextEmpty.
            TextViewBindingAdapter.setText(this.resetButton, filterViewModelStartDateTextGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any bit set, including the event-only 0x40 that changes no view.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough: 0x200 is in every mask, so a full rebind covers
            // whatever bits it replaces.
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangePersonTimeStatus((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeStartDateText((LiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangePersonProjectStatus((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeTimeRangeType((LiveData<Integer>) object, fieldId);
            }
            case 4: {
                return onChangeEndDateText((LiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeFilterActiveStatus((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangePersonTimeStatus(LiveData<Boolean> data, int fieldId) {
        // Only fieldId 0 marks the slot dirty; any other id returns false and schedules nothing.
        // The other five handlers follow the same rule for their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStartDateText(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePersonProjectStatus(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeRangeType(LiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEndDateText(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 pairs with the 0x2a0 mask, so this change rereads and reapplies only the overlay's
     * active state.
     */
    private boolean onChangeFilterActiveStatus(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
}
