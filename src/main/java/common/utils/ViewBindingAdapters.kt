package common.utils

import com.alibaba.ib.camera.mark.core.service.permission.LocationPermission
import com.alibaba.ib.camera.mark.core.service.permission.PermissionRequestType
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequester
import com.alibaba.ib.camera.mark.core.service.permission.PermissionsRequesterImpl
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.opengl.GLES20
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.ib.camera.mark.core.binding.AlphaHideAnimationListener
import com.alibaba.ib.camera.mark.core.binding.TopMoveHideAnimationListener
import com.alibaba.ib.camera.mark.core.binding.VideoDurationTextCallback
import com.alibaba.ib.camera.mark.core.binding.getVideoDurationLong
import com.alibaba.ib.camera.mark.core.model.repo.localdata.FlashMode
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.service.beacon.IBeaconBean
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionPoint
import com.alibaba.ib.camera.mark.core.service.beacon.position.PositionRound
import com.alibaba.ib.camera.mark.core.uikit.dialog.LoadingView
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.util.H5Utils
import com.alipay.mobile.nebulacore.ui.H5Activity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The one home of the small view, window, click and geometry helpers that the binding classes and
 * commands call as statics.
 */
object ViewBindingAdapters {

    // --- view state ---

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Checked buttons are tinted white, the others grey. */
    @JvmStatic
    fun setButtonTintResources(button: CompoundButton, checked: Boolean) {
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(if (checked) Color.WHITE else Color.GRAY))
    }

    /** A TextView shows its checked state as selected. */
    @JvmStatic
    fun setChecked(view: TextView, checked: Boolean) {
        view.isSelected = checked
    }

    @JvmStatic
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    fun setClickable(view: View, clickable: Boolean) {
        view.isClickable = clickable
    }

    /** An expanded panel slides in from the top; a collapsed one slides up and is then gone. */
    @JvmStatic
    fun setPanelExpanded(view: View, expanded: Boolean) {
        if (expanded == (view.visibility == View.VISIBLE)) return
        val anim = if (expanded) TranslateAnimation(0f, 0f, -view.height.toFloat(), 0f)
        else TranslateAnimation(0f, 0f, 0f, -view.height.toFloat()).apply { setAnimationListener(TopMoveHideAnimationListener(view)) }
        anim.duration = 200
        if (expanded) view.visibility = View.VISIBLE
        view.startAnimation(anim)
    }

    /** An expanded panel takes the whole height, a collapsed one only what it needs. */
    @JvmStatic
    fun layout_height(view: View, expanded: Boolean) {
        val lp = view.layoutParams ?: return
        lp.height = if (expanded) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = lp
    }

    /** The overlay fades in when active and fades out to gone otherwise. */
    @JvmStatic
    fun bindActive(view: View, active: Boolean) {
        if (active == (view.visibility == View.VISIBLE)) return
        val anim = if (active) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f).apply { setAnimationListener(AlphaHideAnimationListener(view)) }
        anim.duration = 200
        if (active) view.visibility = View.VISIBLE
        view.startAnimation(anim)
    }

    @JvmStatic
    fun bindStatus(view: View, status: Boolean) {
        view.isSelected = status
    }

    // --- loading / message overlays ---

    /** Shows a progress dialog while loading.isShow, and dismisses the last one otherwise. */
    @JvmStatic
    fun bindLoading(view: View, loading: LoadingView?) {
        if (loading == null) return
        if (loading.isShow) {
            if (loading.dialog?.isShowing == true) return
            loading.dialog = ProgressDialog(view.context).apply {
                setMessage(loading.msg)
                setCancelable(loading.cancellable)
                show()
            }
        } else {
            loading.dialog?.dismiss()
            loading.dialog = null
        }
    }

    @JvmStatic
    fun bindMessage(view: View, message: String?) {
        if (!message.isNullOrEmpty()) toast(view, message)
    }

    @JvmStatic
    fun toast(view: View, message: String) {
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }

    // --- images and media ---

    /** Loads url into imageView for the fragment; callback runs once the image is ready. */
    @JvmStatic
    fun loadImage(fragment: Fragment, imageView: ImageView, url: MediaUrl, callback: (() -> Unit)?) {
        Glide.with(fragment).load(url.mediaUrl).listener(object : RequestListener<android.graphics.drawable.Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<android.graphics.drawable.Drawable>, isFirstResource: Boolean) = false
            override fun onResourceReady(resource: android.graphics.drawable.Drawable, model: Any, target: Target<android.graphics.drawable.Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                callback?.invoke()
                return false
            }
        }).into(imageView)
    }

    @JvmStatic
    fun loadImage(view: ImageView, uri: Uri?) {
        Glide.with(view).load(uri).into(view)
    }

    @JvmStatic
    fun loadImageUrl(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    @JvmStatic
    fun loadMediaUrl(view: ImageView, url: MediaUrl?) {
        Glide.with(view).load(url?.mediaUrl).into(view)
    }

    /** The video mark shows only on videos. */
    @JvmStatic
    fun bindMedia(view: View, media: MediaStoreModel?) =
        setVisible(view, media != null && media.status and MediaStoreModel.VIDEO_TYPE != 0)

    /** The icon is shown at level status: 0 none, 1 waiting, 2 uploading, 4 uploaded. */
    @JvmStatic
    fun setUploadStatus(view: ImageView, status: Int) {
        val level = (status shr 7) and 7
        view.visibility = if (level == 0) View.GONE else View.VISIBLE
        view.setImageLevel(level)
    }

    /** Play status 0 pauses and hides the video, 1 plays the URI held in its tag. */
    @JvmStatic
    fun setPlayStatus(view: VideoView, status: Int?) {
        val tag = view.tag as? String ?: return
        when (status) {
            0 -> { view.pause(); view.visibility = View.INVISIBLE }
            1 -> { view.visibility = View.VISIBLE; view.setVideoURI(Uri.parse(tag)); view.start() }
        }
    }

    /** Shows the video's duration; nothing for a null uri. */
    @JvmStatic
    fun setVideoUri(view: TextView, uri: Uri?) {
        if (uri != null) getVideoDurationLong(view.context, uri, VideoDurationTextCallback(view))
    }

    /** Duration in ms as m:ss, null as empty. */
    @JvmStatic
    fun formatDuration(duration: Long?): CharSequence {
        if (duration == null) return ""
        val s = duration / 1000
        return String.format("%02d:%02d", s / 60, s % 60)
    }

    // --- camera top bar: icons are level-list drawables picked by level ---

    @JvmStatic
    fun setFlashModeIcon(view: ImageView, mode: FlashMode?) {
        view.setImageLevel(mode?.ordinal ?: 0)
    }

    @JvmStatic
    fun setFlashModeText(view: TextView, mode: FlashMode?) {
        view.text = when (mode) { FlashMode.AUTO -> "自动"; FlashMode.ON -> "打开"; else -> "关闭" }
    }

    @JvmStatic
    fun setRatioIcon(view: ImageView, ratio: Int) {
        view.setImageLevel(ratio)
    }

    /** Ratios as CameraX numbers them: 0 is 4:3, 1 is 16:9, shown upright. */
    @JvmStatic
    fun setRatioText(view: TextView, ratio: Int) {
        view.text = if (ratio == 1) "9:16" else "3:4"
    }

    @JvmStatic
    fun setLocationModeIcon(view: ImageView, mode: Int) {
        view.setImageLevel(mode)
    }

    @JvmStatic
    fun setLocationModeText(view: TextView, mode: Int) {
        view.text = when (mode) { 1 -> "GPS"; 2 -> "蓝牙"; else -> "关闭" }
    }

    // --- lists and pagers ---

    @JvmStatic
    fun setupRecyclerView(view: RecyclerView) {
        if (view.layoutManager == null) view.layoutManager = LinearLayoutManager(view.context)
        view.itemAnimator = null
    }

    @JvmStatic
    fun bindPagerAdapter(pager: ViewPager2, adapter: RecyclerView.Adapter<*>?, position: Int) {
        if (pager.adapter !== adapter) pager.adapter = adapter
        pager.setCurrentItem(position, false)
    }

    // --- clicks ---

    private val lastClicks = HashMap<Int, Long>()

    /**
     * True when the view (by id, so a new view with the same id counts too) was clicked less than
     * interval ms ago: the click is then to be ignored.
     */
    @JvmStatic
    fun isFastClick(view: View?, interval: Long): Boolean {
        val key = view?.id ?: View.NO_ID
        val now = android.os.SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < interval) return true
        lastClicks[key] = now
        return false
    }

    /** A click listener that drops taps coming within 500 ms of the last one. */
    @JvmStatic
    fun setOnDebouncedClick(view: View, block: (View) -> Unit) {
        view.setOnClickListener { if (!isFastClick(it, 500L)) block(it) }
    }

    // --- dialogs ---

    @JvmStatic
    fun showConfirmDialog(activity: Activity, title: String, message: String, cancelText: String, enterText: String,
                          onEnter: View.OnClickListener?, onCancel: View.OnClickListener?) {
        val view = activity.window.decorView
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setNegativeButton(cancelText) { _, _ -> onCancel?.onClick(view) }
            .setPositiveButton(enterText) { _, _ -> onEnter?.onClick(view) }
            .show()
    }

    /** Asks for text; on OK the text goes to onEnter as the tag of the input view. */
    @JvmStatic
    fun showTextInput(activity: Activity?, text: String?, onEnter: View.OnClickListener?, onCancel: View.OnClickListener?) {
        if (activity == null) return
        val input = EditText(activity).apply { setText(text) }
        AlertDialog.Builder(activity).setView(input)
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.onClick(input) }
            .setPositiveButton(android.R.string.ok) { _, _ -> input.tag = input.text.toString(); onEnter?.onClick(input) }
            .show()
    }

    // --- status bar / window ---

    @JvmStatic
    fun initStatusBar(activity: Activity?) {
        setStatusBarColor(activity, Color.WHITE)
        setStatusBarLightMode(activity, true)
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.window?.statusBarColor = color
    }

    /** Light mode: dark status bar icons on a light bar. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?, light: Boolean) {
        val window = activity?.window ?: return
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** A light navigation bar is white with dark buttons. */
    @JvmStatic
    fun changeNavColor(activity: Activity?, light: Boolean) {
        val window = activity?.window ?: return
        window.navigationBarColor = if (light) Color.WHITE else Color.BLACK
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = light
    }

    @JvmStatic
    fun setStatusBarLightText(activity: Activity?, lightText: Boolean) = setStatusBarLightMode(activity, !lightText)

    @JvmStatic
    fun setStatusBarTranslucent(activity: Activity?, translucent: Boolean) {
        val window = activity?.window ?: return
        if (translucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    @JvmStatic
    fun setFullScreen(activity: Activity?, fullScreen: Boolean) {
        val window = activity?.window ?: return
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Transparent status bar drawn over by the page, with dark icons. */
    @JvmStatic
    fun applyImmersive(activity: Activity?) {
        val window = activity?.window ?: return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setStatusBarColor(activity, Color.TRANSPARENT)
        setStatusBarLightMode(activity, true)
    }

    @JvmStatic
    fun applyWindowStyle(activity: Activity?) = initStatusBar(activity)

    // --- navigation ---

    @JvmStatic
    fun defaultNavOptions(): NavOptions = NavOptions.Builder().setLaunchSingleTop(true).build()

    /** Navigates unless the current destination has no such action (a repeated tap). */
    @JvmStatic
    fun navigateSafe(controller: NavController, directions: NavDirections, options: NavOptions?) {
        if (controller.currentDestination?.getAction(directions.actionId) == null) return
        controller.navigate(directions, options)
    }

    // --- JSON ---

    /** Decimals that fastjson parsed (BigDecimal, e.g. from stored cache data) are written back as JSON numbers. */
    @JvmStatic
    fun buildMoshi(): Moshi = Moshi.Builder().add(BigDecimal::class.java, object : JsonAdapter<BigDecimal>() {
        override fun fromJson(reader: JsonReader) = BigDecimal(reader.nextString())
        override fun toJson(writer: JsonWriter, value: BigDecimal?) { writer.value(value) }
    }).build()

    // --- beacons and positions ---

    /**
     * Reads an iBeacon advertisement (Apple 0x004C, type 0x02 0x15): uuid, major, minor and tx
     * power, with the distance in metres estimated from rssi. Null for anything else.
     */
    @JvmStatic
    fun decodeAppleAltBeacon2(device: BluetoothDevice?, rssi: Int, record: ByteArray?): IBeaconBean? {
        if (record == null) return null
        for (i in 0..record.size - 25) {
            if (record[i] != 0x4C.toByte() || record[i + 1] != 0.toByte() || record[i + 2] != 2.toByte() || record[i + 3] != 0x15.toByte()) continue
            val hex = (i + 4 until i + 20).joinToString("") { String.format("%02x", record[it]) }
            val uuid = "${hex.substring(0, 8)}-${hex.substring(8, 12)}-${hex.substring(12, 16)}-${hex.substring(16, 20)}-${hex.substring(20)}"
            fun u16(p: Int) = (record[p].toInt() and 0xff shl 8) or (record[p + 1].toInt() and 0xff)
            val txPower = record[i + 24].toInt()
            val distance = 10.0.pow((txPower - rssi) / 20.0)
            return IBeaconBean(device?.name, u16(i + 20), u16(i + 22), uuid, device?.address, txPower, rssi, distance.toString())
        }
        return null
    }

    /** The points where two circles cross: none, one (touching) or two. */
    @JvmStatic
    fun intersections(a: PositionRound, b: PositionRound): List<PositionPoint> {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val d = sqrt(dx * dx + dy * dy)
        if (d == 0.0 || d > a.distance + b.distance || d < Math.abs(a.distance - b.distance)) return emptyList()
        val l = (a.distance * a.distance - b.distance * b.distance + d * d) / (2 * d)
        val h = sqrt(Math.max(0.0, a.distance * a.distance - l * l))
        val mx = a.x + l * dx / d
        val my = a.y + l * dy / d
        val p1 = PositionPoint(mx + h * dy / d, my - h * dx / d)
        if (h == 0.0) return listOf(p1)
        return listOf(p1, PositionPoint(mx - h * dy / d, my + h * dx / d))
    }

    /** Of the points, the one whose distance to the circle's centre is nearest its radius; null if none. */
    @JvmStatic
    fun nearestPoint(points: List<PositionPoint>, round: PositionRound): PositionPoint? =
        points.minByOrNull { Math.abs(sqrt((it.x - round.x).pow(2) + (it.y - round.y).pow(2)) - round.distance) }

    /** Whether point "x,y" lies inside the polygon of "x,y" vertices (ray casting). */
    @JvmStatic
    fun isPointInArea(point: String, area: Array<String>): Boolean {
        val (px, py) = point.split(",").map { it.trim().toDouble() }
        val v = area.filter { it.contains(",") }.map { s -> s.split(",").map { it.trim().toDouble() } }
        var inside = false
        var j = v.size - 1
        for (i in v.indices) {
            val (xi, yi) = v[i]
            val (xj, yj) = v[j]
            if ((yi > py) != (yj > py) && px < (xj - xi) * (py - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    // --- GL ---

    /** Compiles the two shaders read from assets and links them; 0 on failure. */
    @JvmStatic
    fun createProgram(res: Resources, vertexAsset: String, fragmentAsset: String): Int {
        fun shader(type: Int, asset: String): Int {
            val s = GLES20.glCreateShader(type)
            GLES20.glShaderSource(s, res.assets.open(asset).bufferedReader().use { it.readText() })
            GLES20.glCompileShader(s)
            val ok = IntArray(1)
            GLES20.glGetShaderiv(s, GLES20.GL_COMPILE_STATUS, ok, 0)
            if (ok[0] == 0) { Log.e("createProgram", GLES20.glGetShaderInfoLog(s)); GLES20.glDeleteShader(s); return 0 }
            return s
        }
        val vs = shader(GLES20.GL_VERTEX_SHADER, vertexAsset)
        val fs = shader(GLES20.GL_FRAGMENT_SHADER, fragmentAsset)
        if (vs == 0 || fs == 0) return 0
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vs)
        GLES20.glAttachShader(program, fs)
        GLES20.glLinkProgram(program)
        val ok = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, ok, 0)
        if (ok[0] == 0) { Log.e("createProgram", GLES20.glGetProgramInfoLog(program)); GLES20.glDeleteProgram(program); return 0 }
        return program
    }

    // --- H5 bridge ---

    /** The mini app's id from the page's start parameters, as MyJSApiPlugin reads it; empty off an H5 page. */
    @JvmStatic
    fun getAppId(context: H5BridgeContext): String =
        (context.activity as? H5Activity)?.let { H5Utils.getString(it.h5Session.params, "appId") } ?: ""

    /** Opens the system video recorder. */
    @JvmStatic
    fun takeVideo(context: H5BridgeContext) {
        context.activity?.startActivity(Intent(MediaStore.ACTION_VIDEO_CAPTURE))
    }

    // --- reflection and logs ---

    /** The value of a field declared on obj's class or a superclass; null if there is none. */
    @JvmStatic
    fun getFieldValue(obj: Any, name: String): Any? {
        var c: Class<*>? = obj.javaClass
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }.get(obj)
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    /** The view's id name, else its class name. */
    @JvmStatic
    fun resolveViewName(view: View): String =
        if (view.id != View.NO_ID) try { view.resources.getResourceEntryName(view.id) } catch (e: Resources.NotFoundException) { view.javaClass.simpleName }
        else view.javaClass.simpleName

    /** Analytics logs have no server here: they are written to the log. */
    @JvmStatic
    fun dispatchLog(map: Map<String, String>) {
        Log.d("UTLog", map.toString())
    }

    // --- permissions ---

    /** A request for permissions on the fragment's activity (see PermissionsRequesterImpl). */
    @JvmStatic
    fun constructPermissionsRequest(fragment: Fragment, permissions: Array<String>, onShowRationale: (() -> Unit)?,
                                    onPermissionDenied: (() -> Unit)?, onNeverAskAgain: (() -> Unit)?, requiresPermission: () -> Unit): PermissionsRequester =
        PermissionsRequesterImpl(permissions, fragment.requireActivity(), onShowRationale, onPermissionDenied, requiresPermission, onNeverAskAgain, PermissionRequestType.Normal)

    @JvmStatic
    fun constructLocationPermissionRequest(fragment: Fragment, permissions: Array<LocationPermission>, onShowRationale: (() -> Unit)?,
                                           onPermissionDenied: (() -> Unit)?, onNeverAskAgain: (() -> Unit)?, requiresPermission: () -> Unit): PermissionsRequester =
        constructPermissionsRequest(fragment, permissions.map { it.permission }.toTypedArray(), onShowRationale, onPermissionDenied, onNeverAskAgain, requiresPermission)
}
