/*
 * Holds one message record read from JSON and formats its fields for display. `gmtCreate` is read
 * as an epoch-millisecond string, and `getGmtCreateStr` picks a time or date pattern from the day
 * count that `daysBetween` computes. `content` is flattened by removing spaces and newlines.
 * `iconText` is split onto two lines after its first two characters.
 */
package com.alibaba.ib.camera.mark.core.network.entity

import android.annotation.SuppressLint
import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.text.SimpleDateFormat

@JsonClass(generateAdapter = true)
data class MessageInfoModel(
    @Json(name = "appId")
            var appId: String? = null,
    @Json(name = "messageId")
            var messageId: String? = null,
    @Json(name = "gmtCreate")
            var gmtCreate: String? = null,
    @Json(name = "title")
            var title: String? = null,
    @Json(name = "content")
            var content: String? = null,
    @Json(name = "url")
            var url: String? = null,
    @Json(name = "mobileUrl")
            var mobileUrl: String? = null,
    @Json(name = "unread")
            var unread: Boolean? = null,
    @Json(name = "iconText")
            var iconText: String? = null,
    @Json(name = "iconTextColor")
            var iconTextColor: String? = null,
    @Json(name = "iconBackgroundColor")
            var iconBackgroundColor: String? = null
) {
    /**
     * Returns elapsed whole days, rounded up when more than 60 minutes are left over; a
     * `startDate` in the future gives a negative diff and so a result below 1.
     */
    private fun daysBetween(startDate: Long): Int {
        val diff: Long = System.currentTimeMillis() - startDate
        // Elapsed minutes divided by 1440 gives whole days; the next line keeps the leftover
        // minutes.
        val day = diff / (60 * 1000) / (24 * 60)
        val hour = diff / (60 * 1000) % (24 * 60)
        // Example: 3 hours ago gives day 0 and a remainder of 180, so 1 is returned, while 30
        // minutes ago returns 0.
        return if (hour > 60) {
            day.toInt() + 1
        } else {
            day.toInt()
        }
    }

    fun getContentStr(): String {
        // A null `content` gives an empty string.
        return content?.replace("\n", "")?.replace(" ", "") ?: ""
    }

    @SuppressLint("SimpleDateFormat")
    fun getGmtCreateStr(): String {
        return gmtCreate?.let {
            // A non-numeric `gmtCreate` makes `toLong` throw `NumberFormatException`.
            val now = daysBetween(it.toLong())
            // Below 1 shows the time only, 1 to 364 month/day, every other value the full date.
            val format = when {
                now < 1 -> {
                    "HH:mm"
                }
                now in 1..364 -> {
                    "MM/dd"
                }
                else -> {
                    "yyyy/MM/dd"
                }
            }
            SimpleDateFormat(format).format(this.gmtCreate?.toLong())
        } ?: ""
    }

    fun getIconTextStr(): String? {
        val text = iconText
        // Example: "ABCD" becomes "AB\nCD" and "AB" becomes "AB\n"; null, empty or one-character
        // text is returned unchanged.
        if (!TextUtils.isEmpty(text) && text!!.length >= 2) {
            val firstLine = text.substring(0, 2)
            val SecondLine = text.substring(2, text.length)
            return "$firstLine\n$SecondLine"
        }
        return iconText
    }
}
