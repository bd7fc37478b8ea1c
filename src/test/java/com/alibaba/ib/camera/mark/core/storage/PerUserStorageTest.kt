/*
 * Checks that each signed-in member's account, token, projects and media rows live in that
 * member's own storage. Before every test AppProcess.start runs, and the first test calls it again
 * mid-way as the next start. That test signs in member 11, writes a project and an app through
 * EnvStore, and reads them back through IBAccount after the new start. It then logs out through
 * AccountProvider and signs in member 12, who must see no project rows. The second test registers
 * MediaStoreOnDisk under the "media" authority so that MediaStoreRepo can insert an edited image
 * and write its bytes.
 */
package com.alibaba.ib.camera.mark.core.storage

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.repo.MediaStoreRepo
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.account.AccountProvider
import com.alibaba.ib.camera.mark.core.service.env.EnvStore
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppHost
import java.io.File

/** Per-user storage: the signed-in member's rows in that member's own database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IBApplication::class)
class PerUserStorageTest {
    @Before
    fun newProcess() = AppProcess.start()

    /**
     * Puts the platform's instrumentation back after every test if the privacy gate still holds
     * it, so the next test's Activities are not created through the gate.
     */
    @After
    fun releaseGate() = AppHost.releaseGate()

    @Test
    fun accountAndProjectsStayWithTheirUserAcrossRestartsAndSignIns() {
        // The numeric member id 11 comes back as the string "11" in the signed-in user's live
        // data.
        assertEquals("11", AppProcess.signIn(11, "张三", "a11").userLiveData.value?.userId)
        // Both rows carry memberId "11", the signed-in member. The third list is passed empty.
        EnvStore.getInstance().transactionProject(
            listOf(IBProjectDbBean().apply { projectId = "101"; projectName = "一号工地"; memberId = "11" }),
            listOf(IBAppDbBean().apply { appId = "app1"; projectId = "101"; memberId = "11" }), emptyList())

        // The next start finds the signed-in member, token and projects again
        AppProcess.start()
        // The `!!` makes the test fail at once if the new start did not rebuild the user or member
        // from storage.
        val member = IBAccount.getInstance().user!!.member!!
        assertEquals("张三", member.getMemberName())
        // The token "a11" given at sign-in is expected back as the HTTP layer's default pair, with
        // "r-a11" as its second half.
        assertEquals("a11" to "r-a11", HttpController.defaultPair)
        assertEquals(listOf("一号工地"), member.getProjectList().map { it.getProjectName() })
        // The app row is found through its projectId "101" under the only project.
        assertEquals(listOf("app1"), member.getProjectList()[0].getAppList().map { it.bean?.appId })

        // Sign out, then another member signs in in the same process: none of the first one's rows
        AccountProvider().callMethod("logout", null, null)
        AppProcess.signIn(12, "李四", "a12")
        // The query has no conditions, so any project row would do. Null means member 12's storage
        // holds none of member 11's rows, without a restart in between.
        assertNull(StorageOperate.queryUnique<IBProjectDbBean> { })
        AppProcess.start()
        val second = IBAccount.getInstance().user!!.member!!
        assertEquals("李四", second.getMemberName())
        assertEquals("a12", second.getToken()!!.getAccessToken())
        // Still no project rows after the next start, so the start reopens member 12's storage
        // rather than member 11's.
        assertNull(StorageOperate.queryUnique<IBProjectDbBean> { })
    }

    @Test
    fun anEditedPhotoWaitsForUploadAsANewRow() {
        Robolectric.setupContentProvider(MediaStoreOnDisk::class.java, "media")
        AppProcess.signIn(11, "张三", "a11")
        // uploadStatus 1 marks the original as not waiting for upload. Only a new row can
        // therefore satisfy the query for status 0.
        val original = IBMediaDbBean().apply { mediaId = 7; contentUri = "content://media/external/images/media/7"; uploadStatus = 1; createTime = 1000 }
        StorageOperate.insert(original)

        // A 4×4 bitmap is enough. The call answers the URI of the image it inserted, and `!!`
        // fails the test on null.
        val uri = MediaStoreRepo.getInstance().makeEditUploadMediaBean(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), original)!!
        // The upload queue's query: the newest row still waiting (uploadStatus 0)
        val waiting = StorageOperate.queryUnique<IBMediaDbBean> { it.orderBy("createTime", false).where().eq("uploadStatus", 0) }!!
        assertEquals(uri.toString(), waiting.contentUri)
        // With the provider counting from 0, the first insert gives id 1. The new row's mediaId
        // must equal that id taken from the URI.
        assertEquals(ContentUris.parseId(uri), waiting.mediaId)
        // The original row 7 keeps uploadStatus 1, so the edit adds a row instead of resetting the
        // original.
        assertEquals(1, StorageOperate.queryUnique<IBMediaDbBean> { it.where().eq("mediaId", 7L) }?.uploadStatus)
    }

    /** The device's media store: rows numbered from 1, each image a file in the cache directory. */
    class MediaStoreOnDisk : ContentProvider() {
        /**
         * Numbers the inserted rows. It lives as long as the provider instance.
         */
        private var last = 0L
        override fun onCreate() = true
        /**
         * Pre-increment, so the first insert answers .../media/1, the second .../media/2.
         */
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, ++last)
        /**
         * The file is named after the URI's last segment, e.g. "1" in the cache directory. The
         * mode string such as "w" is turned into open flags by parseMode.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
        /**
         * update reports one row changed. query answers no cursor, and delete removes nothing.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri) = "image/jpeg"
    }
}
