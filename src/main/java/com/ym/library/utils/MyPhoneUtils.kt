/*
 * Fills macro placeholders in a URL template with values read from an entity and returns the
 * finished URL. Each of the three overloads runs the same chain of String.replace calls, one per
 * placeholder, passing each result into the next step, so a token missing from the template simply
 * passes through unchanged. Entity fields that are null or empty are written as "-999". The
 * latitude and longitude tokens always receive "-999", and the timestamp token receives the
 * current epoch time in milliseconds. The overloads differ only in the entity type they read from.
 */
package com.ym.library.utils

import android.text.TextUtils
import com.ym.commen.module.VideoEntity
import com.ym.library.module.NewsEntity
import com.ym.library.module.NovelEntity

object MyPhoneUtils {
    /**
     * 动作参数替换
     *
     * @param url
     * @return
     */
    fun replaceUrl(url: String, entity: NewsEntity): String {
        // TextUtils.isEmpty is true for both null and "", so either case yields "-999". Example:
        // the template "w=__SLOT_WIDTH__&h=__SLOT_HEIGHT__" with ad_width "640" and ad_height ""
        // becomes "w=640&h=-999" after the next three lines. replace is literal and
        // case-sensitive, and it substitutes every occurrence, not only the first.
        val finalAdWidth1 = if (TextUtils.isEmpty(entity.ad_width)) "-999" else entity.ad_width ?: "-999"
        val replace_width = url.replace("__SLOT_WIDTH__", finalAdWidth1)
        val finalAdHeight1 = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl1 = replace_width.replace("__SLOT_HEIGHT__", finalAdHeight1)
        // The __RE_*__ tokens take the clickView* coordinates, while the plain __DOWN_*__ and
        // __UP_*__ tokens below take the click* fields. Neither token name is contained in the
        // other, so the order of these steps does not change the result.
        val finalDownX = if (TextUtils.isEmpty(entity.clickViewDownX)) "-999" else entity.clickViewDownX ?: "-999"
        val finalUrl2 = finalUrl1.replace("__RE_DOWN_X__", finalDownX)
        val finalDownY = if (TextUtils.isEmpty(entity.clickViewDownY)) "-999" else entity.clickViewDownY ?: "-999"
        val finalUrl3 = finalUrl2.replace("__RE_DOWN_Y__", finalDownY)
        val finalUpX = if (TextUtils.isEmpty(entity.clickViewUpX)) "-999" else entity.clickViewUpX ?: "-999"
        val finalUrl4 = finalUrl3.replace("__RE_UP_X__", finalUpX)
        val finalUpY = if (TextUtils.isEmpty(entity.clickViewUpY)) "-999" else entity.clickViewUpY ?: "-999"
        val finalUrl5 = finalUrl4.replace("__RE_UP_Y__", finalUpY)
        val finalClickDownX = if (TextUtils.isEmpty(entity.clickDownX)) "-999" else entity.clickDownX ?: "-999"
        val finalUrl6 = finalUrl5.replace("__DOWN_X__", finalClickDownX)
        val finalClickDownY = if (TextUtils.isEmpty(entity.clickDownY)) "-999" else entity.clickDownY ?: "-999"
        val finalUrl7 = finalUrl6.replace("__DOWN_Y__", finalClickDownY)
        val finalClickUpX = if (TextUtils.isEmpty(entity.clickUpX)) "-999" else entity.clickUpX ?: "-999"
        val finalUrl8 = finalUrl7.replace("__UP_X__", finalClickUpX)
        val finalClickUpY = if (TextUtils.isEmpty(entity.clickUpY)) "-999" else entity.clickUpY ?: "-999"
        val finalUrl9 = finalUrl8.replace("__UP_Y__", finalClickUpY)
        // Location is never read from the entity; both __LAT__ and __LON__ are filled with "-999"
        // on every call.
        val finalUrl10 = finalUrl9.replace("__LAT__", "-999")
        val finalUrl11 = finalUrl10.replace("__LON__", "-999")
        val finalAdHeight = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl12 = finalUrl11.replace("__SLOT_HEIGHT__", finalAdHeight)
        // The clock is read once per call, so every __UTC_TS__ in one template gets the same
        // millisecond value, while separate calls get fresh values.
        val finalUrl13 = finalUrl12.replace("__UTC_TS__", System.currentTimeMillis().toString() + "")
        val finalClickId = if (TextUtils.isEmpty(entity.clickId)) "-999" else entity.clickId ?: "-999"
        // Inserted values go into the URL exactly as stored, with no URL encoding applied.
        return finalUrl13.replace("__CLICK_ID__", finalClickId)
    }

