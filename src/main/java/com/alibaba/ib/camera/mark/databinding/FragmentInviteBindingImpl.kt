/*
 * Binds the invite screen. It turns the profile view model's share URL into a QR bitmap shown in
 * one image view. It also sends four view clicks, each through a numbered generated listener, to
 * back navigation, image sharing, album saving and URL copying. Setters and LiveData changes OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and redoes only the work whose bits are set. Click handlers read the current event at click
 * time, so each one does nothing until setEvent has supplied a non-null event.
 */
package com.alibaba.ib.camera.mark.databinding

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.about.ui.InviteFragment
import com.alibaba.ib.camera.mark.biz.about.viewmodel.ProFileViewModel
import com.alibaba.ib.camera.mark.biz.main.CommonFragmentAction
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView
import com.alibaba.ib.camera.mark.core.util.tracker.TrackerP
import com.alibaba.ib.camera.mark.generated.callback.OnClickListener
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.AppUtils
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import androidx.navigation.Navigation
import common.utils.ViewBindingAdapters

import java.io.ByteArrayOutputStream
import java.util.Hashtable

class FragmentInviteBindingImpl : FragmentInviteBinding, OnClickListener.Listener {

    /**
     * Bits: 1 means the share URL value changed, 2 means profileViewModel was set, 4 means event
     * was set and 8 means invalidateAll. It starts at -1 (every bit set) until the constructor's
     * invalidateAll narrows it to 8.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: ConstraintLayout
    /**
     * Slot 5 of the mapped views; its clicks copy the share URL.
     */
    val hintTextView: TextView

    /**
     * Each listener forwards to _internalCallbackOnClick with its fixed id. They are created once
     * and attached in executeBindings whenever bit 8 is set.
     */
    val mCallbackSaveAlbum: View.OnClickListener
    val mCallbackCopyUrl: View.OnClickListener
    val mCallbackBack: View.OnClickListener
    val mCallbackDingtalk: View.OnClickListener

