/*
 * Binds the about page layout to a ProFileViewModel and an AboutFragment.Event. Setting either
 * variable, or a change in one of seven observed LiveData values, ORs a bit into mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose mask overlaps them. Several rows also depend on the signed-in account's client type from
 * IBAccount and, outside the HERMA type, on a laboratory_visibility value read through
 * MPaaSConfig. Clicks go through eighteen listeners, each tagged with a source id, into
 * _internalCallbackOnClick, which forwards to whatever event handler is set at click time.
 */
package com.alibaba.ib.camera.mark.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.AboutFragment
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel
import com.alibaba.ib.camera.mark.core.network.entity.VersionModel
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import common.utils.ViewBindingAdapters

/**
 * The 7 passed up is the number of LiveData slots this binding observes, matching localFieldId 0
 * to 6 in onFieldChange; each index into bindings picks a typed view from the array that
 * mapBindings filled.
 */
class FragmentAboutBindingImpl private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>,
) : FragmentAboutBinding(
  component,
  view,
  7,
  bindings[5] as TextView?,
  bindings[36] as TextView?,
  bindings[37] as ImageView?,
  bindings[46] as ConstraintLayout?,
  bindings[35] as ConstraintLayout?,
  bindings[7] as ConstraintLayout?,
  bindings[41] as ConstraintLayout?,
  bindings[14] as ImageView?,
  bindings[1] as ImageView?,
  bindings[20] as ImageView?,
  bindings[24] as ImageView?,
  bindings[44] as ImageView?,
  bindings[22] as ImageView?,
  bindings[39] as ImageView?,
  bindings[38] as ImageView?,
  bindings[50] as ImageView?,
  bindings[30] as ImageView?,
  bindings[42] as ImageView?,
  bindings[11] as ImageView?,
  bindings[47] as ImageView?,
  bindings[49] as LinearLayout?,
  bindings[31] as LinearLayout?,
  bindings[4] as Switch?,
  bindings[2] as Switch?,
  bindings[3] as Switch?,
  bindings[15] as TextView?,
  bindings[13] as TextView?,
  bindings[12] as TextView?,
  bindings[25] as TextView?,
  bindings[34] as TextView?,
  bindings[23] as TextView?,
  bindings[45] as TextView?,
  bindings[18] as TextView?,
  bindings[43] as TextView?,
  bindings[21] as TextView?,
  bindings[27] as TextView?,
  bindings[9] as TextView?,
  bindings[8] as TextView?,
  bindings[16] as TextView?,
  bindings[6] as TextView?,
  bindings[40] as TextView?,
  bindings[29] as TextView?,
  bindings[28] as TextView?,
  bindings[19] as TextView?,
  bindings[26] as TextView?,
  bindings[51] as TextView?,
  bindings[33] as TextView?,
  bindings[10] as TextView?,
  bindings[48] as TextView?,
  bindings[32] as StatusBarHeightView?
), OnClickListener.Listener {
  // Bit set of pending work: 0x1 to 0x40 are the LiveData slots 0 to 6 in onFieldChange order,
  // 0x80 a new view model, 0x100 a new event, 0x200 a full rebind, 0x400 a laboratory config read
  // and 0x800 the HERMA client type. It starts at -1, so every bit is pending until init calls
  // invalidateAll.
  private var mDirtyFlags: Long = -1

  // These two views are not among those passed to the superclass, so they are kept here; slot 17
  // is the row toggled against tvVersion by version info.
  val mboundView0: ConstraintLayout
  val mboundView17: TextView

  // Created once in init and attached only on a full rebind. Each carries a fixed source id that
  // _internalCallbackOnClick switches on.
  val nebulaAppClickListener: View.OnClickListener?
  val serviceAgreementClickListener: View.OnClickListener?
  val appSelectClickListener: View.OnClickListener?
  val hostActionClickListener: View.OnClickListener?
  val memberAddClickListener: View.OnClickListener?
  val checkVersionClickListener: View.OnClickListener?
  val backClickListener: View.OnClickListener?
  val resetOfflineClickListener: View.OnClickListener?
  val privacyPolicyClickListener: View.OnClickListener?
  val logoutClickListener: View.OnClickListener?
  val drawingsClickListener: View.OnClickListener?
  val hostIconClickListener: View.OnClickListener?
  val recommendAppClickListener: View.OnClickListener?
  val noOpClickListener: View.OnClickListener?
  val dxPreviewClickListener: View.OnClickListener?
  val webhookClickListener: View.OnClickListener?
  val inviteClickListener: View.OnClickListener?
  val tinyAppClickListener: View.OnClickListener?

  constructor(component: DataBindingComponent?, view: View) : this(
    component,
    view,
    ViewDataBinding.mapBindings(component, view, 52, null, sViewsWithIds)
  )

  // Clears the tag on each view that carries a binding expression, registers this binding on the
  // root view and creates the listeners. invalidateAll runs last, so the first executeBindings is
  // a full 0x200 pass.
  init {
    this.tvDrawings.setTag(null)
    this.clVip.setTag(null)
    this.ivAppSelect.setTag(null)
    this.ivAboutBack.setTag(null)
    this.ivTinyApp.setTag(null)
    this.ivDevTool.setTag(null)
    this.ivRecommendApp.setTag(null)
    this.ivHostIcon.setTag(null)
    this.ivWebhook.setTag(null)
    this.llHostAction.setTag(null)
    this.mboundView0 = bindings[0] as ConstraintLayout
    this.mboundView0.setTag(null)
    this.mboundView17 = bindings[17] as TextView
    this.mboundView17.setTag(null)
    this.switchRefreshing.setTag(null)
    this.switchShareEnabled.setTag(null)
    this.switchLoading.setTag(null)
    this.tvCheckVersion.setTag(null)
    this.tvOfflineAppName.setTag(null)
    this.tvAppSelect.setTag(null)
    this.tvDevTool.setTag(null)
    this.tvDxPreview.setTag(null)
    this.tvInvite.setTag(null)
    this.tvRecommendApp.setTag(null)
    this.tvLogout.setTag(null)
    this.tvMemberAdd.setTag(null)
    this.tvAboutNebula.setTag(null)
    this.tvVersion.setTag(null)
    this.tvVip.setTag(null)
    this.tvPrivacyPolicy.setTag(null)
    this.tvServiceAgreement.setTag(null)
    this.tvTinyApp.setTag(null)
    this.tvResetOffline.setTag(null)
    this.tvWebhook.setTag(null)
    // Lets this binding be looked up later from its root view.
    view.setTag(androidx.databinding.library.R.id.dataBinding, this)
    // listeners
    this.nebulaAppClickListener = OnClickListener(this, 3)
    this.serviceAgreementClickListener = OnClickListener(this, 15)
    this.appSelectClickListener = OnClickListener(this, 6)
    this.hostActionClickListener = OnClickListener(this, 18)
    this.memberAddClickListener = OnClickListener(this, 4)
    this.checkVersionClickListener = OnClickListener(this, 7)
    this.backClickListener = OnClickListener(this, 1)
    this.resetOfflineClickListener = OnClickListener(this, 13)
    this.privacyPolicyClickListener = OnClickListener(this, 16)
    this.logoutClickListener = OnClickListener(this, 14)
    this.drawingsClickListener = OnClickListener(this, 2)
    this.hostIconClickListener = OnClickListener(this, 17)
    this.recommendAppClickListener = OnClickListener(this, 10)
    this.noOpClickListener = OnClickListener(this, 12)
    this.dxPreviewClickListener = OnClickListener(this, 11)
    this.webhookClickListener = OnClickListener(this, 5)
    this.inviteClickListener = OnClickListener(this, 8)
    this.tinyAppClickListener = OnClickListener(this, 9)
    // This must follow the listener setup, because the 0x200 pass in executeBindings attaches
    // those listener objects to the views.
    invalidateAll()
  }

  // Any single bit counts as pending, including one LiveData bit or the event bit 0x100.
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This assigns rather than ORs. 0x200 appears in every view mask executeBindings tests, so
      // this bit alone recomputes every view and reattaches every listener.
      mDirtyFlags = 0x200L
    }
    requestRebind()
  }

  // 26 is the viewModel variable id, 7 the event variable id
  override fun setVariable(variableId: Int, variable: Any?): Boolean {
    // Returns false for any id other than the view model's and the event's, so the caller learns
    // that the variable is not part of this layout.
    var variableSet = true
    if (26 == variableId) {
      setViewModel(variable as ProFileViewModel?)
    } else if (7 == variableId) {
      setEvent(variable as AboutFragment.Event?)
    } else {
      variableSet = false
    }
    return variableSet
  }

  override fun setEvent(event: AboutFragment.Event?) {
    this.mEvent = event
    synchronized(this) {
      // 0x100 lies outside the 0x2ff mask, so a new event changes no view; the listeners read
      // mEvent only when a click happens.
      mDirtyFlags = mDirtyFlags or 0x100L
    }
    notifyPropertyChanged(7)
    requestRebind()
  }

  override fun setViewModel(viewModel: ProFileViewModel?) {
    this.mViewModel = viewModel
    synchronized(this) {
      // 0x80 is in every view model mask, so a new view model makes executeBindings register all
      // seven slots against the new model's LiveData and recompute the client-type rows.
      mDirtyFlags = mDirtyFlags or 0x80L
    }
    notifyPropertyChanged(26)
    requestRebind()
  }

  // Dispatches the clicks of the generated listeners by their source id to the page event handler.
  override fun _internalCallbackOnClick(sourceId: Int, view: View) {
    // With mEvent null the click is dropped. Source 12 belongs to tvDevTool and 18 to
    // llHostAction.
    when (sourceId) {
      1 -> mEvent?.onBack()
      2 -> mEvent?.toDrawings(view)
      3 -> mEvent?.openNebulaApp()
      4 -> mEvent?.addMember()
      5 -> mEvent?.toWebhookSet(view)
      6 -> mEvent?.selectApp(view)
      7 -> mEvent?.checkNewVersion()
      8 -> mEvent?.toInvite()
      9 -> mEvent?.openTinyApp()
      10 -> mEvent?.openRecommendApp()
      11 -> mEvent?.toDxPreview(view)
      12 -> mEvent?.onNoOpClick(view)
      13 -> mEvent?.resetOfflinePackage(view)
      14 -> mEvent?.logout()
      15 -> mEvent?.openServiceAgreement()
      16 -> mEvent?.openPrivacyPolicy()
      17 -> mEvent?.onHostIconClick()
      18 -> mEvent?.onHostActionClick()
      else -> {
      }
    }
  }

  public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
    // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings; an id
    // outside 0 to 6 is ignored and returns false.
    when (localFieldId) {
      0 -> return onChangeViewModelIsVip(observable as LiveData<Boolean?>?, fieldId)
      1 -> return onChangeViewModelVersionInfo(observable as LiveData<VersionModel?>?, fieldId)
      2 -> return onChangeViewModelIsRefreshing(observable as LiveData<Boolean?>?, fieldId)
      3 -> return onChangeViewModelIsLoading(observable as LiveData<Boolean?>?, fieldId)
      4 -> return onChangeViewModelMemberManageResult(observable as LiveData<Boolean?>?, fieldId)
      5 -> return onChangeViewModelOfflineApp(observable as LiveData<OfflineAppModel?>?, fieldId)
      6 -> return onChangeViewModelIsShareEnabled(observable as LiveData<Boolean?>?, fieldId)
    }
    return false
  }

  private fun onChangeViewModelIsVip(viewModelIsVip: LiveData<Boolean?>?, fieldId: Int): Boolean {
    // Only fieldId 0, a change of the whole observed value, marks the slot dirty. Any other id
    // returns false and schedules nothing, and the same holds for the six handlers below.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x1L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelVersionInfo(
    viewModelVersionInfo: LiveData<VersionModel?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        // Sets 0x2, which executeBindings tests with mask 0x282 for the version rows.
        mDirtyFlags = mDirtyFlags or 0x2L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelIsRefreshing(
    viewModelIsRefreshing: LiveData<Boolean?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        // Sets 0x4, which drives switchRefreshing through mask 0x284.
        mDirtyFlags = mDirtyFlags or 0x4L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelIsLoading(
    viewModelIsLoading: LiveData<Boolean?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x8L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelMemberManageResult(
    viewModelMemberManageResult: LiveData<Boolean?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        // Sets 0x10, which drives the dev tool and preview rows through mask 0x290.
        mDirtyFlags = mDirtyFlags or 0x10L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelOfflineApp(
    viewModelOfflineApp: LiveData<OfflineAppModel?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x20L
      }
      return true
    }
    return false
  }

  private fun onChangeViewModelIsShareEnabled(
    viewModelIsShareEnabled: LiveData<Boolean?>?,
    fieldId: Int,
  ): Boolean {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags = mDirtyFlags or 0x40L
      }
      return true
    }
    return false
  }

  public override fun executeBindings() {
    // The bits are read and cleared under the lock, so a change that arrives during this pass sets
    // new bits for the next rebind and is not lost.
    var dirtyFlags = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }
    val viewModel = mViewModel
    val clientTypeIsHerma: Boolean
    val versionText: String?
    val notHerma: Boolean
    val notBasic: Boolean
    val notVip: Boolean
    val noVersionInfo: Boolean
    val isRefreshingValue: Boolean
    val hasVersionInfo: Boolean
    val notMemberManageResult: Boolean
    val isLoadingValue: Boolean
    val offlineAppName: String?
    val isShareEnabledValue: Boolean
    // 0x2ff covers every bit that affects a view value except 0x100. With none of them set, every
    // local falls back to false or null.
    if ((dirtyFlags and 0x2ffL) != 0L) {
      // 0x280 means a new view model or a full rebind. Only then is the client type read again,
      // because it comes from IBAccount and not from an observed LiveData.
      val clientTypeDirty = dirtyFlags and 0x280L
      if (clientTypeDirty != 0L) {
        val clientTypeIsBasic: Boolean
        // With no view model, the client type is not read, so neither type matches and versionText
        // stays null.
        if (viewModel != null) {
          val clientType = IBAccount.getInstance().user?.member?.getClientType()
          clientTypeIsHerma = clientType == CLIENTTYPE.HERMA
          // When a view model is present, tvVersion always gets this fixed text.
          versionText = "V5.0.0.0"
          val currentClientType = IBAccount.getInstance().user?.member?.getClientType()
          clientTypeIsBasic = currentClientType == CLIENTTYPE.BASIC
        } else {
          clientTypeIsBasic = false
          clientTypeIsHerma = false
          versionText = null
        }
        if (clientTypeDirty != 0L) {
          // the laboratory config is only read when the client type is not HERMA (0x400)
          if (clientTypeIsHerma) {
            dirtyFlags = dirtyFlags or 0x800L
          } else {
            dirtyFlags = dirtyFlags or 0x400L
          }
        }
        notHerma = !clientTypeIsHerma
        notBasic = !clientTypeIsBasic
      } else {
        notBasic = false
        clientTypeIsHerma = false
        versionText = null
        notHerma = false
      }
      // Example: isVip changes and the flags are 0x1. The 0x281 mask overlaps, so slot 0 is
      // registered again and read. The 0x280 branch above was skipped, so the client-type views
      // keep their current state.
      if ((dirtyFlags and 0x281L) != 0L) {
        val isVip = viewModel?.isVip
        // Registering slot 0 again moves observation to the current view model's LiveData, so a
        // replaced model's value no longer triggers rebinds.
        updateLiveDataRegistration(0, isVip)
        // safeUnbox turns null into false, so a missing view model or a null isVip gives notVip
        // true.
        notVip = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(isVip?.value))
      } else {
        notVip = false
      }
      if ((dirtyFlags and 0x282L) != 0L) {
        val versionInfo = viewModel?.versionInfo
        updateLiveDataRegistration(1, versionInfo)
        val versionModel: VersionModel? = versionInfo?.value
        // Example: versionInfo holding null gives hasVersionInfo false and noVersionInfo true.
        // Whenever they are computed, the two are opposite.
        hasVersionInfo = versionModel != null
        noVersionInfo = versionModel == null
      } else {
        noVersionInfo = false
        hasVersionInfo = false
      }
      if ((dirtyFlags and 0x284L) != 0L) {
        val isRefreshing = viewModel?.isRefreshing
        updateLiveDataRegistration(2, isRefreshing)
        isRefreshingValue = ViewDataBinding.safeUnbox(isRefreshing?.value)
      } else {
        isRefreshingValue = false
      }
      if ((dirtyFlags and 0x288L) != 0L) {
        val isLoading = viewModel?.isLoading
        updateLiveDataRegistration(3, isLoading)
        isLoadingValue = ViewDataBinding.safeUnbox(isLoading?.value)
      } else {
        isLoadingValue = false
      }
      if ((dirtyFlags and 0x290L) != 0L) {
        val memberManageResult = viewModel?.memberManageResult
        updateLiveDataRegistration(4, memberManageResult)
        // A null or false memberManageResult yields true here, and that value feeds the dev tool
        // and preview rows.
        notMemberManageResult =
          ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(memberManageResult?.value))
      } else {
        notMemberManageResult = false
      }
      if ((dirtyFlags and 0x2a0L) != 0L) {
        val offlineApp = viewModel?.offlineApp
        updateLiveDataRegistration(5, offlineApp)
        val offlineAppModel: OfflineAppModel? = offlineApp?.value
        // Null when the view model, the LiveData, its value or the name is null.
        offlineAppName = offlineAppModel?.name
      } else {
        offlineAppName = null
      }
      if ((dirtyFlags and 0x2c0L) != 0L) {
        val isShareEnabled = viewModel?.isShareEnabled
        updateLiveDataRegistration(6, isShareEnabled)
        isShareEnabledValue = ViewDataBinding.safeUnbox(isShareEnabled?.value)
      } else {
        isShareEnabledValue = false
      }
    } else {
      isLoadingValue = false
      isShareEnabledValue = false
      notBasic = false
      clientTypeIsHerma = false
      isRefreshingValue = false
      versionText = null
      offlineAppName = null
      notHerma = false
      notVip = false
      noVersionInfo = false
      notMemberManageResult = false
      hasVersionInfo = false
    }
    // Example: with a BASIC account, a view model and the config value "1", 0x400 was set, so
    // laboratoryVisible is true and laboratoryGone false. For HERMA, 0x400 is not set, the config
    // is skipped and the block below forces true.
    var laboratoryGone: Boolean
    if ((dirtyFlags and 0x400L) != 0L) {
      val laboratoryVisible: Boolean
      if (viewModel != null) {
        laboratoryVisible = "1" == MPaaSConfig.getConfigNow("laboratory_visibility")
      } else {
        laboratoryVisible = false
      }
      laboratoryGone = !laboratoryVisible
    } else {
      laboratoryGone = false
    }
    val clientTypeFlags = dirtyFlags and 0x280L
    if (clientTypeFlags != 0L) {
      if (clientTypeIsHerma) {
        laboratoryGone = true
      }
    } else {
      // Without a client-type pass this value is unused, because the only views that take it are
      // in the 0x280 block.
      laboratoryGone = false
    }
    // The listeners are fixed objects that read mEvent at click time, so attaching them once on a
    // full rebind is enough.
    if ((dirtyFlags and 0x200L) != 0L) {
      this.tvDrawings.setOnClickListener(this.drawingsClickListener)
      this.ivAboutBack.setOnClickListener(this.backClickListener)
      this.ivHostIcon.setOnClickListener(this.hostIconClickListener)
      this.llHostAction.setOnClickListener(this.hostActionClickListener)
      this.tvCheckVersion.setOnClickListener(this.checkVersionClickListener)
      this.tvAppSelect.setOnClickListener(this.appSelectClickListener)
      // tvDevTool gets source 12, which calls onNoOpClick.
      this.tvDevTool.setOnClickListener(this.noOpClickListener)
      this.tvDxPreview.setOnClickListener(this.dxPreviewClickListener)
      this.tvInvite.setOnClickListener(this.inviteClickListener)
      this.tvRecommendApp.setOnClickListener(this.recommendAppClickListener)
      this.tvLogout.setOnClickListener(this.logoutClickListener)
      this.tvMemberAdd.setOnClickListener(this.memberAddClickListener)
      this.tvAboutNebula.setOnClickListener(this.nebulaAppClickListener)
      this.tvPrivacyPolicy.setOnClickListener(this.privacyPolicyClickListener)
      this.tvServiceAgreement.setOnClickListener(this.serviceAgreementClickListener)
      this.tvTinyApp.setOnClickListener(this.tinyAppClickListener)
      this.tvResetOffline.setOnClickListener(this.resetOfflineClickListener)
      this.tvWebhook.setOnClickListener(this.webhookClickListener)
    }
    // Both VIP views take the same flag, so they change together whenever isVip, the view model or
    // a full rebind is dirty.
    if ((dirtyFlags and 0x281L) != 0L) {
      ViewBindingAdapters.setGone(this.clVip, notVip)
      ViewBindingAdapters.setGone(this.tvVip, notVip)
    }
    // App select and offline app name take notBasic, tiny app and the refreshing and loading
    // switches take clientTypeIsHerma, the webhook rows take notHerma and the recommend rows take
    // laboratoryGone.
    if (clientTypeFlags != 0L) {
      ViewBindingAdapters.setGone(this.ivAppSelect, notBasic)
      ViewBindingAdapters.setGone(this.ivTinyApp, clientTypeIsHerma)
      ViewBindingAdapters.setGone(this.ivRecommendApp, laboratoryGone)
      ViewBindingAdapters.setGone(this.ivWebhook, notHerma)
      ViewBindingAdapters.setGone(this.switchRefreshing, clientTypeIsHerma)
      ViewBindingAdapters.setGone(this.switchLoading, clientTypeIsHerma)
      ViewBindingAdapters.setGone(this.tvOfflineAppName, notBasic)
      ViewBindingAdapters.setGone(this.tvAppSelect, notBasic)
      ViewBindingAdapters.setGone(this.tvRecommendApp, laboratoryGone)
      TextViewBindingAdapter.setText(this.tvVersion, versionText)
      ViewBindingAdapters.setGone(this.tvTinyApp, clientTypeIsHerma)
      ViewBindingAdapters.setGone(this.tvWebhook, notHerma)
    }
    if ((dirtyFlags and 0x290L) != 0L) {
      // The dev tool icon, its text and the preview row all follow memberManageResult together.
      ViewBindingAdapters.setGone(this.ivDevTool, notMemberManageResult)
      ViewBindingAdapters.setGone(this.tvDevTool, notMemberManageResult)
      ViewBindingAdapters.setGone(this.tvDxPreview, notMemberManageResult)
    }
    if ((dirtyFlags and 0x282L) != 0L) {
      // The two flags are complementary, so exactly one of these views gets true.
      ViewBindingAdapters.setGone(this.mboundView17, noVersionInfo)
      ViewBindingAdapters.setGone(this.tvVersion, hasVersionInfo)
    }
    if ((dirtyFlags and 0x284L) != 0L) {
      // Each switch is set only when its own slot bit, the view model or a full rebind is dirty,
      // so an unrelated change leaves a user-toggled switch untouched.
      CompoundButtonBindingAdapter.setChecked(this.switchRefreshing, isRefreshingValue)
    }
    if ((dirtyFlags and 0x2c0L) != 0L) {
      CompoundButtonBindingAdapter.setChecked(this.switchShareEnabled, isShareEnabledValue)
    }
    if ((dirtyFlags and 0x288L) != 0L) {
      CompoundButtonBindingAdapter.setChecked(this.switchLoading, isLoadingValue)
    }
    if ((dirtyFlags and 0x2a0L) != 0L) {
      // A null name is passed through as it is when the offline app or its value is missing.
      TextViewBindingAdapter.setText(this.tvOfflineAppName, offlineAppName)
    }
  }

  companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      // Maps layout view ids to bindings slots 32 to 51 for views without binding expressions;
      // mapBindings uses this map to fill those slots by id.
      sViewsWithIds.put(2131298072, 32)
      sViewsWithIds.put(2131298005, 33)
      sViewsWithIds.put(R.id.tv_data_title, 34)
      sViewsWithIds.put(R.id.cl_data, 35)
      sViewsWithIds.put(2131296282, 36)
      sViewsWithIds.put(R.id.about_drawing_icon, 37)
      sViewsWithIds.put(R.id.iv_member_manager, 38)
      sViewsWithIds.put(R.id.iv_member_add, 39)
      sViewsWithIds.put(R.id.tv_other_title, 40)
      sViewsWithIds.put(R.id.cl_other, 41)
      sViewsWithIds.put(R.id.iv_version_right, 42)
      sViewsWithIds.put(R.id.tv_invite_content, 43)
      sViewsWithIds.put(R.id.iv_invite_right, 44)
      sViewsWithIds.put(2131297911, 45)
      sViewsWithIds.put(2131296563, 46)
      sViewsWithIds.put(R.id.iv_work_table, 47)
      sViewsWithIds.put(R.id.tv_work_table, 48)
      sViewsWithIds.put(R.id.ll_setting, 49)
      sViewsWithIds.put(R.id.iv_setting, 50)
      sViewsWithIds.put(R.id.tv_setting, 51)
    }
  }
}
