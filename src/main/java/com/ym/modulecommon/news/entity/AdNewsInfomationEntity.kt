/*
 * Immutable Serializable snapshot of one news item with its URL list and completion fields; every
 * property is nullable.
 */
package com.ym.modulecommon.news.entity

import java.io.Serializable

data class AdNewsInfomationEntity(
        val id: Int?,
        val title: String?,
        val newsUrl: String?,
        val countDown: Int?,
        val browseNum: Int?,
        val completeNum: Int?,
        val urlList: List<Any?>?,
        val urlStatus: Int?,
        val status: Int?
) : Serializable
