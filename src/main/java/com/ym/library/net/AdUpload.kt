package com.ym.library.net

import android.util.Log
import com.ym.commen.module.VideoEntity
import com.ym.library.module.NewsEntity
import com.ym.library.module.NovelEntity
import com.ym.library.utils.EventUtils
import org.jetbrains.anko.doAsync

/**
 * Reports ad events to the tracking URLs an ad carries. Each report runs off the main thread and
 * sends every URL of the matching list once per entity (the AdUploadOn* tasks keep the flags).
 */
object AdUpload {

    fun onAdClick(entity: NovelEntity) {
        doAsync(task = AdUploadOnAdClickNovel(entity))
    }

    fun onAdClick(entity: NewsEntity) {
        doAsync(task = AdUploadOnAdClickNews(entity))
    }

    fun onAdImpression(entity: NovelEntity) {
        doAsync(task = AdUploadOnAdImpressionNovel(entity))
    }

    fun onAdImpression(entity: NewsEntity) {
        doAsync(task = AdUploadOnAdImpressionNews(entity))
    }

    fun onAdImpression(entity: VideoEntity) {
        doAsync(task = AdUploadOnAdImpressionVideo(entity))
    }

    fun onDeepLinkSuc(entity: NovelEntity) {
        doAsync(task = AdUploadOnDeepLinkSucNovel(entity))
    }

    fun onDeepLinkSuc(entity: NewsEntity) {
        doAsync(task = AdUploadOnDeepLinkSucNews(entity))
    }

    fun onDownloadStart(entity: NewsEntity) {
        doAsync(task = AdUploadOnDownloadStart(entity))
    }

    fun onDownloadEnd(entity: NewsEntity) {
        doAsync(task = AdUploadOnDownloadEnd(entity))
    }

    fun onInstallStart(entity: NewsEntity) {
        doAsync(task = AdUploadOnInstallStart(entity))
    }
}

/**
 * Sends one tracking URL with a GET and ignores the answer. It blocks, so it is called from the
 * AdUpload background tasks. index is the URL's place in its tracking list and extra an optional
 * note; both only go into the log. A failed request is reported as "zxad_report_fail".
 */
fun apiClient(url: String, entity: NovelEntity?, index: Int, extra: String) {
    if (url.isEmpty()) {
        return
    }
    try {
        ZXADClient.adApi.showAd(url).blockingFirst()?.close()
        Log.d("AdUpload", "sent [$index] $url ${entity?.clickId ?: ""} $extra")
    } catch (e: Exception) {
        Log.d("AdUpload", "failed [$index] $url: ${e.message}")
        EventUtils.onEventUM("zxad_report_fail", url)
    }
}
