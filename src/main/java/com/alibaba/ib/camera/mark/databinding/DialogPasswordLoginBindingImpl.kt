/*
 * Binds a password-login dialog layout to a LoginViewModel and a dialog Event. Seven LiveData
 * fields of the model are observed, and each change sets a bit in dirtyFlags. executeBindings then
 * reads the flagged values and pushes them into the EditTexts, the hint text, the privacy icon and
 * the root-view loading and message adapters. Text typed into the two EditTexts flows back into
 * the model through the inverse listeners, and eight numbered click listeners all funnel into
 * _internalCallbackOnClick. invalidateAll sets the 0x200 bit, which every mask in executeBindings
 * includes, so the first pass after construction updates every view and wires every listener.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.content.Context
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.ui.dialog.AccountLoginDialog
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import com.mpaas.nebula.adapter.api.MPNebula
import common.utils.ViewBindingAdapters

/**
 * The os array comes from mapBindings with 17 slots: 0-12 hold tagged views and 13-16 the views
 * listed in sViewIds. The super call passes 7 as the count of observed local fields, matching the
 * seven ids used with updateLiveDataRegistration.
 */
open class DialogPasswordLoginBindingImpl private constructor(component: DataBindingComponent?, view: View, os: Array<Any?>) : DialogPasswordLoginBinding(component, view, 7, os[2] as EditText, os[4] as EditText, os[14] as ImageView, os[1] as ImageView, os[3] as ImageView, os[15] as ImageView, os[13] as ImageView, os[7] as ConstraintLayout, os[16] as TextView, os[6] as TextView, os[9] as TextView, os[12] as TextView, os[10] as TextView, os[11] as TextView, os[5] as TextView), OnClickListener.Listener {

