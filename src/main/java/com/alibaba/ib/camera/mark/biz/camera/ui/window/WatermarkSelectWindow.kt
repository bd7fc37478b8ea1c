/*
 * Builds a bottom popup that previews a watermark template and lets the user pick another,
 * filtered by industry. The constructor inflates the data-bound layout, attaches a new
 * WatermarkSelectViewModel and renders the fragment's current template into the preview container.
 * showAtLocation fills the template and filter lists, wires both adapters and dims the activity
 * before showing, and dismiss reverses that dimming. Tapping a template marks it selected, may
 * apply it through the fragment's watermark view model, caches it and re-renders the preview.
 * Tapping a filter rebuilds the shown template list in place.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.window

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.camera.repository.WatermarkRepository
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkSelectViewModel
import com.alibaba.ib.camera.mark.core.model.entity.DXTemplateModel
import com.alibaba.ib.camera.mark.core.storage.media.Converter
import com.alibaba.ib.camera.mark.core.model.entity.FilterModel
import com.alibaba.ib.camera.mark.core.network.entity.IndustryModel
import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.core.util.dinamicx.DinamicXUtil
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.databinding.WindowSelectWatermarkBinding
import com.taobao.android.dinamicx.template.download.DXTemplateItem

/**
 * 拍摄页-水印选择面板
 */
