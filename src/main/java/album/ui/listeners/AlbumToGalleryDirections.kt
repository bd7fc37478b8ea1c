/*
 * Navigation action from the album to the gallery that carries userId; equality and the hash use
 * userId alone, so two actions with the same userId are equal.
 */
package album.ui.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alibaba.ib.camera.mark.R

data class AlbumToGalleryDirections(
    val userId: String,
) : NavDirections {
    /**
     * A fresh Bundle is built on every read, with userId under the key "userId".
     */
    override val arguments: Bundle get() = Bundle().also {
        it.putString("userId", userId)
    }

    override val actionId: Int get() = R.id.action_album_to_gallery

    override fun toString(): String = "ActionAlbumToGallery(userId=$userId)"

    override fun hashCode(): Int = userId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as AlbumToGalleryDirections

        if (userId != other.userId) return false

        return true
    }
}
