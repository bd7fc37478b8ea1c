/*
 * Binds the phone-and-code login screen to a LoginViewModel and a PhoneLoginFragment.Event. Each
 * LiveData of the view model is observed through one of seven local field slots, and a change sets
 * a bit in mDirtyFlags. Setters and field changes only set bits and request a rebind.
 * executeBindings later takes the bits, re-reads just the affected LiveData values and pushes them
 * into the views. Typed text flows back the other way through two inverse binding listeners that
 * write into the account and password LiveData. Clicks arrive as numbered callbacks in
 * _internalCallbackOnClick, which reads the fragment's view model at click time to validate input,
 * request a code, log in or open pages.
 */
package com.alibaba.ib.camera.mark.databinding

import com.alibaba.ib.camera.mark.biz.login.viewmodel.teamAccountLoginBySMS
import com.alibaba.ib.camera.mark.biz.login.viewmodel.obtainValidCode
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.ui.PhoneLoginFragment
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.AccountLoginDialog
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import com.mpaas.nebula.adapter.api.MPNebula
import common.utils.ViewBindingAdapters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.Navigation

/**
 * The array from mapBindings holds 21 slots, and the superclass receives the named views from
 * their fixed slot numbers. The 7 is the number of local observable field slots (0 to 6) that
 * onFieldChange handles.
 */
class FragmentPhoneLoginBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentPhoneLoginBinding(
    bindingComponent, root, 7,
    bindings[1] as EditText?, bindings[4] as EditText?, bindings[16] as ImageView?, bindings[7] as ImageView?,
    bindings[3] as ImageView?, bindings[18] as ImageView?, bindings[19] as ImageView?, bindings[15] as ImageView?,
    bindings[8] as ConstraintLayout?, bindings[20] as TextView?, bindings[17] as TextView?, bindings[2] as TextView?,
    bindings[6] as TextView?, bindings[10] as TextView?, bindings[13] as TextView?, bindings[11] as TextView?,
    bindings[12] as TextView?, bindings[14] as TextView?, bindings[5] as TextView?
), OnClickListener.Listener {

    /**
     * mapBindings walks the view tree under root and fills the 21-slot array. It uses
     * sViewsWithIds to place views that carry only an id into slots 15 to 20.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds)
    )

    // inverse binding
    var accountInverseBinding: InverseBindingListener = InverseBindingListener { //edit.getText() -> viewModel.accountLiveData.setValue();
        //返回这个控件中最新的数据
        val edit = TextViewBindingAdapter.getTextString(phoneInput)
        // The view model is read when the text changes, so text typed while no view model or no
        // account LiveData exists is not recorded anywhere.
        val viewModel = viewModel
        if (viewModel != null) {
            val account = viewModel.accountLiveData
            if (account != null) {
                account.value = edit
            }
        }
    }

    // inverse binding
    var validCodeInverseBinding: InverseBindingListener = InverseBindingListener { //edit.getText() -> viewModel.passwordLiveData.setValue();
        //返回这个控件中最新的数据
        val edit = TextViewBindingAdapter.getTextString(codeInput)
        // The code field feeds passwordLiveData in the same way, and an edit is dropped when the
        // view model or its LiveData is null.
        val viewModel = viewModel
        if (viewModel != null) {
            val password = viewModel.passwordLiveData
            if (password != null) {
                password.value = edit
            }
        }
    }

    /**
     * Bits 0x1 to 0x40 are the LiveData slots in this order: loading, account, error, password,
     * login enabled, message and loading state. 0x80 is the view model, 0x100 the event and 0x400
     * a full refresh. Every read and write here happens under synchronized(this). The initial -1
     * is replaced in init by invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    /**
     * The superclass gets no field for slots 0 and 9, so the root layout and the privacy icon are
     * kept here.
     */
    val rootLayout2: ConstraintLayout
    val privacyView: ImageView

    /**
     * There is one listener per clickable view. The number given at creation is the sourceId that
     * _internalCallbackOnClick later receives.
     */
    val mCallback5: View.OnClickListener?
    val mCallback4: View.OnClickListener?
    val mCallback8: View.OnClickListener?
    val mCallback6: View.OnClickListener?
    val mCallback1: View.OnClickListener?
    val mCallback9: View.OnClickListener?
    val mCallback7: View.OnClickListener?
    val mCallback2: View.OnClickListener?
    val mCallback10: View.OnClickListener?
    val mCallback3: View.OnClickListener?

    init {
        // The tags used to find bound views during mapping are cleared once each view has been
        // picked up.
        phoneInput.setTag(null)
        codeInput.setTag(null)
        imageView.setTag(null)
        imageViewSecond.setTag(null)
        rootLayout2 = bindings[0] as ConstraintLayout
        rootLayout2.setTag(null)
        privacyView = bindings[9] as ImageView
        privacyView.setTag(null)
        rootLayout.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        loginButton.setTag(null)
        registerText.setTag(null)
        agreementText.setTag(null)
        forgetText.setTag(null)
        otherLoginText.setTag(null)
        hintText.setTag(null)
        // This lets ViewDataBinding find this binding again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        mCallback5 = OnClickListener(this, 5)
        mCallback4 = OnClickListener(this, 4)
        mCallback8 = OnClickListener(this, 8)
        mCallback6 = OnClickListener(this, 6)
        mCallback1 = OnClickListener(this, 1)
        mCallback9 = OnClickListener(this, 9)
        mCallback7 = OnClickListener(this, 7)
        mCallback2 = OnClickListener(this, 2)
        mCallback10 = OnClickListener(this, 10)
        mCallback3 = OnClickListener(this, 3)
        // The binding starts with a full refresh, so the first pass installs watchers and
        // listeners and fills every view.
        invalidateAll()
    }

    /**
     * This assigns rather than ORs the full-refresh bit 0x400. Every mask in executeBindings
     * includes 0x400, so all sections run on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1024L
        }
        requestRebind()
    }

    /**
     * This returns true while any bit is set, including the event bit that no view section reads.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Id 33 sets the view model and id 7 sets the event. Id 29 is cast and accepted but changes
     * nothing. Any other id returns false, so the caller knows it was not handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (33 == variableId) {
            setViewModel(value as LoginViewModel?)
        } else if (7 == variableId) {
            setEvent(value as PhoneLoginFragment.Event?)
        } else {
            if (29 != variableId) {
                return false
            }
            // variable 29 is accepted but not bound to any view
            val loading = value as Boolean?
        }
        return true
    }

    /**
     * This is called when a registered LiveData emits, and localFieldId is the slot passed to
     * updateLiveDataRegistration. For example, slot 3 (password) sets bit 0x8. Only fieldId 0
     * counts as a change, and any other value returns false, so no rebind follows. Unknown slots
     * also return false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = true
        when (localFieldId) {
            0 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            1 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            2 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            3 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            4 -> {
                val data = `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            5 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            6 -> {
                val data = `object` as MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                } else {
                    changed = false
                }
                return changed
            }
            else -> return false
        }
    }

    /**
     * Flags are copied and cleared under the lock before any view work. A change that arrives
     * while views update then sets fresh bits for the next pass instead of being wiped.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        val accountVal: String?
        val errorMessageVal: String?
        val passwordVal: String?
        val passwordComplete: Boolean
        val viewModelLoginEnabledDrawableFromPrivacyViewE: Drawable?
        val messageVal: String?
        val loadingState1: LoadingView?
        val androidRGrayValidCode: Int
        val passwordEmpty: Boolean
        // 0x4ff covers the seven LiveData bits, the view model bit and the full refresh. When only
        // the event bit is set, every value keeps its default and no view section below runs.
        if ((dirtyFlags and 0x4ffL) != 0L) {
            // 0x481 is the loading slot 0x1 plus the view model 0x80 plus the full refresh 0x400,
            // and each LiveData below is chosen by the same pattern. Re-registering slot 0 moves
            // the observer onto the current view model's LiveData.
            val loadingFlags = dirtyFlags and 0x481L
            if (loadingFlags != 0L) {
                val loadingLiveData = viewModel?.loadingLiveData
                updateLiveDataRegistration(0, loadingLiveData)
                // A null or missing value unboxes to false, which selects the blue color.
                val loading = ViewDataBinding.safeUnbox(loadingLiveData?.value)
                if (loadingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (loading) 0x4000L else 0x2000L
                }
                // When loading is true the title color comes from gray_valid_code, and when it is
                // false from blue_valid_code. The color is applied to titleText further down.
                androidRGrayValidCode = if (loading) {
                    ViewDataBinding.getColorFromResource(titleText, R.color.gray_valid_code)
                } else {
                    ViewDataBinding.getColorFromResource(titleText, R.color.blue_valid_code)
                }
            } else {
                androidRGrayValidCode = 0
            }
            if ((dirtyFlags and 0x482L) != 0L) {
                val accountLiveData = viewModel?.accountLiveData
                updateLiveDataRegistration(1, accountLiveData)
                accountVal = accountLiveData?.value
            } else {
                accountVal = null
            }
            if ((dirtyFlags and 0x484L) != 0L) {
                val errorLiveData = viewModel?.errorLiveData
                updateLiveDataRegistration(2, errorLiveData)
                errorMessageVal = errorLiveData?.value
            } else {
                errorMessageVal = null
            }
            if ((dirtyFlags and 0x488L) != 0L) {
                val passwordLiveData = viewModel?.passwordLiveData
                updateLiveDataRegistration(3, passwordLiveData)
                passwordVal = passwordLiveData?.value
                val length: Int
                // A null password counts as length 0 and as not empty, the same as when the
                // password section is skipped.
                if (passwordVal != null) {
                    length = passwordVal.length
                    passwordEmpty = passwordVal.isEmpty()
                } else {
                    length = 0
                    passwordEmpty = false
                }
                // Only exactly six characters enable subtitleText: "12345" gives false, "123456"
                // gives true and "1234567" gives false.
                passwordComplete = length == 6
            } else {
                passwordComplete = false
                passwordVal = null
                passwordEmpty = false
            }
            val loginEnabledFlags = dirtyFlags and 0x490L
            if (loginEnabledFlags != 0L) {
                val loginEnabledLiveData = viewModel?.loginEnabledLiveData
                updateLiveDataRegistration(4, loginEnabledLiveData)
                // A null value unboxes to false, so the unselected privacy drawable is shown.
                val loginEnabled = ViewDataBinding.safeUnbox(loginEnabledLiveData?.value)
                if (loginEnabledFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (loginEnabled) 0x1000L else 0x800L
                }
                // read viewModel.loginEnabledLiveData.getValue() ? @drawable/btn_privacy_selected : @drawable/btn_privacy_unselected
                viewModelLoginEnabledDrawableFromPrivacyViewE = if (loginEnabled) {
                    AppCompatResources.getDrawable(privacyView.context, R.drawable.btn_privacy_selected)
                } else {
                    AppCompatResources.getDrawable(privacyView.context, R.drawable.btn_privacy_unselected)
                }
            } else {
                viewModelLoginEnabledDrawableFromPrivacyViewE = null
            }
            if ((dirtyFlags and 0x4a0L) != 0L) {
                val messageLiveData = viewModel?.messageLiveData
                updateLiveDataRegistration(5, messageLiveData)
                messageVal = messageLiveData?.value
            } else {
                messageVal = null
            }
            if ((dirtyFlags and 0x4c0L) != 0L) {
                val loadingState = viewModel?.loadingState
                updateLiveDataRegistration(6, loadingState)
                loadingState1 = loadingState?.value
            } else {
                loadingState1 = null
            }
        } else {
            loadingState1 = null
            passwordEmpty = false
            errorMessageVal = null
            viewModelLoginEnabledDrawableFromPrivacyViewE = null
            messageVal = null
            androidRGrayValidCode = 0
            accountVal = null
            passwordComplete = false
            passwordVal = null
        }
        // batch finished
        if ((dirtyFlags and 0x482L) != 0L) {
            // phoneInput receives the account text only when the 0x482 bits are set (account, view
            // model or full refresh).
            TextViewBindingAdapter.setText(this.phoneInput, accountVal)
        }
        // Watchers and click listeners depend on no data, so they are installed only on a full
        // refresh. The watchers feed the two inverse binding listeners above.
        if ((dirtyFlags and 0x400L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, accountInverseBinding)
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, validCodeInverseBinding)
            this.imageView.setOnClickListener(mCallback4)
            this.imageViewSecond.setOnClickListener(mCallback2)
            this.rootLayout.setOnClickListener(mCallback5)
            this.titleText.setOnClickListener(mCallback1)
            this.subtitleText.setOnClickListener(mCallback3)
            this.loginButton.setOnClickListener(mCallback6)
            this.registerText.setOnClickListener(mCallback9)
            this.agreementText.setOnClickListener(mCallback7)
            this.forgetText.setOnClickListener(mCallback8)
            this.otherLoginText.setOnClickListener(mCallback10)
        }
        // A password change updates the code field, passes passwordEmpty to setGone for the second
        // image, and enables subtitleText according to the six-character rule.
        if ((dirtyFlags and 0x488L) != 0L) {
            TextViewBindingAdapter.setText(this.codeInput, passwordVal)
            ViewBindingAdapters.setGone(this.imageViewSecond, passwordEmpty)
            this.subtitleText.setEnabled(passwordComplete)
        }
        if ((dirtyFlags and 0x4c0L) != 0L) {
            // The loading state and the message are both handed to app adapters on the root
            // layout, each gated by its own LiveData bit.
            ViewBindingAdapters.bindLoading(this.rootLayout2, loadingState1)
        }
        if ((dirtyFlags and 0x4a0L) != 0L) {
            ViewBindingAdapters.bindMessage(this.rootLayout2, messageVal)
        }
        if ((dirtyFlags and 0x490L) != 0L) {
            this.privacyView.setImageDrawable(viewModelLoginEnabledDrawableFromPrivacyViewE)
        }
        if ((dirtyFlags and 0x481L) != 0L) {
            this.titleText.setTextColor(androidRGrayValidCode)
        }
        if ((dirtyFlags and 0x484L) != 0L) {
            // The error LiveData drives hintText, which is where the validation errors posted by
            // the click handlers appear.
            TextViewBindingAdapter.setText(this.hintText, errorMessageVal)
        }
    }

    /**
     * Bit 0x80 is part of every LiveData mask, so the next pass re-reads and re-registers all
     * seven observers against the new instance.
     */
    override fun setViewModel(viewModel: LoginViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(33)
        requestRebind()
    }

    /**
     * Bit 0x100 appears in no view mask, and the event is read only when a click arrives.
     */
    override fun setEvent(event: PhoneLoginFragment.Event?) {
        this.event = event
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * sourceId 1 is titleText, 2 imageViewSecond, 3 subtitleText, 4 imageView, 5 rootLayout, 6
     * loginButton, 7 agreementText, 8 forgetText, 9 registerText and 10 otherLoginText. The
     * handlers that use the event do nothing while it is null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        when (sourceId) {
            1 -> {
                val event = event
                if (event != null) {
                    // A blank or null account posts an empty-phone error to errorLiveData and
                    // stops. Otherwise focus moves to et_pwd, and the request is tracked and
                    // launched only when loading is not true, so taps during loading have no
                    // effect.
                    val account = event.fragment.loginViewModel.accountLiveData.value
                    if (account.isNullOrBlank()) {
                        event.fragment.loginViewModel.errorLiveData.postValue("手机号为空")
                        return
                    }
                    (event.fragment.view?.findViewById<View>(R.id.et_pwd) as EditText).requestFocus()
                    if (event.fragment.loginViewModel.loadingLiveData.value != true) {
                        TrackerP.trackCustomPairs("login_getcode_click")
                        event.fragment.loginViewModel.let { it.viewModelScope.launch { it.obtainValidCode() } }
                    }
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // The clear icon on the code row empties the password through this binding's
                    // own view model rather than the fragment's.
                    viewModel.clearPassword()
                }
            }
            3 -> {
                val event = event
                if (event != null) {
                    // The checks run in order: the account, then the code (a toast on blank), then
                    // the agreement. Only a loginEnabled value of exactly false blocks, so null
                    // passes.
                    val account = event.fragment.loginViewModel.accountLiveData.value
                    if (account.isNullOrBlank()) {
                        ShowToast.show("手机号为空")
                        return
                    }
                    val password = event.fragment.loginViewModel.passwordLiveData.value
                    if (password.isNullOrBlank()) {
                        ShowToast.show("验证码为空")
                        return
                    }
                    if (event.fragment.loginViewModel.loginEnabledLiveData.value == false) {
                        event.fragment.loginViewModel.errorLiveData.postValue("请同意服务条款")
                        return
                    }
                    TrackerP.trackCustom(
                        "login_login_click",
                        hashMapOf("c1" to event.fragment.loginViewModel.accountLiveData.value.toString())
                    )
                    // Cookies are removed before any login path starts.
                    CookieManager.removeCookie()
                    // PUBLIC runs the SMS team login in the view model scope. PLATFORM and any
                    // other homePath, including null, call accountLogin.
                    if (event.fragment.loginViewModel.homePath == "PUBLIC") {
                        event.fragment.loginViewModel.let { it.viewModelScope.launch { it.teamAccountLoginBySMS() } }
                        return
                    }
                    if (event.fragment.loginViewModel.homePath == "PLATFORM") {
                        LoginViewModel.accountLogin(event.fragment.loginViewModel)
                        return
                    }
                    LoginViewModel.accountLogin(event.fragment.loginViewModel)
                }
            }
            4 -> {
                val event = event
                if (event != null) {
                    // This navigates up within the controller of fragment_container_login.
                    val navController = Navigation.findNavController(event.fragment.requireActivity(), R.id.fragment_container_login)
                    navController.navigateUp()
                }
            }
            5 -> {
                val event = event
                if (event != null) {
                    // The root layout and the login button both switch the login way.
                    event.toggleLoginWay()
                }
            }
            6 -> {
                val event = event
                if (event != null) {
                    event.toggleLoginWay()
                }
            }
            7 -> {
                val event = event
                if (event != null) {
                    // The agreement text and the forget text both open the service agreement URL
                    // through MPNebula.
                    MPNebula.startUrl(event.fragment.getString(R.string.login_service_agreement_url))
                }
            }
            8 -> {
                val event = event
                if (event != null) {
                    MPNebula.startUrl(event.fragment.getString(R.string.login_service_agreement_url))
                }
            }
            9 -> {
                val event = event
                if (event != null) {
                    // The register text opens the privacy policy URL.
                    MPNebula.startUrl(event.fragment.getString(R.string.login_privacy_policy_url))
                }
            }
            10 -> {
                val event = event
                if (event != null) {
                    // Each tap creates a new dialog and shows it on the activity's fragment
                    // manager under the tag accountLoginFragment.
                    val dialog = AccountLoginDialog()
                    val fragmentManager: FragmentManager = event.fragment.requireActivity().supportFragmentManager
                    dialog.show(fragmentManager, "accountLoginFragment")
                }
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * These are views that have ids but no expressions, mapped to the array slots 15 to 20
         * where the constructor reads them.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.iv_welcome, 15)
            sViewsWithIds.put(R.id.iv_account, 16)
            sViewsWithIds.put(R.id.tv_86, 17)
            sViewsWithIds.put(R.id.iv_down, 18)
            sViewsWithIds.put(R.id.iv_pwd, 19)
            sViewsWithIds.put(R.id.textView, 20)
        }
    }
}