    /**
     * Maps 10 view slots from the layout; slots 6 to 9 are found by view id through sViewsWithIds.
     */
    constructor(component: DataBindingComponent?, view: View)
            : this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, sViewsWithIds)) {
    }

    /**
     * Passes 1 as the count of observed fields, the share URL LiveData. The remaining slots go to
     * the superclass in the order its constructor takes them.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>
    ) : super(bindingComponent, root, 1,
        bindings[2] as ImageView, bindings[1] as ImageView,
        bindings[3] as TextView, bindings[4] as TextView,
        bindings[9] as TextView, bindings[7] as TextView,
        bindings[8] as View, bindings[6] as StatusBarHeightView
    ) {
        // Tags used by mapBindings to find these views are cleared once the views are held by the
        // binding.
        this.backButton.tag = null
        this.shareButton.tag = null
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.tag = null
        hintTextView = bindings[5] as TextView
        hintTextView.tag = null
        inviteCodeText.tag = null
        inviteHintText.tag = null
        // Lets the binding be looked up later from its root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)

        // The id given here picks the branch in _internalCallbackOnClick: 1 back, 2 DingTalk, 3 album, 4 copy.
        mCallbackSaveAlbum = OnClickListener(this, 3)
        mCallbackCopyUrl = OnClickListener(this, 4)
        mCallbackBack = OnClickListener(this, 1)
        mCallbackDingtalk = OnClickListener(this, 2)
        // Sets dirty bit 8 and schedules the first executeBindings, which attaches the click
        // listeners and builds the QR code.
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any unprocessed bit counts as pending, including the -1 start value.
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 8 alone makes executeBindings do all its work, since 8
            // falls inside both the 0xb and the 8 masks.
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    private fun onChangeProfileViewModelShareUrl(
        profileViewModelShareUrl: LiveData<String>?, fieldId: Int
    ): Boolean {
        // Only a whole-value change (field id 0) of the share URL sets bit 1; any other field id
        // is reported as unhandled.
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        return true
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Local field 0 is the slot registered by updateLiveDataRegistration(0, ...) in
            // executeBindings.
            0 -> return onChangeProfileViewModelShareUrl(observable as LiveData<String>?, fieldId)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // These ids match the ones each setter passes to notifyPropertyChanged. An unknown id
            // returns false, so the caller knows nothing was set.
            26 -> setProfileViewModel(variable as ProFileViewModel?)
            7 -> setEvent(variable as InviteFragment.Event?)
            else -> variableSet = false
        }
        return variableSet
    }

    override fun setEvent(event: InviteFragment.Event?) {
        this.event = event
        synchronized(this) {
            // Bit 4 lies outside every mask executeBindings checks, so a new event causes no view
            // update; the click handlers read event directly instead.
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun setProfileViewModel(profileViewModel: ProFileViewModel?) {
        this.profileViewModel = profileViewModel
        synchronized(this) {
            // Bit 2 makes the next pass re-read shareUrl from the new view model and move the
            // LiveData observer onto it.
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Taking and clearing the flags under the lock keeps any bits set by setters during this
        // pass for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var profileViewModelShareUrlValue: String? = null
        val profileViewModel = this.profileViewModel
        // 0xb covers bits 1, 2 and 8: a URL change, a new view model or a full invalidate. For
        // example, dirtyFlags 4 (event only) gives 4 and 0xb = 0, so this block is skipped.
        if (dirtyFlags and 0xbL != 0L) {
            val profileViewModelShareUrl = profileViewModel?.shareUrl
            // Moves observer slot 0 onto the current LiveData, or drops it when the view model or
            // its shareUrl is null.
            updateLiveDataRegistration(0, profileViewModelShareUrl)
            profileViewModelShareUrlValue = profileViewModelShareUrl?.value
        }

        var profileViewModelShareUrlImageViewSetImageBitmapBackButtonAndroidStringValueImageView: ImageView? =
            null
        if (dirtyFlags and 0xbL != 0L) {
            profileViewModelShareUrlImageViewSetImageBitmapBackButtonAndroidStringValueImageView =
                backButton
            // A null, empty or blank URL leaves the image view untouched, so any earlier QR bitmap
            // stays visible.
            if (profileViewModelShareUrlValue != null && !profileViewModelShareUrlValue.isBlank()
                && !TextUtils.isEmpty(profileViewModelShareUrlValue)
            ) {

                var qrBitmap: Bitmap? = null
                var hintMap: Hashtable<EncodeHintType, String>
                try {
                    //配置参数
                    hintMap = Hashtable()
                    //设置字符集编码类型
                    if (!TextUtils.isEmpty("UTF-8")) {
                        hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
                    }
                    if (!TextUtils.isEmpty("Q")) {
                        hintMap[EncodeHintType.ERROR_CORRECTION] = "Q"
                    }
                    if (!TextUtils.isEmpty("1")) {
                        hintMap[EncodeHintType.MARGIN] = "1"
                    }
                    // Encodes with UTF-8 characters, error correction level Q and a one-module
                    // margin, asking for a 300 by 300 matrix.
                    val multiFormatWriter = QRCodeWriter()
                    val bitMatrix = multiFormatWriter.encode(
                        profileViewModelShareUrlValue,
                        BarcodeFormat.QR_CODE, 300, 300, hintMap
                    )

                    //自定义像素数组
                    val mPixels = IntArray(300 * 300)
                    // Pixels are filled row by row: row i, column j goes to index i*300+j, so row
                    // 2, column 5 lands at 605. The matrix getter takes (x, y), hence [j, i].
                    for (i in 0..299) {
                        for (j in 0..299) {
                            if (bitMatrix[j, i]) {
                                //二维码数据点设置颜色
                                mPixels[i * 300 + j] = -0x1000000
                            } else {
                                // In ARGB, -0x1 is opaque white (0xFFFFFFFF) and -0x1000000 above
                                // is opaque black (0xFF000000).
                                mPixels[i * 300 + j] = -0x1
                            }
                        }
                    }
                    //根据 mPixels 生成 Bitmap
                    val createdBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
                    // Stride 300 matches the row width used when filling mPixels.
                    createdBitmap.setPixels(mPixels, 0, 300, 0, 0, 300, 300)
                    qrBitmap = createdBitmap

                } catch (e: WriterException) {
                    // On an encoding failure qrBitmap stays null, and the setImageBitmap below
                    // then clears the image.
                    e.printStackTrace()
                }

                // The QR bitmap goes into backButton, the same view whose drawable the share and
                // save handlers later read back.
                profileViewModelShareUrlImageViewSetImageBitmapBackButtonAndroidStringValueImageView.setImageBitmap(
                    qrBitmap
                )
            }
        }
        // Only invalidateAll sets bit 8, so listeners are attached once per full invalidate rather
        // than on every URL change.
        if (dirtyFlags and 8L != 0L) {
            this.shareButton.setOnClickListener(mCallbackBack)
            // 复制
            this.hintTextView.setOnClickListener(mCallbackCopyUrl)
            // 钉钉
            this.inviteCodeText.setOnClickListener(mCallbackDingtalk)
            this.inviteHintText.setOnClickListener(mCallbackSaveAlbum)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View) {
        // Read once per click; each branch ignores the click when no event has been set.
        val event = this.event

        when (sourceId) {
            1 -> {
                // back
                if (event != null) {
                    // With IBApplication.flag set, back shows the about overlay, but only if the
                    // fragment's mContext implements CommonFragmentAction. Otherwise it navigates
                    // up in the camera container, which is skipped when the fragment has no
                    // activity.
                    if (IBApplication.flag) {
                        val context = event.fragment.mContext
                        if (context is CommonFragmentAction) {
                            context.showAboutOverlay()
                        }
                    } else {
                        val activity = event.fragment.activity
                        if (activity != null) {
                            Navigation.findNavController(activity, R.id.fragment_container_camera).navigateUp()
                        }
                    }
                }
            }
            2 -> {
                // share the QR image to DingTalk
                if (event != null) {
                    TrackerP.trackCustomPairs("share_shareqrtodingtalk_click")
                    val imageMessage = DDImageMessage()
                    // Reads the image back from the fragment's binding. Anything but a
                    // BitmapDrawable, including no image yet, sends nothing and shows no message.
                    val drawable = event.fragment.binding?.backButton?.drawable
                    if (drawable is BitmapDrawable) {
                        val decodeViewBitmap = drawable.bitmap
                        val outputStream = ByteArrayOutputStream()
                        // JPEG bytes at quality 100 become the image payload of the request.
                        decodeViewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                        imageMessage.mImageData = outputStream.toByteArray()
                        val mediaMessage = DDMediaMessage()
                        mediaMessage.mMediaObject = imageMessage
                        val sendMessageToDD = SendMessageToDD.Req()
                        sendMessageToDD.mMediaMessage = mediaMessage
                        // The request goes to the object held in the fragment's ddShareApiLazy;
                        // its result is not checked here.
                        event.fragment.ddShareApiLazy.value.sendReq(sendMessageToDD)
                    }
                }
            }
            3 -> {
                // save the QR image to the album
                if (event != null) {
                    TrackerP.trackCustomPairs("share_shareqrtoalbum_click")
                    val drawable = event.fragment.binding?.backButton?.drawable
                    // A missing drawable and a drawable without a bitmap both end in the failure
                    // toast.
                    if (drawable == null) {
                        ViewBindingAdapters.toast(callbackArg, "保存图片失败")
                    } else {
                        val decodeViewBitmap = event.fragment.binding?.backButton?.drawable
                        val bitmap: Bitmap? = (decodeViewBitmap as? BitmapDrawable)?.bitmap
                        if (bitmap == null) {
                            ViewBindingAdapters.toast(callbackArg, "保存图片失败")
                        } else {
                            // insertImage returns the new image's URI as a string, or null when
                            // the insert fails, and that choice drives the toast below.
                            val result = MediaStore.Images.Media.insertImage(
                                AppUtils.getContentResolver(),
                                bitmap,
                                "shareImg",
                                "分享图片"
                            )

                            if (!result.isNullOrEmpty()) {
                                ViewBindingAdapters.toast(callbackArg, "保存图片成功")
                            } else {
                                ViewBindingAdapters.toast(callbackArg, "保存图片失败")
                            }
                        }
                    }
                }
            }
            4 -> {
                // copy the share URL
                if (event != null) {
                    TrackerP.trackCustomPairs("share_copyqrurl_click")

                    val label = "shareUrl"
                    val clipboardManager =
                        event.fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData =
                        ClipData.newPlainText(label, event.fragment.proFileVM.shareUrl.value)
                    clipboardManager.setPrimaryClip(clipData)
                    ViewBindingAdapters.toast(callbackArg, "已复制下载链接")
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps view ids to binding slots 6 to 9 for mapBindings; two of the entries are given
            // as literal resource ids.
            sViewsWithIds.put(2131298072, 6)
            sViewsWithIds.put(2131298005, 7)
            sViewsWithIds.put(R.id.v_invite_bg, 8)
            sViewsWithIds.put(R.id.tv_scan_tips, 9)
        }
    }
}