class WatermarkSelectWindow(
    private val fragment: CameraFragment?,
    private val templateList: List<WatermarkFTLModel>?,
    private val industryList: List<IndustryModel>?
) : BasePopupWindow() {

    /**
     * Filled in showAtLocation: first an entry with an empty id that starts checked, then one
     * entry per industry.
     */
    private val filterList = ArrayList<FilterModel>()
    /**
     * Templates currently shown. templateAdapter holds this same list, so the filter click clears
     * and refills it in place and then notifies the adapter.
     */
    private val selectedTemplates = ArrayList<WatermarkFTLModel>()
    private var templateAdapter: KAdapter<WatermarkFTLModel>? = null
    private var filterAdapter: KAdapter<FilterModel>? = null
    var viewModel: WatermarkSelectViewModel? = null
    private var binding: WindowSelectWatermarkBinding? = null

    init {
        val b = DataBindingUtil
            .inflate<WindowSelectWatermarkBinding>(
                LayoutInflater.from(fragment?.requireContext()),
                R.layout.window_select_watermark, null, false
            )
        binding = b
        // Lets LiveData bound in the layout follow the fragment's lifecycle.
        b.lifecycleOwner = fragment
        val v = WatermarkSelectViewModel()
        viewModel = v
        b.setViewModel(v)
        binding?.tvCancel?.setOnClickListener { dismiss() }
        animationStyle = R.style.bottom_anim
        // Shows the fragment's current template in the preview as soon as the window is built,
        // before any selection.
        fragment?.let { f ->
            f.watermarkViewModel?.also {
                renderTemplate(it.currentTemplate())
            }
        }
        contentView = binding?.root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    fun renderTemplate(template: DXTemplateItem) {
        // True only when locationMode holds 0. A null fragment or value gives false.
        val loc = fragment?.cameraTopViewModel?.locationMode?.value == 0
        val gps = fragment?.watermarkViewModel?.gps
        val jsonObj = DinamicXUtil.buildWatermarkJson(loc, true, gps)
        // If either the JSON or the rendered view is null, the previous preview is left unchanged.
        if (jsonObj != null) {
            val dxTemplateModel = DinamicXUtil.renderTemplateFromJson(
                fragment?.dinamicXEngine,
                IBApplication.instance,
                template,
                jsonObj
            )
            if (dxTemplateModel != null) {
                binding?.continar?.apply {
                    // Clearing first keeps exactly one rendered template in the container.
                    removeAllViews()
                    addView(dxTemplateModel)
                }
            }
        }
    }

    override fun dismiss() {
        // Undoes the dimWindow call made in showAtLocation before the window closes.
        fillScreenOpaque(fragment?.activity)
        super.dismiss()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        templateList?.also {
            selectedTemplates.addAll(it)
        }
        templateAdapter = KAdapter(
            selectedTemplates,
            layoutId = R.layout.item_watermark_ftl,
            bindingVariableId = 18
        ).apply {
            // Example: tapping index 2 sets selected to true on the third item and false on all
            // others. notifyDataSetChanged then redraws every row.
            itemClickListener = { _, data, index ->
                selectedTemplates.forEachIndexed { cursor, any -> any.selected = index == cursor }
                val wTemplate = DXTemplateItem()
                wTemplate.a = data?.tplName
                wTemplate.b = data?.version!!
                wTemplate.c = data.tplUrl
                fragment?.let {
                    // The watermark is applied to the camera content layout only when the
                    // fragment's event is non-null. The cache write and preview render below run
                    // either way.
                    val needLog = fragment.event
                    if (needLog != null) {
                        fragment.watermarkViewModel?.updateWatermark(
                            fragment.requireContext(),
                            fragment.contentLayout,
                            fragment.cameraTopViewModel.hasTeamPermission(),
                            fragment.cameraTopViewModel.locationMode.value!!,
                            wTemplate
                        )
                    }
                }
                fragment?.watermarkViewModel?.also {
                    val templateModel = DXTemplateModel()
                    templateModel.name = wTemplate.a
                    templateModel.version = wTemplate.b
                    templateModel.templateUrl = wTemplate.c
                    // Stores the choice as Moshi JSON under keyCurrentTemplate in the repository
                    // cache.
                    WatermarkRepository.cacheDataSource.putString("keyCurrentTemplate", Converter.moshi.adapter(DXTemplateModel::class.java).toJson(templateModel))
                }
                renderTemplate(wTemplate)
                notifyDataSetChanged()
            }
        }
        FilterModel().apply {
            name = "全部行业"
            id = ""
            checked = true
            filterList.add(this)
        }
        industryList?.forEach {
            FilterModel().apply {
                name = it.name
                id = it.id
                filterList.add(this)
            }
        }
        // A click collapses the list, shows the entry's name and checks only entries whose id
        // matches. It then refills selectedTemplates and redraws both lists.
        filterAdapter = object : KAdapter<FilterModel>(
            filterList,
            layoutId = R.layout.item_filter,
            bindingVariableId = 18,
            itemClickListener = { _, data, _ ->
                viewModel?.enabled?.value = false
                viewModel?.selectedItem?.value = data?.name ?: ""
                filterList.forEach { it.checked = it.id == data?.id }
                selectedTemplates.clear()
                if (data?.id?.isEmpty() == true) {
                    // An entry with an empty id, such as the leading one, restores every template.
                    templateList?.let { selectedTemplates.addAll(it) }
                } else {
                    templateList?.forEach {
                        // Other ids are parsed as Int and matched against each template's
                        // industryIds. For example, id "5" keeps templates whose industryIds
                        // contain 5.
                        if (it.industryIds?.contains(data?.id?.toInt()) == true) {
                            selectedTemplates.add(it)
                        }
                    }
                }
                TrackerP.trackCustomPairs(
                    "watermarktemplate_category_click",
                    "name" to (data?.name ?: "")
                )
                templateAdapter?.notifyDataSetChanged()
                filterAdapter?.notifyDataSetChanged()
            }) {
        }
        // Taps on the root view close the window, as the cancel button does.
        binding?.root?.setOnClickListener { dismiss() }
        binding?.projectAdapter = templateAdapter
        binding?.watermarkAdapter = filterAdapter
        // Toggles the industry filter list
        binding?.tvSelectedWatermark?.setOnClickListener {
            // A null value counts as not enabled, so the first tap sets it to true.
            viewModel?.enabled?.let { it.value = it.value != true }
        }

        // Dimming happens before the popup is shown so it sits behind the window.
        dimWindow(fragment?.activity)
        super.showAtLocation(parent, gravity, x, y)
    }
}
