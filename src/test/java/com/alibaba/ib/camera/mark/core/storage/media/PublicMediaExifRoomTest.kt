/*
 * Builds the app's Room database, writes three EXIF rows with raw SQL and reads one user's rows
 * back through the DAO on a worker thread. The raw insert fills every column by position. The test
 * therefore also pins the column order: the values 480 and "120.15" must come back as height and
 * gpsLongtitude.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The shot-info rows of the media EXIF database (mark-camera-db), read back through Room. */
@RunWith(RobolectricTestRunner::class)
class PublicMediaExifRoomTest {

    @Test
    fun exifRowsComeBackNewestFirstForTheirUser() {
        val db = AppDatabase.buildDatabase(ApplicationProvider.getApplicationContext())
        // User u1 has times 100 and 300. User u2's only row, at time 200, falls between them and
        // must not appear in u1's result.
        for ((id, user, time) in listOf(Triple(1L, "u1", 100L), Triple(2L, "u1", 300L), Triple(3L, "u2", 200L))) {
            // The 22 positional values follow the table's column order. Inserting this way skips
            // the entity class, so a reordered or added column breaks this line.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO public_media_exifs VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf(id, "content://media/$id", user, "$id.jpg", "g", "u", "t", "picture", 2048, time, 480, 640,
                    "Hangzhou", "12.5", "30.27", "120.15", "sunny", "wm", "90", "brand", "model", 0))
        }
        // Room refuses queries on the main thread.
        val rows = Executors.newSingleThreadExecutor().submit<List<PublicMediaExif>> {
            db.publicMediaExifDao().queryByUserId("u1")
        }.get()
        // Row 2 (time 300) comes before row 1 (time 100), and row 3 of u2 is left out.
        assertEquals(listOf(2L, 1L), rows.map { it.mediaId })
        assertEquals("120.15", rows[0].gpsLongtitude)
        assertEquals(480, rows[0].height)
        // Closes the database that buildDatabase opened for this test.
        db.close()
    }
}
