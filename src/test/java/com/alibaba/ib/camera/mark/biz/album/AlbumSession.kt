/*
 * Sets up what the album tests need and lets them add photos and videos through the app's own save
 * code. The server getter starts a BackendServer once from a seed resource and records its address
 * in url and a system property. begin must run before savePhoto or saveVideo. It touches the
 * server, registers a fresh MediaStoreStandIn, points the app's singletons at the server, signs in
 * over HTTP and empties the media table. The save methods pin TimeService.syncedTime to the given
 * time around the app's save call, then clear it. mediaRows reads back what the save methods
 * stored.
 */
package com.alibaba.ib.camera.mark.biz.album

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraBottomViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraTopViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.CameraViewModel
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel
import com.alibaba.ib.camera.mark.biz.login.viewmodel.LoginViewModel
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.entity.ProjectModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.capture.PhotoManager
import com.alibaba.ib.camera.mark.core.service.capture.WatermarkVideoManager
import org.robolectric.RuntimeEnvironment
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.service.time.TimeService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.util.IBProviderManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import java.io.File

/**
 * What the album and upload tests share: the backend stand-in (started once, before EnvStore is
 * made), a signed-in member (the stand-in's grant stored by the app's own login step), the
 * platform's media store on this machine, and photos saved by the app's capture code.
 */
object AlbumSession {
    /**
     * Assigned only inside the server initializer, so reading it before server has been touched
     * throws UninitializedPropertyAccessException; begin touches server first for this reason.
     */
    private lateinit var url: String
    /**
     * lazy, so the server starts at most once per JVM however many test classes touch it; trimEnd
     * drops a trailing slash so that "$url/$path" in signIn never produces a double slash.
     */
    val server: BackendServer by lazy {
        // The `!!` fails at once if the seed resource is not on the test classpath.
        BackendServer(AlbumSession::class.java.getResource("/backend-seed.json")!!.readText()).also {
            url = it.start().trimEnd('/')
            System.setProperty("ib.backend.url", url)
        }
    }

    /** Starts from an empty media table, no providers, a fresh media store and a signed-in member. */
    fun begin(mobile: String = "13800000001") {
        // Evaluated only for its side effect: the lazy start that initializes url, which the next
        // lines read.
        server
        // Each call registers a new provider instance for the "media" authority, so its rows and
        // id counter start over at each begin.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // After this no provider is registered; tests that need them run InitProviderTask again.
        IBProviderManager.providers.clear()
        // the app's singletons outlive a test class: point them at this server even if made before it
        EnvStore.getInstance().apply { remoteHost = url; teamId = url }
        // Cached API objects are dropped after remoteHost is set, so none cached by an earlier
        // test class carries into this one.
        ServerApi.reosApi = null
        ServerApi.arenaApi = null
        signIn(url, mobile)
        // let a server-time sync land before photos set their own times
        TimeService.instance.apply { syncedTime = 0; sync() }
        val end = System.currentTimeMillis() + 10_000
        while (TimeService.instance.syncedTime == 0L && System.currentTimeMillis() < end) Thread.sleep(10)
        // Cleared only after the sync has landed or the wait ran out, so a late sync result cannot
        // overwrite a time pinned by savePhoto.
        TimeService.instance.clear()
        // Deletes every IBMediaDbBean row; use closes the helper afterwards.
        StorageOperate.getDatabaseHelper().use { it.getDao(IBMediaDbBean::class.java).deleteBuilder().delete() }
    }

    /**
     * Signs in as the app would after an SMS login. sendsms makes the server record a code in
     * smsCodes, and sign_in must carry that code. Its "content" object supplies the tokens and the
     * member.
     */
    private fun signIn(url: String, mobile: String) {
        val http = OkHttpClient()
        // Synchronous call; `body!!` and the JSONObject constructor throw if the reply is empty or
        // not a JSON object, failing begin immediately.
        fun post(path: String, json: String) = JSONObject(http.newCall(Request.Builder().url("$url/$path")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string())
        post("sendsms", """{"mobile":"$mobile"}""")
        // The code is read straight from the server's smsCodes map, so this call only works after
        // sendsms for the same mobile.
        val login = post("sign_in", """{"mobile":"$mobile","validateCode":"${server.smsCodes[mobile]}"}""")
            .getJSONObject("content")
        val member = login.getJSONObject("member")
        val vm = LoginViewModel().apply {
            accessToken = login.getString("accessToken")
            refreshToken = login.getString("refreshToken")
            expiresIn = login.getLong("expiresIn")
        }
        // The `!!` cannot fail here because both tokens were assigned just above.
        HttpController.defaultPair = vm.accessToken!! to vm.refreshToken!!
        // Cleared first so the check below proves initUserInfo stored this member rather than one
        // left by an earlier test.
        IBAccount.getInstance().user = null
        LoginViewModel.initUserInfo(vm, PrivateUserModel(member.getLong("memberId"), member.getLong("userId"),
            member.getString("memberName"), member.getString("orgId"), member.getString("orgName"),
            "https://portal.example/homepage/#/workbench"))
        // Compared as strings: a memberId of 42 in the reply must match "42".
        check(IBAccount.getInstance().user?.member?.getMemberId() == member.getLong("memberId").toString())
    }

    /** Saves a photo the way the camera does after the shutter and the pass dialog, at [time]. */
    fun savePhoto(time: Long, project: ProjectModel? = null) {
        // The app's save path stamps the photo with this pinned time.
        TimeService.instance.syncedTime = time
        // With no project, checkedProject is left as the view model made it, giving a photo
        // without a project.
        val watermark = WatermarkViewModel().apply { project?.let { checkedProject.value = it } }
        val manager = PhotoManager(CameraViewModel(), CameraTopViewModel(), CameraBottomViewModel(), watermark)
        // savePhotoBizData is private and is looked up by exact parameter types (Fragment, String,
        // Bitmap); changing its signature makes getDeclaredMethod throw NoSuchMethodException.
        PhotoManager::class.java.getDeclaredMethod("savePhotoBizData", Fragment::class.java, String::class.java,
            Bitmap::class.java).apply { isAccessible = true }
            .invoke(manager, Fragment(), "", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        // Unpins the time so later code does not keep using it.
        TimeService.instance.clear()
    }

    /** Saves a video the way the camera does once recording ends: the recorder's media-store file, then saveVideo2DB. */
    fun saveVideo(time: Long) {
        TimeService.instance.syncedTime = time
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The "media" authority routes this insert to MediaStoreStandIn, which stores the file at
        // filesDir/media/Movies/<time>.mp4.
        val uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$time.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/")
        })!!
        // Writes 4096 bytes cycling 0..255; toByte wraps, so 255 becomes -1 and 256 becomes 0.
        // This gives the file real content to read back.
        resolver.openOutputStream(uri)!!.use { it.write(ByteArray(4096) { i -> i.toByte() }) }
        val manager = WatermarkVideoManager(CameraViewModel(), CameraBottomViewModel(), WatermarkViewModel())
        // videoUri is a private field, set by reflection as if the recorder had produced this uri;
        // renaming the field makes getDeclaredField throw.
        WatermarkVideoManager::class.java.getDeclaredField("videoUri").apply { isAccessible = true }.set(manager, uri)
        manager.saveVideo2DB(Fragment(), "$time.mp4")
        TimeService.instance.clear()
    }

