/*
 * Binds a user-info form to a LoginViewModel: two edit texts exchange the name and invite code
 * with LiveData in both directions, the root layout shows the model's loading state and message,
 * and two click sources handle back and register. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings() later takes and clears those bits
 * under the lock and touches only the views whose masks match. The register click reads the view
 * model through the Event's fragment, checks the inputs and the fragment's invitation config, then
 * starts modifyUserName in the view model's coroutine scope.
 */
package com.alibaba.ib.camera.mark.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.fragment.NavHostFragment;
import common.utils.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.login.ui.ConfigUserInfoFragment;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel;
import com.alibaba.ib.camera.mark.biz.login.viewmodel.ModifyUserNameKt;
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView;
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast;
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP;
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Implements OnClickListener.Listener so both button callbacks arrive in _internalCallbackOnClick
 * with their source id.
 */
public class FragmentConfigUserInfoBindingImpl extends FragmentConfigUserInfoBinding implements OnClickListener.Listener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id into slots 5 to 9 of the ten-slot
        // bindings array. Slots 0 to 4 are the root and the four views that the constructor takes
        // from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_user_info_title, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.tv_name_remaind, 7);
        sViewsWithIds.put(R.id.tv_invite_code, 8);
        sViewsWithIds.put(R.id.tv_invite_remaind, 9);
    }
    /**
     * Slot 0 of the bindings array. It is the target of both bindLoading and bindMessage.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Built in the constructor but attached to codeEdit only on a pass with bit 0x40 set.
     */
    public InverseBindingListener codeEdittextandroidTextAttrChanged;

    /**
     * Attached to phoneEdit on the same full pass, and copies the typed text into codeLiveData.
     */
    public InverseBindingListener nameEdittextandroidTextAttrChanged;

    // click source 2
    @Nullable
    public final View.OnClickListener mCallback4;
    // click source 1
    @Nullable
    public final View.OnClickListener mCallback5;

    /**
     * Starts with every bit set, so the binding counts as dirty before invalidateAll() has run.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings locates all ten views, by tag or through sViewsWithIds, and the private
     * constructor assigns them by slot.
     */
    public FragmentConfigUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    /**
     * Each slot index must match its cast: 1 is the back button, 2 and 3 the edit texts, 4 the
     * register button, and 5 to 9 the text views listed in sViewsWithIds.
     */
    private FragmentConfigUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, matching LiveData slots 0 to 3 used in executeBindings() and
        // onFieldChange.
        super(bindingComponent, root, 4
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            );
        // codeEdit writes into nameLiveData, and executeBindings() fills codeEdit from nameLiveData, so both
        // directions use the same LiveData. Change them together.
        this.codeEdittextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String value = TextViewBindingAdapter.getTextString(codeEdit);
                LoginViewModel viewModel = mLoginViewModel;
                // A null view model or LiveData drops the edit, so text typed before
                // setViewModel() is not stored anywhere.
                if ((viewModel != null)) {
                    MutableLiveData<String> live = viewModel.getNameLiveData();
                    if ((live != null)) {
                        live.setValue(value);
                    }
                }
            }
        };
        this.nameEdittextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Same pattern as the listener above, but it reads phoneEdit and writes
                // codeLiveData.
                String value = TextViewBindingAdapter.getTextString(phoneEdit);
                LoginViewModel viewModel = mLoginViewModel;
                if ((viewModel != null)) {
                    MutableLiveData<String> live = viewModel.getCodeLiveData();
                    if ((live != null)) {
                        live.setValue(value);
                    }
                }
            }
        };
        // The tags only served to locate these views in mapBindings and are cleared once the
        // fields hold the views.
        this.codeEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerButton.setTag(null);
        // Stores this binding on the root under the dataBinding id, so the binding can be looked
        // up from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // These source ids are what _internalCallbackOnClick switches on: 2 means register and 1
        // means back.
        mCallback4 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (33 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else if (7 == variableId) {
            setEvent((ConfigUserInfoFragment.Event) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEvent(@Nullable ConfigUserInfoFragment.Event Event) {
        // The field is written outside the lock. Only the dirty-bit update is synchronized.
        this.mEvent = Event;
        synchronized(this) {
            // Bit 0x20 is in no mask of executeBindings(), so a new event rebinds no view. It is read only when
            // a click happens.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mLoginViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four LiveData masks of executeBindings() (0x51, 0x52, 0x54, 0x58), so a new
            // view model re-registers and re-reads every LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        // Only schedules a pass. The views change when executeBindings() runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set. After a pass clears mDirtyFlags, it stays false until a
        // setter, a LiveData change or invalidateAll() sets a bit again.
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
            // Bit 0x40 is in every mask of executeBindings(), so this one bit forces a full pass, including
            // listener setup.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots in executeBindings(): 0 code, 1 message, 2 name, 3
        // loading.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelCodeLiveData((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelMessageLiveData((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeLoginViewModelNameLiveData((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeLoginViewModelLoadingState((MutableLiveData<LoadingView>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the LiveData value itself changed. The method sets bit 0x1, which mask 0x51
     * turns into a phoneEdit refresh, and returning true makes the base class request a rebind.
     */
    private boolean onChangeLoginViewModelCodeLiveData(MutableLiveData<String> LoginViewModelCodeLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 matches mask 0x52, which re-reads the message and calls bindMessage on the root
     * layout.
     */
    private boolean onChangeLoginViewModelMessageLiveData(MutableLiveData<String> LoginViewModelMessageLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches mask 0x54, which re-reads the name and refreshes codeEdit.
     */
    private boolean onChangeLoginViewModelNameLiveData(MutableLiveData<String> LoginViewModelNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 matches mask 0x58, which re-reads the loading state and calls bindLoading on the
     * root layout.
     */
    private boolean onChangeLoginViewModelLoadingState(MutableLiveData<LoadingView> LoginViewModelLoadingState, int fieldId) {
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
        // Taking and clearing the bits under the lock means that changes arriving during the pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginViewModelCodeLiveDataGet = null;
        java.lang.String loginViewModelMessageLiveDataGet = null;
        java.lang.String loginViewModelNameLiveDataGet = null;
        LoginViewModel loginViewModel = mLoginViewModel;
        LoadingView loginViewModelLoadingStateGet = null;

        MutableLiveData<String> loginViewModelCodeLiveData = null;
        MutableLiveData<String> loginViewModelMessageLiveData = null;
        MutableLiveData<String> loginViewModelNameLiveData = null;
        MutableLiveData<LoadingView> loginViewModelLoadingState = null;
        // 0x5f is the union of the four LiveData masks and leaves out the event bit 0x20, so an
        // event-only change reads nothing. Example: a name change sets 0x4; 0x4 & 0x5f is nonzero,
        // and of the inner masks only 0x54 matches, so only nameLiveData is read.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (loginViewModel != null) {
                    loginViewModelCodeLiveData = loginViewModel.getCodeLiveData();
                }
                // Points observation slot 0 at the current LiveData, or clears it when that is
                // null, so a replaced view model stops feeding this binding.
                updateLiveDataRegistration(0, loginViewModelCodeLiveData);
                if (loginViewModelCodeLiveData != null) {
                    loginViewModelCodeLiveDataGet = loginViewModelCodeLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (loginViewModel != null) {
                    loginViewModelMessageLiveData = loginViewModel.getMessageLiveData();
                }
                updateLiveDataRegistration(1, loginViewModelMessageLiveData);
                if (loginViewModelMessageLiveData != null) {
                    loginViewModelMessageLiveDataGet = loginViewModelMessageLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (loginViewModel != null) {
                    loginViewModelNameLiveData = loginViewModel.getNameLiveData();
                }
                updateLiveDataRegistration(2, loginViewModelNameLiveData);
                if (loginViewModelNameLiveData != null) {
                    loginViewModelNameLiveDataGet = loginViewModelNameLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x58L) != 0) {
                if (loginViewModel != null) {
                    loginViewModelLoadingState = loginViewModel.getLoadingState();
                }
                updateLiveDataRegistration(3, loginViewModelLoadingState);
                if (loginViewModelLoadingState != null) {
                    loginViewModelLoadingStateGet = loginViewModelLoadingState.getValue();
                }
            }
        }
        // Runs for a name change, a new view model or a full pass. With no view model, null is
        // passed on as the text.
        if ((dirtyFlags & 0x54L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdit, loginViewModelNameLiveDataGet);
        }
        // Listeners are attached only on the full pass started by invalidateAll(), not on each value change.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, codeEdittextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, nameEdittextandroidTextAttrChanged);
            this.backButton.setOnClickListener(mCallback5);
            this.registerButton.setOnClickListener(mCallback4);
        }
        // The code value comes from the same pass above, so mask 0x51 must match both where the
        // value is read and where it is written.
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, loginViewModelCodeLiveDataGet);
        }
        // Runs only when the loading-state bit, the view-model bit or the full-pass bit is set.
        if ((dirtyFlags & 0x58L) != 0) {
            ViewBindingAdapters.bindLoading(this.rootLayout, loginViewModelLoadingStateGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            ViewBindingAdapters.bindMessage(this.rootLayout, loginViewModelMessageLiveDataGet);
        }
    }

    // source 1 clears the inputs and navigates up, source 2 validates and registers
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source ids other than 1 and 2 fall through and do nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ConfigUserInfoFragment.Event event = mEvent;
                // With no event set, the register click is ignored.
                if (event != null) {
                    TrackerP tracker = TrackerP.INSTANCE;
                    Pair[] pairs = new Pair[2];
                    ConfigUserInfoFragment fragment = event.fragment;
                    // String.valueOf turns a null LiveData value into the text "null" in the
                    // tracked pairs.
                    pairs[0] = TuplesKt.to("codeId", String.valueOf(fragment.getLoginViewModel().getCodeLiveData().getValue()));
                    pairs[1] = TuplesKt.to("name", String.valueOf((Object) event.fragment.getLoginViewModel().getNameLiveData().getValue()));
                    // Tracking happens before validation, so rejected attempts are recorded too.
                    tracker.trackCustomPairs("register_register_click", pairs);
                    // only a non-null empty value counts as missing input
                    String name = event.fragment.getLoginViewModel().getNameLiveData().getValue();
                    if (!(name != null && name.length() == 0)) {
                        String name1 = event.fragment.getLoginViewModel().getNameLiveData().getValue();
                        if (!(name1 != null && name1.length() == 0)) {
                            String code = event.fragment.getLoginViewModel().getCodeLiveData().getValue();
                            // The code follows the same rule as the name: a null value passes,
                            // while "" shows the toast below.
                            if (!(code != null && code.length() == 0)) {
                                String code1 = event.fragment.getLoginViewModel().getCodeLiveData().getValue();
                                if (!(code1 != null && code1.length() == 0)) {
                                    ConfigUserInfoFragment fragment1 = event.fragment;
                                    // A null invitation config stops the flow with the same toast
                                    // as an unmatched code.
                                    JSONObject inviteCodeConfig = fragment1.getInvitationConfig();
                                    if (inviteCodeConfig == null) {
                                        ShowToast.INSTANCE.show("\u9080\u8bf7\u7801\u9519\u8bef", null);
                                        return;
                                    }
                                    // The entered code must equal an element of the config's
                                    // "code" array. Otherwise a toast shows and no request starts.
                                    if (!inviteCodeConfig.getJSONArray("code").contains(fragment1.getLoginViewModel().getCodeLiveData().getValue())) {
                                        ShowToast.INSTANCE.show("\u9080\u8bf7\u7801\u9519\u8bef", null);
                                        return;
                                    }
                                    LoginViewModel model = fragment1.getLoginViewModel();
                                    // modifyUserName runs in the view model's scope, so it
                                    // continues after this click returns and is tied to the view
                                    // model's lifetime, not the binding's.
                                    BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                            (scope, continuation) -> ModifyUserNameKt.modifyUserName(model, continuation));
                                    return;
                                }
                            }
                            // Reached when the invite code is a non-null empty string.
                            ShowToast.INSTANCE.show("\u8bf7\u8f93\u5165\u9080\u8bf7\u7801", null);
                            return;
                        }
                    }
                    // Reached when the name is a non-null empty string.
                    ShowToast.INSTANCE.show("\u8bf7\u8f93\u5165\u59d3\u540d", null);
                }
            }
        } else {
            ConfigUserInfoFragment.Event event = mEvent;
            if (event != null) {
                // postValue queues the empty strings for the main thread, so the inputs clear
                // after this click returns, not at once.
                event.fragment.getLoginViewModel().getNameLiveData().postValue("");
                event.fragment.getLoginViewModel().getCodeLiveData().postValue("");
                // Leaves this screen through the fragment's own NavController.
                NavHostFragment.findNavController(event.fragment).navigateUp();
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): loginViewModel.getCodeLiveData()
        flag 1 (0x2L): loginViewModel.getMessageLiveData()
        flag 2 (0x4L): loginViewModel.getNameLiveData()
        flag 3 (0x8L): loginViewModel.getLoadingState()
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): event
        flag 6 (0x40L): null
    flag mapping end*/
}
