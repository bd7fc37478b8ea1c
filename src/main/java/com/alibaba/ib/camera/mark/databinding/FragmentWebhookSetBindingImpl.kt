/*
 * Binds the webhook settings screen: an EditText two-way bound to the view model's webhookUrl
 * LiveData, plus back and confirm buttons that call the current Event. Setters and the LiveData
 * observer OR bits into mDirtyFlags and request a rebind, and executeBindings consumes them and
 * pushes the LiveData value into the field. Edits flow the other way through
 * inverseBindingListener into the same LiveData. Listeners and the text watcher are attached only
 * when the full-rebind bit 0x8 is set, which invalidateAll does from init.
 */
package com.alibaba.ib.camera.mark.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import androidx.lifecycle.MutableLiveData
import com.alibaba.ib.camera.mark.biz.about.ui.WebhookSetFragment
import com.alibaba.ib.camera.mark.biz.about.viewmodel.WebhookSetViewModel
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Slots 1, 2 and 4 become the parent's back image, webhook field and text view. The 1 is the
 * single observed field, webhookUrl.
 */
class FragmentWebhookSetBindingImpl private constructor(
    component: DataBindingComponent?, view: View, os: Array<Any?>
) : FragmentWebhookSetBinding(component, view, 1, os[1] as ImageView?, os[2] as EditText?, os[4] as TextView?),
    OnClickListener.Listener {

    /**
     * mapBindings fills five slots. This layout has no includes, so the include table is null.
     */
    constructor(@Nullable component: DataBindingComponent?, @NonNull view: View) :
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds))

    // --- fields ---
    // writes the edited address back into the view model
    val inverseBindingListener: InverseBindingListener = object : InverseBindingListener {
        // The field's current text is read on every change. If the view model or its webhookUrl is
        // null, the edit is dropped. Setting the value fires local field 0, so executeBindings
        // writes the same text back, which TextViewBindingAdapter.setText skips when the content
        // already matches.
        override fun onChange() {
            val webhookUrl: String? = TextViewBindingAdapter.getTextString(this@FragmentWebhookSetBindingImpl.webhook)
            val viewModel = this@FragmentWebhookSetBindingImpl.mViewModel
            if (viewModel != null) {
                val webhookUrlLiveData: MutableLiveData<String>? = viewModel.webhookUrl
                if (webhookUrlLiveData != null) {
                    webhookUrlLiveData.value = webhookUrl
                }
            }
        }
    }

    /**
     * Bits: 0x1 webhookUrl LiveData, 0x2 view model, 0x4 event, 0x8 full rebind. The value is -1
     * only until init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1

    @get:NonNull
    val rootLayout: ConstraintLayout
    @get:NonNull
    val confirmButton: TextView
    @get:Nullable
    val mBackClickListener: View.OnClickListener?
    @get:Nullable
    val mConfirmClickListener: View.OnClickListener?

    init {
        ivBack.setTag(null)
        rootLayout = os[0] as ConstraintLayout
        rootLayout.setTag(null)
        confirmButton = os[3] as TextView
        confirmButton.setTag(null)
        webhook.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Source ids 1 and 2 select the back or confirm branch in _internalCallbackOnClick.
        mBackClickListener = OnClickListener(this, 1)
        mConfirmClickListener = OnClickListener(this, 2)
        invalidateAll()
    }

    // --- getters & setters ---
    override fun setEvent(@Nullable event: WebhookSetFragment.Event?) {
        mEvent = event
        // Bit 0x4 is in no mask in executeBindings. The event is read only in _internalCallbackOnClick, so a new
        // one needs no view update.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(7)
        requestRebind()
    }

    override fun setViewModel(@Nullable viewModel: WebhookSetViewModel?) {
        mViewModel = viewModel
        // Bit 0x2 is in mask 0xb, so a new view model re-registers its webhookUrl and refreshes
        // the field's text.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(33)
        requestRebind()
    }

    // --- lifecycle ---
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x8, which both mask 0xb and the listener branch
            // include.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Only local id 0, the webhookUrl LiveData registered in executeBindings, is observed. fieldId
     * 0 means the whole value changed.
     */
    override fun onFieldChange(localFieldId: Int, @Nullable `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelWebhookUrl(`object` as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelWebhookUrl(
        viewModelWebhookUrl: MutableLiveData<*>?, fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Id 33 maps to the view model and 7 to the event, the same ids these setters pass to
     * notifyPropertyChanged.
     */
    override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean {
        var variableSet = true
        if (33 == variableId) {
            setViewModel(variable as WebhookSetViewModel?)
        } else if (7 == variableId) {
            setEvent(variable as WebhookSetFragment.Event?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    // --- binding ---
    override fun executeBindings() {
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        var viewModelWebhookUrl0: String? = null
        // localize variables for thread safety
        val viewModel = mViewModel
        // The mask 0xb is 0x8, 0x2 and 0x1 combined, so a full rebind, a new view model or a
        // changed URL each reread the text. A new event alone (0x4) skips both branches.
        val dirtyFlagsAnd = dirtyFlags and 0xbL

        if (dirtyFlagsAnd != 0L) {
            val viewModelWebhookUrl = viewModel?.webhookUrl
            // Registering null when there is no view model drops the observer on any earlier
            // LiveData.
            updateLiveDataRegistration(0, viewModelWebhookUrl)
            if (viewModelWebhookUrl != null) {
                viewModelWebhookUrl0 = viewModelWebhookUrl.value
            }
        }
        if ((dirtyFlags and 0x8L) != 0L) {
            ivBack.setOnClickListener(mBackClickListener)
            confirmButton.setOnClickListener(mConfirmClickListener)
            // The three callback slots are null and only the inverse listener is set, so every
            // text change writes back into the view model.
            TextViewBindingAdapter.setTextWatcher(webhook, null, null, null, inverseBindingListener)
        }
        if (dirtyFlagsAnd != 0L) {
            TextViewBindingAdapter.setText(webhook, viewModelWebhookUrl0)
        }
    }

    // Listener Stub Implementations
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // Back calls backFragment and confirm calls confirm. With no event set, clicks do nothing.
        when (sourceId) {
            1 -> {
                val event = mEvent
                if (event != null) {
                    event.backFragment()
                }
            }
            2 -> {
                val event = mEvent
                if (event != null) {
                    event.confirm()
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The view with this resource id fills slot 4, which the parent receives as its
            // TextView.
            sViewsWithIds.put(2131298005, 4)
        }
    }
}