    fun mediaRows(): List<IBMediaDbBean> =
        StorageOperate.getDatabaseHelper().use { it.getDao(IBMediaDbBean::class.java).queryForAll() }

    /**
     * Argument order is name, then id, then null.
     */
    fun project(id: Long, name: String) = ProjectModel(name, id, null)
}

/** The platform's media store for tests: rows in memory, each file under the app's files dir. */
class MediaStoreStandIn : ContentProvider() {
    /**
     * Insertion-ordered, so query returns rows in ascending id order.
     */
    private val rows = linkedMapOf<Long, ContentValues>()
    /**
     * Pre-incremented in insert, so ids start at 1 and a deleted id is never handed out again.
     */
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = ++lastId
        // Without a RELATIVE_PATH the file goes directly under filesDir/media.
        val dir = File(context!!.filesDir, "media/" + (values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: ""))
        dir.mkdirs()
        rows[id] = ContentValues(values).apply {
            put(MediaStore.MediaColumns._ID, id)
            // For example, RELATIVE_PATH "Movies/" and DISPLAY_NAME "5.mp4" give
            // <filesDir>/media/Movies/5.mp4.
            put(MediaStore.MediaColumns.DATA, File(dir, getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).path)
        }
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * getValue throws NoSuchElementException for an unknown id; MODE_CREATE is added so the first
     * write to a fresh row creates its file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(rows.getValue(ContentUris.parseId(uri)).getAsString(MediaStore.MediaColumns.DATA)),
            ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)

    /**
     * With no projection the cursor has only the _ID column.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection ?: arrayOf(MediaStore.MediaColumns._ID)).apply {
            // A numeric last segment limits the result to that one row; a collection uri such as
            // .../media matches every row.
            val id = uri.lastPathSegment?.toLongOrNull()
            // A column the row lacks yields a null cell rather than an error.
            rows.filterKeys { id == null || it == id }.values.filter { matches(it, selection, args) }
                .forEach { row -> addRow(columnNames.map { row.get(it) }) }
        }

    /** A selection of `column = value` terms joined by AND / OR (AND binding tighter), each `?` taking the next argument. */
    private fun matches(row: ContentValues, selection: String?, args: Array<String>?): Boolean {
        if (selection.isNullOrBlank()) return true
        // A single iterator is shared by every term, and map evaluates all terms before all/any
        // run. So each `?` takes the next argument left to right, even when an earlier term has
        // already failed. For example, "a = ? AND b = 'x' OR c = ?" with ["1","2"] is (a=="1" &&
        // b=="x") || c=="2".
        val values = args.orEmpty().iterator()
        return selection.split(Regex("\\s+or\\s+", RegexOption.IGNORE_CASE)).map { any ->
            any.split(Regex("\\s+and\\s+", RegexOption.IGNORE_CASE)).map { term ->
                val (column, value) = term.split("=", limit = 2).map { it.trim() }
                // Compares string forms, so a Long _ID of 5 matches "5"; quotes are stripped from
                // a literal value, and a term without "=" fails the destructuring with an
                // exception.
                row.getAsString(column) == if (value == "?") values.next() else value.trim('\'')
            }.all { it }
        }.any { it }
    }

    /**
     * Ignores selection: merges values into the row with that id and returns 1, or 0 if there is
     * no such row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        rows[ContentUris.parseId(uri)]?.let { it.putAll(values); 1 } ?: 0

    /**
     * Removes the row and deletes the file at its DATA path, returning 1; an unknown id returns 0
     * and touches no file.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        rows.remove(ContentUris.parseId(uri))?.let { File(it.getAsString(MediaStore.MediaColumns.DATA)).delete(); 1 } ?: 0

    override fun getType(uri: Uri) = "image/jpeg"
}