    @JvmField
    var accountInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount)
            val model = loginViewModel
            if (model != null) {
                val accountModel = model.accountLiveData
                if (accountModel != null) {
                    accountModel.setValue(callbackArg_0)
                }
            }
        }
    }

    @JvmField
    var passwordInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword)
            val model = loginViewModel
            if (model != null) {
                val passwordModel = model.captchaLiveData
                if (passwordModel != null) {
                    passwordModel.setValue(callbackArg_0)
                }
            }
        }
    }

    // Dirty bits: 0x1-0x40 live data fields, 0x80 view model, 0x100 event, 0x200 full rebind.
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * Root of the layout (slot 0), kept here as the target of the loading and message adapters.
     */
    @JvmField
    val mboundView0: ConstraintLayout

    /**
     * Slot 8; its drawable follows loginEnabledLiveData.
     */
    @JvmField
    val privacyImage: ImageView

    /**
     * callbackClick carries source id 1 and each callbackClickN carries id N;
     * _internalCallbackOnClick switches on that id.
     */
    @JvmField
    val callbackClick5: View.OnClickListener?

    @JvmField
    val callbackClick: View.OnClickListener?

    @JvmField
    val callbackClick6: View.OnClickListener?

    @JvmField
    val callbackClick2: View.OnClickListener?

    @JvmField
    val callbackClick7: View.OnClickListener?

    @JvmField
    val callbackClick3: View.OnClickListener?

    @JvmField
    val callbackClick4: View.OnClickListener?

    @JvmField
    val callbackClick8: View.OnClickListener?

    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, sViewIds))

    /**
     * Clearing the tags removes the markers mapBindings used to find the views, and tagging the
     * root with this binding lets it be looked up from the view.
     */
    init {
        etAccount.setTag(null)
        etPassword.setTag(null)
        ivClearAccount.setTag(null)
        ivTogglePassword.setTag(null)
        mboundView0 = os[0] as ConstraintLayout
        mboundView0.setTag(null)
        privacyImage = os[8] as ImageView
        privacyImage.setTag(null)
        layoutRoot.setTag(null)
        tvLogin.setTag(null)
        tvRegister.setTag(null)
        tvForgotPassword.setTag(null)
        tvAgreement.setTag(null)
        tvTitle.setTag(null)
        tvHint.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        callbackClick5 = OnClickListener(this, 5)
        callbackClick = OnClickListener(this, 1)
        callbackClick6 = OnClickListener(this, 6)
        callbackClick2 = OnClickListener(this, 2)
        callbackClick7 = OnClickListener(this, 7)
        callbackClick3 = OnClickListener(this, 3)
        callbackClick4 = OnClickListener(this, 4)
        callbackClick8 = OnClickListener(this, 8)
        // Ends construction with a full-rebind request, so the first executeBindings fills every
        // view.
        invalidateAll()
    }

    /**
     * Returns true only for the two ids this layout accepts, 33 for the view model and 7 for the
     * event, the same ids each setter passes to notifyPropertyChanged; any other id returns false
     * and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (33 == variableId) {
            setLoginViewModel(variable as LoginViewModel?)
        } else {
            if (7 != variableId) {
                return false
            }
            setEvent(variable as AccountLoginDialog.Event?)
        }
        return true
    }

    /**
     * Stores the event, marks 0x100 and schedules a rebind. The event is read at click time, so
     * while it is null every click except id 2 does nothing.
     */
    override fun setEvent(event: AccountLoginDialog.Event?) {
        this.event = event
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x100L
        }
        notifyPropertyChanged(7)
        requestRebind()
    }

    /**
     * Marks 0x80, which every field mask from 0x281 to 0x2c0 includes, so the next pass
     * re-registers all seven LiveData of the new model in place of the old registrations and
     * refreshes every bound view.
     */
    override fun setLoginViewModel(loginViewModel: LoginViewModel?) {
        this.loginViewModel = loginViewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        notifyPropertyChanged(33)
        requestRebind()
    }

    final override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
        when (sourceId) {
            // Id 1, wired to ivClearAccount, dismisses the dialog with dismissAllowingStateLoss,
            // which does not throw after the state has been saved.
            1 -> {
                val event = event
                if (event != null) {
                    event.dialog.dismissAllowingStateLoss()
                }
            }
            // Id 2, wired to ivTogglePassword, posts an empty string to captchaLiveData; postValue
            // delivers later on the main thread, so etPassword is cleared on a following binding
            // pass.
            2 -> {
                val localLoginViewModel = loginViewModel
                if (localLoginViewModel != null) {
                    localLoginViewModel.captchaLiveData.postValue("")
                }
            }
            // Id 3, wired to tvLogin, checks in order: blank account, then blank password read
            // from captchaLiveData, then an explicit false loginEnabled value. A null loginEnabled
            // value does not stop the login, and each failed check ends the branch with a message.
            3 -> {
                val event = event
                if (event != null) {
                    val account: CharSequence? = AccountLoginDialog.loginViewModelOf(event.dialog).accountLiveData.value
                    if (account == null || account.isBlank()) {
                        with(ShowToast) {
                            show("账号为空")
                        }
                    } else {
                        val password: CharSequence? = AccountLoginDialog.loginViewModelOf(event.dialog).captchaLiveData.value
                        if (password == null || password.isBlank()) {
                            with(ShowToast) {
                                show("密码为空")
                            }
                        } else if (AccountLoginDialog.loginViewModelOf(event.dialog).loginEnabledLiveData.value == false) {
                            // errorLiveData reaches tvHint through the 0x2 bit.
                            AccountLoginDialog.loginViewModelOf(event.dialog).errorLiveData.postValue("请同意服务条款")
                        } else {
                            // Tracks the click with the account text as c1, removes cookies, then
                            // calls accountLogin with true on the model from
                            // loginViewModelOf(event.dialog), not on the bound loginViewModel
                            // field.
                            with(TrackerP) {
                                trackCustom("login_login_click", hashMapOf("c1" to AccountLoginDialog.loginViewModelOf(event.dialog).accountLiveData.value.toString()))
                            }
                            CookieManager.removeCookie()
                            val result = AccountLoginDialog.loginViewModelOf(event.dialog)
                            LoginViewModel.accountLogin(result, true)
                        }
                    }
                }
            }
            // Ids 4 (layoutRoot) and 5 (tvRegister) both call toggleAgreement.
            4 -> {
                val event = event
                if (event != null) {
                    event.toggleAgreement()
                }
            }
            5 -> {
                val event = event
                if (event != null) {
                    event.toggleAgreement()
                }
            }
            // Ids 6 (tvAgreement) and 7 (tvTitle) open the service agreement URL taken from the
            // dialog's string resources.
            6 -> {
                val event = event
                if (event != null) {
                    MPNebula.startUrl(event.dialog.getString(R.string.login_service_agreement_url))
                }
            }
            7 -> {
                val event = event
                if (event != null) {
                    MPNebula.startUrl(event.dialog.getString(R.string.login_service_agreement_url))
                }
            }
            // Id 8 (tvForgotPassword) opens the privacy policy URL instead.
            8 -> {
                val event = event
                if (event != null) {
                    MPNebula.startUrl(event.dialog.getString(R.string.login_privacy_policy_url))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Works in two phases: first it reads each LiveData whose bit, 0x80 or 0x200 is set and
     * re-registers it under the local id matching that bit; then it writes only the views whose
     * mask matched. Example: an account change leaves dirtyFlags at 0x1; 0x1 and 0x281 is
     * non-zero, so etAccount gets the new text, while 0x1 and 0x200 is zero, so the listeners are
     * not reattached.
     */
    public override fun executeBindings() {
        var flags: Long = 0L
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for another pass.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val model = loginViewModel
        var accountText: String? = null
        var errorText: String? = null
        var passwordIsEmpty = false
        var privacyImageDrawable: Drawable? = null
        var captchaText: String? = null
        var messageText: String? = null
        var loadingView: LoadingView? = null
        // 0x2ff covers the seven field bits, the model bit and the full-rebind bit, but not the
        // event bit 0x100, so an event-only change reads nothing.
        if ((flags and 0x2ffL) != 0L) {
            if ((flags and 0x281L) != 0L) {
                val accountLiveData = model?.accountLiveData
                updateLiveDataRegistration(0, accountLiveData)
                if (accountLiveData != null) {
                    accountText = accountLiveData.value
                }
            }
            if ((flags and 0x282L) != 0L) {
                val errorLiveData = model?.errorLiveData
                updateLiveDataRegistration(1, errorLiveData)
                if (errorLiveData != null) {
                    errorText = errorLiveData.value
                }
            }
            if ((flags and 0x284L) != 0L) {
                val passwordLiveData = model?.passwordLiveData
                updateLiveDataRegistration(2, passwordLiveData)
                var password: String? = null
                if (passwordLiveData != null) {
                    password = passwordLiveData.value
                }
                // passwordIsEmpty stays false when the LiveData or its value is null; only an
                // actual empty string makes it true.
                if (password != null) {
                    passwordIsEmpty = password.isEmpty()
                }
            }
            val loginEnabledFlags = flags and 0x288L
            if (loginEnabledFlags != 0L) {
                val loginEnabledLiveData = model?.loginEnabledLiveData
                updateLiveDataRegistration(3, loginEnabledLiveData)
                // safeUnbox turns a null Boolean into false, so a missing model or value selects
                // the unselected privacy drawable.
                val loginEnabled = ViewDataBinding.safeUnbox(if (loginEnabledLiveData != null) loginEnabledLiveData.value else null)
                if (loginEnabledFlags != 0L) {
                    flags = flags or if (loginEnabled) 0x800L else 0x400L
                }
                val privacyImageContext: Context
                val drawableId: Int
                if (loginEnabled) {
                    privacyImageContext = privacyImage.context
                    drawableId = R.drawable.btn_privacy_selected
                } else {
                    privacyImageContext = privacyImage.context
                    drawableId = R.drawable.btn_privacy_unselected
                }
                privacyImageDrawable = AppCompatResources.getDrawable(privacyImageContext, drawableId)
            }
            if ((flags and 0x290L) != 0L) {
                val captchaLiveData = model?.captchaLiveData
                updateLiveDataRegistration(4, captchaLiveData)
                if (captchaLiveData != null) {
                    captchaText = captchaLiveData.value
                }
            }
            if ((flags and 0x2a0L) != 0L) {
                val messageLiveData = model?.messageLiveData
                updateLiveDataRegistration(5, messageLiveData)
                if (messageLiveData != null) {
                    messageText = messageLiveData.value
                }
            }
            if ((flags and 0x2c0L) != 0L) {
                val loadingState = model?.loadingState
                updateLiveDataRegistration(6, loadingState)
                if (loadingState != null) {
                    loadingView = loadingState.value
                }
            }
        }
        if ((flags and 0x281L) != 0L) {
            TextViewBindingAdapter.setText(etAccount, accountText)
        }
        // Watchers and click listeners are set only on a full rebind; they do not depend on the
        // model or event, because the callbacks read those fields when they fire.
        if ((flags and 0x200L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(etAccount, null, null, null, accountInverseListener)
            TextViewBindingAdapter.setTextWatcher(etPassword, null, null, null, passwordInverseListener)
            ivClearAccount.setOnClickListener(callbackClick)
            ivTogglePassword.setOnClickListener(callbackClick2)
            layoutRoot.setOnClickListener(callbackClick4)
            tvLogin.setOnClickListener(callbackClick3)
            tvRegister.setOnClickListener(callbackClick5)
            tvForgotPassword.setOnClickListener(callbackClick8)
            tvAgreement.setOnClickListener(callbackClick6)
            tvTitle.setOnClickListener(callbackClick7)
        }
        // etPassword shows captchaLiveData (bit 0x10), while the ivTogglePassword visibility uses
        // passwordLiveData (bit 0x4), a separate model field.
        if ((flags and 0x290L) != 0L) {
            TextViewBindingAdapter.setText(etPassword, captchaText)
        }
        if ((flags and 0x284L) != 0L) {
            ViewBindingAdapters.setGone(ivTogglePassword, passwordIsEmpty)
        }
        // Loading state and message are both applied to the root view.
        if ((flags and 0x2c0L) != 0L) {
            ViewBindingAdapters.bindLoading(mboundView0, loadingView)
        }
        if ((flags and 0x2a0L) != 0L) {
            ViewBindingAdapters.bindMessage(mboundView0, messageText)
        }
        if ((flags and 0x288L) != 0L) {
            privacyImage.setImageDrawable(privacyImageDrawable)
        }
        if ((flags and 0x282L) != 0L) {
            TextViewBindingAdapter.setText(tvHint, errorText)
        }
    }

    /**
     * True while any bit is set, including 0x100.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Replaces all bits with 512 (0x200) rather than adding to them; since every mask includes
     * 0x200, the next pass rereads and rewrites everything anyway.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 512L
        }
        requestRebind()
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration, and each handler sets bit 1 shl
     * that id; for example id 4 (captchaLiveData) sets 0x10. Returning true makes the base class
     * schedule a rebind, and unknown ids return false.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeAccountLiveData(`object` as MutableLiveData<String>?, fieldId)
            1 -> return onChangeErrorLiveData(`object` as MutableLiveData<String>?, fieldId)
            2 -> return onChangePasswordLiveData(`object` as MutableLiveData<String>?, fieldId)
            3 -> return onChangeLoginEnabledLiveData(`object` as LiveData<Boolean>?, fieldId)
            4 -> return onChangeCaptchaLiveData(`object` as MutableLiveData<String>?, fieldId)
            5 -> return onChangeMessageLiveData(`object` as MutableLiveData<String>?, fieldId)
            6 -> return onChangeLoadingState(`object` as MutableLiveData<LoadingView>?, fieldId)
        }
        return false
    }

    /**
     * fieldId 0 means the LiveData value changed; any other id returns false. The six handlers
     * below follow the same rule, each with its own bit.
     */
    private fun onChangeAccountLiveData(accountLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeErrorLiveData(errorLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangePasswordLiveData(passwordLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeLoginEnabledLiveData(loginEnabledLiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeCaptchaLiveData(captchaLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeMessageLiveData(messageLiveData: MutableLiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeLoadingState(loadingState: MutableLiveData<LoadingView>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Maps the layout ids of four views to slots 13-16 of the os array; mapBindings places each
     * view found under those ids into its slot, and the constructor then casts it.
     */
    companion object {
        @JvmField
        val sViewIds: SparseIntArray = SparseIntArray()

        init {
            sViewIds.put(R.id.iv_welcome, 13)
            sViewIds.put(R.id.iv_account, 14)
            sViewIds.put(R.id.iv_pwd, 15)
            sViewIds.put(R.id.textView, 16)
        }
    }
}
