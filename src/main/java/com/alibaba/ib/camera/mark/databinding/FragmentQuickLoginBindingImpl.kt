/*
 * Binds the quick-login screen's views to a LoginViewModel and routes their clicks to a
 * QuickLoginFragment.Event. Setters and LiveData change callbacks only set bits in mDirtyFlags
 * under a lock and request a rebind. executeBindings later takes those bits, re-reads whichever
 * LiveData they cover, and updates the privacy icon and the loading state. Click listeners are
 * attached once, on the full pass that invalidateAll starts. Each listener forwards a numeric
 * sourceId to _internalCallbackOnClick, which reads the current event and fragment at click time.
 */
package com.alibaba.ib.camera.mark.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import com.alibaba.ib.camera.mark.BR
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.ui.QuickLoginFragment
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.other.CookieManager
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.message.SendAuth
import com.mpaas.nebula.adapter.api.MPNebula
import common.utils.ViewBindingAdapters

/**
 * The fixed positions in bindings match the view slots that mapBindings fills, and the 2 passed up
 * is the number of LiveData slots watched through updateLiveDataRegistration.
 */
open class FragmentQuickLoginBindingImpl private constructor(
	bindingComponent: DataBindingComponent?,
	root: View,
	bindings: Array<Any?>
) : FragmentQuickLoginBinding(
	bindingComponent,
	root,
	2
	,bindings[9] as ImageView
	,bindings[1] as LinearLayoutCompat
	,bindings[3] as ConstraintLayout
	,bindings[10] as TextView
	,bindings[5] as TextView
	,bindings[8] as TextView
	,bindings[6] as TextView
	,bindings[7]as TextView
	,bindings[2] as TextView),
	OnClickListener.Listener {

	/**
	 * Walks the view tree into an array of 11 slots; sViewsWithIds supplies slots 9 and 10 for
	 * views found by id rather than by tag.
	 */
	constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

	/**
	 * Slot 0 is the loginEnabled LiveData and slot 1 the loadingState LiveData, as registered in
	 * executeBindings. Returning true marks only the matching dirty bit, so the next pass re-reads
	 * just that source; any fieldId other than BR._all is ignored.
	 */
	override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
		when (localFieldId) {
			0 -> {
				val data = obj as LiveData<*>?
				if (fieldId != BR._all) return false
				synchronized(this) {
					mDirtyFlags = mDirtyFlags or 0x1L
				}
				return true
			}
			1 -> {
				val data = obj as MutableLiveData<*>?
				if (fieldId != BR._all) return false
				synchronized(this) {
					mDirtyFlags = mDirtyFlags or 0x2L
				}
				return true
			}
			else -> return false
		}
	}

	// Dirty flags: 0x1 loginEnabled, 0x2 loadingState, 0x4 viewModel, 0x8 event, 0x10 invalidateAll
	override fun executeBindings() {
		var dirtyFlags: Long
		// Taking and clearing the flags together under the lock means a change that arrives during
		// this pass sets fresh bits for a later pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags
			mDirtyFlags = 0L
		}
		val viewModel = this.viewModel
		var viewModelLoadingStateValue: LoadingView? = null
		val privacyIconDrawable: Drawable?
		if ((dirtyFlags and 0x17L) != 0L) {

			// 0x15 covers loginEnabled, a new viewModel or a full invalidate. Example:
			// setViewModel alone leaves 0x4, which hits both 0x15 and 0x16, so both LiveData are
			// registered against the new model while the 0x10 listener block is skipped.
			if ((dirtyFlags and 0x15L) != 0L) {

					// read viewModel.loginEnabled
					val viewModelLoginEnabledGetValue = viewModel?.loginEnabledLiveData
					// Registering in slot 0 routes later changes of this LiveData to onFieldChange
					// with localFieldId 0.
					updateLiveDataRegistration(0, viewModelLoginEnabledGetValue)


					// read viewModel.loginEnabled.value
					val viewModelLoginEnabledValueBoolean = ViewDataBinding.safeUnbox(viewModelLoginEnabledGetValue?.value as Boolean?)

				if ((dirtyFlags and 0x15L) != 0L) {
					if (viewModelLoginEnabledValueBoolean) { dirtyFlags = dirtyFlags or 0x40L } else { dirtyFlags = dirtyFlags or 0x20L }
				}

					// safeUnbox turns a null viewModel or a null value into false, so the
					// unselected icon is the default.
					privacyIconDrawable = if (viewModelLoginEnabledValueBoolean) {
						AppCompatResources.getDrawable(mboundView4.context, R.drawable.btn_privacy_selected)
					} else {
						AppCompatResources.getDrawable(mboundView4.context, R.drawable.btn_privacy_unselected)
					}
				} else {
					privacyIconDrawable = null
				}

			if ((dirtyFlags and 0x16L) != 0L) {

					// read viewModel.loadingState
					val viewModelLoadingStateGetValueT = viewModel?.loadingState
					updateLiveDataRegistration(1, viewModelLoadingStateGetValueT)


					// read viewModel.loadingState.value
					if (viewModelLoadingStateGetValueT != null) {
						// Stays null when viewModel or its loadingState is null, and bindLoading
						// then receives null.
						viewModelLoadingStateValue = viewModelLoadingStateGetValueT.value as LoadingView?
					}
				}
		} else {
			privacyIconDrawable = null
		}
		// Only a full invalidate attaches listeners, because the listener objects are fixed in the
		// constructor.
		if ((dirtyFlags and 0x10L) != 0L) {

			this.dingtalkLogin.setOnClickListener(mCallback10)
			this.agreementLayout.setOnClickListener(mCallback8)
			this.agreementText.setOnClickListener(mCallback9)
			this.privacyPolicy.setOnClickListener(mCallback11)
			this.serviceAgreement.setOnClickListener(mCallback12)
			this.serviceTerms.setOnClickListener(mCallback6)
			this.phoneLogin.setOnClickListener(mCallback7)
		}
		if ((dirtyFlags and 0x16L) != 0L) {

			ViewBindingAdapters.bindLoading(this.mboundView0, viewModelLoadingStateValue)
		}
		if ((dirtyFlags and 0x15L) != 0L) {

			this.mboundView4.setImageDrawable(privacyIconDrawable)
		}
	}

	/**
	 * True while any bit is set, including the 0x10 that the constructor sets before the first
	 * pass.
	 */
	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			return mDirtyFlags != 0L
		}
	}

	/**
	 * Assigns rather than ORs: 0x10 falls inside every mask in executeBindings, so any bits it
	 * replaces are still handled on the full pass.
	 */
	override fun invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x10L
		}
		requestRebind()
	}

	/**
	 * The ids 7 and 33 are the ones notified by setEvent and setViewModel; any other id returns
	 * false so the caller knows this layout has no such variable.
	 */
	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		when (variableId) {
			7 -> {
				setEvent(variable as QuickLoginFragment.Event?)
				return true
			}
			33 -> {
				setViewModel(variable as LoginViewModel?)
				return true
			}
		}
		return false
	}

	/**
	 * The event is read only inside _internalCallbackOnClick, so a new event takes effect on the
	 * next click.
	 */
	override fun setEvent(event: QuickLoginFragment.Event?) {
		this.event = event
		synchronized(this) {
			mDirtyFlags = mDirtyFlags or 0x8L
		}
		notifyPropertyChanged(7)
		requestRebind()
	}

	override fun setViewModel(viewModel: LoginViewModel?) {
		this.viewModel = viewModel
		synchronized(this) {
			mDirtyFlags = mDirtyFlags or 0x4L
		}
		notifyPropertyChanged(33)
		requestRebind()
	}

	/**
	 * Every branch does nothing when event is null at click time.
	 */
	final override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View?) {
		when(sourceId) {
			1 -> {
				val callback1 = event
				if (!(callback1 == null)) {
					val ability1 = callback1.fragment
					// Compared with == false, a null value does not block: only an explicit false
					// shows the toast and stops the login.
					if (ability1.loginViewModel.loginEnabledLiveData.value == false) {
						ShowToast.showToast("请同意服务条款")
						return
					}
					TrackerP.trackCustomPairs("login_dingtalk_click")
					// The checks run in order: agreement, app installed, then support level. Any
					// failure shows a toast and returns before cookies are cleared or the request
					// is sent.
					val api = DDShareApiFactory.createDDShareApi(ability1.requireContext(), EnvStore.getInstance().dingTalkAppId, true)
					val req = SendAuth.Req()
					req.scope = "sns_login"
					req.state = "ibos"
					if (!api.isDDAppInstalled()) {
						ShowToast.showToast(ability1.getString(R.string.dingtalk_install))
						return
					}
					// Example: if the request needs a higher support level than getDDSupportAPI
					// reports, the expired message is shown and nothing is sent.
					if (req.getSupportVersion() > api.getDDSupportAPI()) {
						ShowToast.showToast(ability1.getString(R.string.dingtalk_expired))
						return
					}
					CookieManager.removeCookie()
					api.sendReq(req)
				}
			}
			2 -> {
				val callback2 = event
				if (!(callback2 == null)) {
					val ability2 = callback2.fragment
					// postValue delivers on the main thread later, so observers may see the null
					// after navigation has begun.
					ability2.loginViewModel.loginModelLiveData.postValue(null)
					val controller = Navigation.findNavController(callback2.fragment.requireActivity(), R.id.fragment_container_login)
					controller.navigate(ActionOnlyNavDirections(R.id.action_quick_login_to_phone_login), ViewBindingAdapters.defaultNavOptions())
				}
			}
			// agreementLayout (sourceId 3) and agreementText (sourceId 4) both toggle the
			// agreement, so either tap area works.
			3 -> {
				val ability4 = event
				if (!(ability4 == null)) {
					ability4.toggleAgreement()
				}
			}
			4 -> {
				val ability3 = event
				if (!(ability3 == null)) {
					ability3.toggleAgreement()
				}
			}
			// serviceAgreement (sourceId 5) and serviceTerms (sourceId 6) open the same URL.
			5, 6 -> {
				val callback3 = event
				if (!(callback3 == null)) {
					MPNebula.startUrl(callback3.fragment.getString(R.string.login_service_agreement_url))
				}
			}
			7 -> {
				val callback4 = event
				if (!(callback4 == null)) {
					MPNebula.startUrl(callback4.fragment.getString(R.string.login_privacy_policy_url))
				}
			}
			else -> return
		}
	}

	/**
	 * Read and written under synchronized(this) everywhere except the constructor.
	 */
	var mDirtyFlags: Long
	val mboundView0: ConstraintLayout
	val mboundView4: ImageView
	/**
	 * Each listener holds its sourceId; see the mapping comment in init.
	 */
	val mCallback6: View.OnClickListener
	val mCallback9: View.OnClickListener
	val mCallback8: View.OnClickListener
	val mCallback10: View.OnClickListener
	val mCallback11: View.OnClickListener
	val mCallback12: View.OnClickListener
	val mCallback7: View.OnClickListener

	companion object {
		val sViewsWithIds: SparseIntArray

		init {
			sViewsWithIds=  SparseIntArray()
			sViewsWithIds.put(R.id.iv_welcome, 9)
					sViewsWithIds.put(R.id.tv_login, 10)
					}
	}
	init{
		// -1 sets every bit until invalidateAll below replaces it with 0x10.
		mDirtyFlags=  -1L
		// Clearing the tags drops the layout markers that mapBindings used to locate these views.
		dingtalkLogin.setTag(null)
				mboundView0= bindings[0] as ConstraintLayout
					mboundView0.setTag(null)
					mboundView4= bindings[4] as ImageView
					mboundView4.setTag(null)
					agreementLayout.setTag(null)
					agreementText.setTag(null)
					privacyPolicy.setTag(null)
					serviceAgreement.setTag(null)
					serviceTerms.setTag(null)
					phoneLogin.setTag(null)
					// Tagging the root with this binding lets the binding be found again from the
					// root view.
					root.setTag(androidx.databinding.library.R.id.dataBinding, this)
					// The second argument is the sourceId dispatched in _internalCallbackOnClick. The field name
					// suffix does not match it; mCallback6, for example, is sourceId 6.
					mCallback6 = OnClickListener(this, 6)
					mCallback9 = OnClickListener(this, 4)
					mCallback8 = OnClickListener(this, 3)
					mCallback10 = OnClickListener(this, 1)
					mCallback11 = OnClickListener(this, 7)
					mCallback12 = OnClickListener(this, 5)
					mCallback7 = OnClickListener(this, 2)
					// Schedules the first full pass, which attaches the listeners and reads both
					// LiveData.
					invalidateAll()
	}
}
