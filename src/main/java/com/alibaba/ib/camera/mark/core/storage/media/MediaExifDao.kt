/*
 * Declares a query listing one user's media rows, newest first by time.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.room.Dao
import androidx.room.Query

@Dao
interface MediaExifDao {

    @Query("SELECT * FROM media_exifs WHERE user_id = :userId ORDER BY time DESC")
    fun findByUserId(userId: String): List<MediaExif>
}