    /**
     * Same chain as the NewsEntity overload, reading identically named fields from a NovelEntity.
     * A change to the placeholder set has to be repeated in all three overloads to keep their
     * output in step.
     */
    fun replaceUrl(url: String, entity: NovelEntity): String {
        val finalAdWidth1 = if (TextUtils.isEmpty(entity.ad_width)) "-999" else entity.ad_width ?: "-999"
        val replace_width = url.replace("__SLOT_WIDTH__", finalAdWidth1)
        val finalAdHeight1 = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl1 = replace_width.replace("__SLOT_HEIGHT__", finalAdHeight1)
        val finalDownX = if (TextUtils.isEmpty(entity.clickViewDownX)) "-999" else entity.clickViewDownX ?: "-999"
        val finalUrl2 = finalUrl1.replace("__RE_DOWN_X__", finalDownX)
        val finalDownY = if (TextUtils.isEmpty(entity.clickViewDownY)) "-999" else entity.clickViewDownY ?: "-999"
        val finalUrl3 = finalUrl2.replace("__RE_DOWN_Y__", finalDownY)
        val finalUpX = if (TextUtils.isEmpty(entity.clickViewUpX)) "-999" else entity.clickViewUpX ?: "-999"
        val finalUrl4 = finalUrl3.replace("__RE_UP_X__", finalUpX)
        val finalUpY = if (TextUtils.isEmpty(entity.clickViewUpY)) "-999" else entity.clickViewUpY ?: "-999"
        val finalUrl5 = finalUrl4.replace("__RE_UP_Y__", finalUpY)
        val finalClickDownX = if (TextUtils.isEmpty(entity.clickDownX)) "-999" else entity.clickDownX ?: "-999"
        val finalUrl6 = finalUrl5.replace("__DOWN_X__", finalClickDownX)
        val finalClickDownY = if (TextUtils.isEmpty(entity.clickDownY)) "-999" else entity.clickDownY ?: "-999"
        val finalUrl7 = finalUrl6.replace("__DOWN_Y__", finalClickDownY)
        val finalClickUpX = if (TextUtils.isEmpty(entity.clickUpX)) "-999" else entity.clickUpX ?: "-999"
        val finalUrl8 = finalUrl7.replace("__UP_X__", finalClickUpX)
        val finalClickUpY = if (TextUtils.isEmpty(entity.clickUpY)) "-999" else entity.clickUpY ?: "-999"
        val finalUrl9 = finalUrl8.replace("__UP_Y__", finalClickUpY)
        val finalUrl10 = finalUrl9.replace("__LAT__", "-999")
        val finalUrl11 = finalUrl10.replace("__LON__", "-999")
        val finalAdHeight = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl12 = finalUrl11.replace("__SLOT_HEIGHT__", finalAdHeight)
        val finalUrl13 = finalUrl12.replace("__UTC_TS__", System.currentTimeMillis().toString() + "")
        val finalClickId = if (TextUtils.isEmpty(entity.clickId)) "-999" else entity.clickId ?: "-999"
        return finalUrl13.replace("__CLICK_ID__", finalClickId)
    }

    /**
     * The VideoEntity comes from a different package than the other two entities, yet it must
     * expose the same field names for this chain to compile.
     */
    fun replaceUrl(url: String, entity: VideoEntity): String {
        val finalAdWidth1 = if (TextUtils.isEmpty(entity.ad_width)) "-999" else entity.ad_width ?: "-999"
        val replace_width = url.replace("__SLOT_WIDTH__", finalAdWidth1)
        val finalAdHeight1 = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl1 = replace_width.replace("__SLOT_HEIGHT__", finalAdHeight1)
        val finalDownX = if (TextUtils.isEmpty(entity.clickViewDownX)) "-999" else entity.clickViewDownX ?: "-999"
        val finalUrl2 = finalUrl1.replace("__RE_DOWN_X__", finalDownX)
        val finalDownY = if (TextUtils.isEmpty(entity.clickViewDownY)) "-999" else entity.clickViewDownY ?: "-999"
        val finalUrl3 = finalUrl2.replace("__RE_DOWN_Y__", finalDownY)
        val finalUpX = if (TextUtils.isEmpty(entity.clickViewUpX)) "-999" else entity.clickViewUpX ?: "-999"
        val finalUrl4 = finalUrl3.replace("__RE_UP_X__", finalUpX)
        val finalUpY = if (TextUtils.isEmpty(entity.clickViewUpY)) "-999" else entity.clickViewUpY ?: "-999"
        val finalUrl5 = finalUrl4.replace("__RE_UP_Y__", finalUpY)
        val finalClickDownX = if (TextUtils.isEmpty(entity.clickDownX)) "-999" else entity.clickDownX ?: "-999"
        val finalUrl6 = finalUrl5.replace("__DOWN_X__", finalClickDownX)
        val finalClickDownY = if (TextUtils.isEmpty(entity.clickDownY)) "-999" else entity.clickDownY ?: "-999"
        val finalUrl7 = finalUrl6.replace("__DOWN_Y__", finalClickDownY)
        val finalClickUpX = if (TextUtils.isEmpty(entity.clickUpX)) "-999" else entity.clickUpX ?: "-999"
        val finalUrl8 = finalUrl7.replace("__UP_X__", finalClickUpX)
        val finalClickUpY = if (TextUtils.isEmpty(entity.clickUpY)) "-999" else entity.clickUpY ?: "-999"
        val finalUrl9 = finalUrl8.replace("__UP_Y__", finalClickUpY)
        val finalUrl10 = finalUrl9.replace("__LAT__", "-999")
        val finalUrl11 = finalUrl10.replace("__LON__", "-999")
        val finalAdHeight = if (TextUtils.isEmpty(entity.ad_height)) "-999" else entity.ad_height ?: "-999"
        val finalUrl12 = finalUrl11.replace("__SLOT_HEIGHT__", finalAdHeight)
        val finalUrl13 = finalUrl12.replace("__UTC_TS__", System.currentTimeMillis().toString() + "")
        val finalClickId = if (TextUtils.isEmpty(entity.clickId)) "-999" else entity.clickId ?: "-999"
        // An empty or null clickId yields "-999" here as well, matching the other two overloads.
        return finalUrl13.replace("__CLICK_ID__", finalClickId)
    }
}
