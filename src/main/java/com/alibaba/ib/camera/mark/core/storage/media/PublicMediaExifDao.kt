/*
 * A Room DAO that reads one user's media metadata rows, newest shooting time (photo_time) first.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.room.Dao
import androidx.room.Query

@Dao
interface PublicMediaExifDao {

    @Query("SELECT * FROM public_media_exifs WHERE user_id = :userId ORDER BY photo_time DESC")
    fun queryByUserId(userId: String): List<PublicMediaExif>
}
