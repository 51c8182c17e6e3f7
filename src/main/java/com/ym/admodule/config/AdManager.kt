/*
 * Starts the ad SDKs, fetches slot data through ZXADClient, and passes each returned NewsEntity to
 * the helper object for its adPlatform string. Entry points such as showSplashAd, loadFeedAd and
 * playRewardAd check the shared isInit flag, so init(Application, ZXADConfig) must run first;
 * otherwise they return early or report onError. Cached entries live on AdCache; an entry younger
 * than AdCache.TIME_OUT is shown, otherwise a server request is subscribed through
 * RxSchedulers.observableIO2Main with an observer class. Load failures walk a list made of the
 * primary entry and its backups through ZXADCallback.onAdFail. The A/B preload methods store one
 * winner per group, and the play methods pick the higher codePrice.
 */
package com.ym.admodule.config

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.mobads.AdView
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.qq.e.comm.managers.GDTADManager
import com.sigmob.windad.WindAdOptions
import com.sigmob.windad.WindAds
import com.wannuosili.sdk.WNAdConfig
import com.wannuosili.sdk.WNAdSdk
import com.ym.admodule.bd.BDADUtils
import com.ym.admodule.csj.TTADUtils
import com.ym.admodule.gdt.GDTAdUtils
import com.ym.admodule.hl.HLAdUtils
import com.ym.admodule.hl.MIntegralSDKManager
import com.ym.admodule.ks.KSADUtils
import com.ym.admodule.listener.ZXADDrawListener
import com.ym.admodule.listener.ZXADFullVideoListener
import com.ym.admodule.listener.ZXADSplashListener
import com.ym.admodule.listener.ZXADVideoListener
import com.ym.admodule.news.NewsUtils
import com.ym.admodule.sh.SHADUtils
import com.ym.admodule.sm.SMADUtils
import com.ym.admodule.ylb.WNManager
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.module.NewsEntity
import com.ym.modulecommon.net.RxSchedulers
import com.ym.modulecommon.net.ZXADClient
import com.ym.modulecommon.utils.FirstReportUtils
import com.ym.modulecommon.utils.LogUtils
import com.ym.modulecommon.utils.MainLooper

/**
 * A Kotlin object, so its flags and the AdCache state it touches are shared across the whole
 * process. None of these fields are synchronized, and several preload methods below start SDK
 * loads from a kotlin.concurrent.thread.
 */
object AdManager {
    //区分是否初始化完成
    private var isInit = false
    private var isLoadReward = false
    private var isLoadFull = false
    const val TAG = "AdManager"


    fun isInit(): Boolean {
        return isInit
    }

    /**
     * Sets the gate directly. setInit(false) makes every isInit-guarded method below stop early,
     * even after the SDKs were started by init(Application, ZXADConfig).
     */
    fun setInit(init: Boolean) {
        isInit = init
    }

    fun isLoadReward(): Boolean {
        return isLoadReward
    }

    fun setLoadReward(loadReward: Boolean) {
        isLoadReward = loadReward
    }

    fun isLoadFull(): Boolean {
        return isLoadFull
    }

    fun setLoadFull(loadFull: Boolean) {
        isLoadFull = loadFull
    }


    /**
     * First stage of startup. It turns logging off, stores appls in AdConstant.param.appLs, and
     * asks the server for the ad configuration of this package name. The response goes to
     * InitObserver. isInit is not touched here; it changes only in init(Application, ZXADConfig)
     * or setInit.
     */
    fun init(application: Application, appls: String) {

        LogUtils.getConfig().setLogSwitch(false)

        // From API 28, Android does not let two processes of one app share a WebView data
        // directory. Any process whose name differs from the package name (that is, not the main
        // process) therefore gets its own directory suffix, named after the process.
        if (Build.VERSION.SDK_INT >= 28){
            val processName = Application.getProcessName()
            if (application.packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        AdConstant.param.appLs = appls
        ZXADClient.getAdApi().getADConfig(application.packageName)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(InitObserver(application))
    }

    /**
     * Second stage of startup. Each SDK starts only when its id is non-empty; the Sigmob branch
     * and the MIntegral branch also need their key. For example, a config with only GDT_AD_APP_ID
     * set starts GDTADManager alone. isInit turns true at the end whatever subset started,
     * including none.
     */
    fun init(context: Application, adconfig: ZXADConfig) {


        if (!TextUtils.isEmpty(adconfig.GDT_AD_APP_ID)) {
            //广点通 初始化
            GDTADManager.getInstance().initWith(context, adconfig.GDT_AD_APP_ID)
        }

        if (!TextUtils.isEmpty(adconfig.BAIDU_APP_ID)) {
            //百度百青藤初始化
            AdView.setAppSid(context, adconfig.BAIDU_APP_ID)
        }

        if (!TextUtils.isEmpty(adconfig.TT_AD_APP_ID)) {
            //穿山甲初始化
            TTAdSdk.init(
                context,
                TTAdConfig.Builder()
                    .appId(adconfig.TT_AD_APP_ID)
                    .useTextureView(adconfig.useTextureView)
                    .appName(adconfig.appName)
                    .titleBarTheme(adconfig.titleBarTheme)
                    .allowShowNotify(adconfig.allowShowNotify)
                    .allowShowPageWhenScreenLock(adconfig.allowShowPageWhenScreenLock)
                    .debug(adconfig.IS_DEUG) //是否输出debug日志
                    .directDownloadNetworkType(4, 5)
                    .supportMultiProcess(adconfig.supportMultiProcess) //是否支持多进程
                    .build()
            )

            LogUtils.d("TT_VERSION", TTAdSdk.getAdManager().sdkVersion)

        }

        // Both the Sigmob id and key must be non-empty. The third WindAdOptions argument is always
        // passed as false here.
        if (!(TextUtils.isEmpty(adconfig.SIGNMOB_APP_ID) || TextUtils.isEmpty(adconfig.SIGNMOB_APP_KEY))) {
            //signMob 初始化
            WindAds.sharedAds()
                .startWithOptions(context, WindAdOptions(adconfig.SIGNMOB_APP_ID, adconfig.SIGNMOB_APP_KEY, false))
        }

        if (!TextUtils.isEmpty(adconfig.YLB_APP_ID)) {
            //优量宝 初始化
            WNAdSdk.initialize(
                WNAdConfig.Builder()
                    ?.setAppId(adconfig.YLB_APP_ID)
                    ?.setDebug(adconfig.IS_DEUG)
                    ?.setContext(context)
                    ?.build()
            )
        }

        if (!TextUtils.isEmpty(adconfig.KS_APP_ID)) {
            //快手 初始化
            KsAdSDK.init(
                context,
                SdkConfig.Builder()
                    .appId(adconfig.KS_APP_ID)
                    .appName("")
                    .showNotification(true)
                    .debug(adconfig.IS_DEUG)
                    .build()
            )

        }

        // Both HL values must be present. Note the argument order: HL_APP_KEY goes before
        // HL_APP_ID, and the outcome is reported to MIntegralInitListener.
        if (!TextUtils.isEmpty(adconfig.HL_APP_ID) && !TextUtils.isEmpty(adconfig.HL_APP_KEY)) {
            // 汇量广告初始化
            MIntegralSDKManager.getInstance()
                .initialize(
                    context,
                    adconfig.HL_APP_KEY,
                    adconfig.HL_APP_ID,
                    true,
                    null,
                    MIntegralInitListener()
                )
        }

        // Set even when no branch above ran. The flag records that this method was called, not
        // that any particular SDK is ready.
        isInit = true
    }


    /**
     * Prefetch step for splash ads. The server answer for type goes to LoadSplashObserver(type)
     * and nothing is shown here. Before init it returns without any callback.
     */
    fun loadSplashAd(type: String) {

        if (!isInit) return

        ZXADClient.getAdApi().getAd(type)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(LoadSplashObserver(type))
    }

    /**
     * Shows a splash ad into container. It prefers AdCache.splashCacheList[type] while
     * AdCache.splashTime[type] is fresh, and otherwise falls back to a live server request with
     * the same arguments. Before init the listener gets onError and no request is made.
     */
    fun showSplashAd(
        activity: Activity,
        type: String,
        actionName: String,
        skipview: TextView?,
        container: FrameLayout,
        zxadListener: ZXADSplashListener
    ) {

        if (!isInit) {
            zxadListener.onError("没有初始化")
            return
        }

        val entity = AdCache.splashCacheList[type]
        val cacheTime = AdCache.splashTime[type]

        // splashTime holds epoch milliseconds as a string, and the test is strictly less than.
        // Example: cached at 1,000,000 and now 1,300,000 gives an age of 300,000. With TIME_OUT
        // 600,000 the cache is used; with TIME_OUT 300,000 it is not, and the server path runs.
        if (entity != null && cacheTime != null && (System.currentTimeMillis() - cacheTime.toLong() < AdCache.TIME_OUT)) {
            //数据不为空 并且缓存未超时 直接加载视图

            val totalEntity = ArrayList<NewsEntity>()
            totalEntity.add(entity)
            val backups = entity.backups
            if (backups?.isNotEmpty() == true) {
                //添加备用数据
                totalEntity.addAll(backups)
            }

            val firstEntity = totalEntity[0]
            firstEntity.setActionName(actionName)
            // If the cached splash fails, the callback starts the network path with the original
            // activity, container, skip view and listener. A success needs no extra step here
            // because the helper drives zxadListener itself.
            val callback = object : ZXADCallback {
                override fun onAdSuccess() {
                }

                @SuppressLint("CheckResult")
                override fun onAdFail() {
                    loadSplashAd(activity, type, actionName, skipview, container, zxadListener)
                }
            }
            loadSplashAd(firstEntity, activity, container, zxadListener, skipview, callback)


        } else {
            //没有可用缓存 走原来的逻辑，请求广告

            loadSplashAd(activity, type
                , actionName, skipview, container, zxadListener)
        }

        // Runs on both branches right after a load has been started. It does not wait for the ad
        // to appear or fail.
        FirstReportUtils.firstReport()
    }

    /**
     * Network path for splash ads. It requests type from the server and passes everything needed
     * to render to LoadSplashActionObserver. Before init the listener gets onError.
     */
    @SuppressLint("CheckResult")
    fun loadSplashAd(
        activity: Activity,
        type: String,
        actionName: String,
        skipview: TextView?,
        container: FrameLayout,
        zxadListener: ZXADSplashListener
    ) {

        if (!isInit) {
            zxadListener.onError("没有初始化")
            return
        }
        ZXADClient.getAdApi().getAd(type)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(LoadSplashActionObserver(actionName, activity, container, zxadListener, skipview))
    }


    /**
     * Interstitial prefetch. The server answer goes to LoadInterstitialObserver and nothing is
     * shown here. The ?. chain skips subscribing if getAd returns null. showInterstitialAd later
     * reads AdCache.interaList.
     */
    fun loadInterstitialAd(
        activity: Activity,
        adType: String,
        zxadModelConfig: ZXADSizeConfig
    ) {

        if (!isInit) return

        ZXADClient.getAdApi().getAd(adType)
            ?.compose(RxSchedulers.observableIO2Main())
            ?.subscribe(LoadInterstitialObserver(activity, zxadModelConfig))
    }


    /**
     * Fallback for showInterstitialAd when AdCache.interaList is empty. The server answer goes to
     * LoadInterstitialActionObserver together with the caller's listener and actionName. Before
     * init it returns without telling the listener.
     */
    private fun loadInterstitialAd(
        activity: Activity,
        adType: String,
        actionName: String,
        zxadModelConfig: ZXADSizeConfig,
        listener: ZXADFullVideoListener
    ) {

        if (!isInit) return

        ZXADClient.getAdApi().getAd(adType)
            ?.compose(RxSchedulers.observableIO2Main())
            ?.subscribe(LoadInterstitialActionObserver(actionName, activity, listener, zxadModelConfig))

    }

    
    // 加载 插屏广告
    fun showInterstitialAd(
        mActivity: Activity,
        adType: String,
        actionName: String,
        zxadModelConfig: ZXADSizeConfig,
        listener: ZXADFullVideoListener
    ) {

        // Only the first cached interstitial and its backups are used. Once the load has started,
        // the whole interaList is cleared, so the next call goes to the server unless something
        // refills the list. The cache path has no isInit check.
        if (AdCache.interaList.isNotEmpty()) {

            val entity = AdCache.interaList[0]

            val totalEntity = ArrayList<NewsEntity>()
            totalEntity.add(entity)
            val backups = entity.backups
            if (backups?.isNotEmpty() == true) {
                //添加备用数据
                totalEntity.addAll(backups)
            }
            // The primary leaves the list as it is loaded, so a failure (even one reported at once)
            // moves on to the first backup.
            var firstEntity = totalEntity.removeAt(0)
            firstEntity.setActionName(actionName)

            val callback = object : ZXADCallback {
                override fun onAdSuccess() {
                }

                // Example: primary P with backups B1 and B2. P fails, so B1 is loaded and the list
                // becomes [B2]. B1 fails, so B2 is loaded and the list becomes []. If B2 fails
                // too, nothing more is tried from this callback.
                override fun onAdFail() {
                    //当前加载失败  则找下一条数据，依次往下
                    if (totalEntity.isNotEmpty()) {
                        firstEntity = totalEntity[0]
                        totalEntity.removeAt(0)
                        firstEntity.setActionName(actionName)
                        // Passing this keeps the same callback, so each further failure continues
                        // down the same list.
                        loadInterstitia(mActivity, firstEntity, zxadModelConfig, this, listener)
                    }
                }
            }
            loadInterstitia(mActivity, firstEntity, zxadModelConfig, callback, listener)

            AdCache.interaList.clear()
        } else {

            LogUtils.e(TAG, "缓存里面没有插屏，直接请求并加载 ")

            //本地没有缓存数据 服务器请求数据 进行加载
            loadInterstitialAd(mActivity, adType, actionName, zxadModelConfig, listener)
        }
    }


    /**
     * Dispatches one interstitial entity by adPlatform. Only "chuanshanjia" and "guangdiantong"
     * are handled; any other platform fails at once, so the caller's chain skips to the next
     * backup. The listener reaches only the GDT helper.
     */
    fun loadInterstitia(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        callback: ZXADCallback,
        listener: ZXADFullVideoListener
    ) {
        when (newsEntity.adPlatform) {
            "chuanshanjia" -> {
                TTADUtils.showInteractionAd(activity, newsEntity, zxadModelConfig, callback)
            }
            "guangdiantong" -> {
                GDTAdUtils.loadInteractionAd(activity, newsEntity, callback, listener)
            }
            else -> {
                callback.onAdFail()
            }
        }
    }

    //请求-加载 信息流广告
    fun loadFeedAd(
        adType: String,
        actionName: String,
        mActivity: Activity,
        zxadModelConfig: ZXADSizeConfig,
        container: FrameLayout
    ) {

        //不是初始化 直接返回
        if (!isInit) return

        //缓存里面有数据 就去吧广告缓存数据进行使用
        if (AdCache.nativeList[adType] != null && AdCache.nativeList[adType]!!.size > 0) {
            // A non-empty AdCache.nativeList[adType] is rendered straight into container with its
            // first entry's backups. This path reads the list and does not empty it.
            loadCacheFeedAd(
                mActivity,
                actionName,
                AdCache.nativeList[adType]!!,
                zxadModelConfig,
                container,
                adType
            )
        } else {

            // No cached list, so the server answer goes to LoadFeedObserver with everything needed
            // to render into container.
            ZXADClient.getAdApi().getAd(adType)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(
                    LoadFeedObserver(
                        adType,
                        mActivity,
                        actionName,
                        zxadModelConfig,
                        container
                    )
                )
        }
    }

    //请求-加载 信息流广告 到缓存
    fun loadFeedAdToCache(
        adType: String,
        mActivity: Activity,
        zxadModelConfig: ZXADSizeConfig
    ) {

        //不是初始化 直接返回
        if (!isInit) return


        // Preload-only counterpart of loadFeedAd. No container or actionName is passed, so
        // LoadFeedCacheObserver receives only the slot, the activity and the size config.
        ZXADClient.getAdApi().getAd(adType)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(
                LoadFeedCacheObserver(
                    adType,
                    mActivity,
                    zxadModelConfig
                )
            )
    }


    //缓存里面有数据 进行 信息流 广告的初始化
    fun loadCacheFeedAd(
        mActivity: Activity,
        actionName: String,
        result: List<NewsEntity>,
        zxadModelConfig: ZXADSizeConfig,
        container: FrameLayout,
        adType: String

    ) {


        // result must really be an ArrayList with at least one entry. The cast throws for any
        // other List type, and [0] throws on an empty list.
        val arrayList = result as ArrayList<NewsEntity>
        val entity = arrayList[0]
        val totalEntity = ArrayList<NewsEntity>()
        totalEntity.add(entity)
        val backups = entity.backups
        if (backups?.isNotEmpty() == true) {
            //添加备用数据
            totalEntity.addAll(backups)
        }
        var firstEntity = totalEntity[0]

        firstEntity.setActionName(actionName)

        val callback = object : ZXADCallback {
            override fun onAdSuccess() {

            }

            // Example: [P, B1]. After P's load call returns, P is removed, leaving [B1]. If P then
            // fails, B1 is loaded and the list becomes []. If B1 also fails, a server request
            // through LoadFeedObserver renders into the same container.
            override fun onAdFail() {
                //当前加载失败  则找下一条数据，依次往下
                if (totalEntity.isNotEmpty()) {
                    firstEntity = totalEntity[0]
                    totalEntity.removeAt(0)
                    firstEntity.setActionName(actionName)
                    loadFeedAd(mActivity, firstEntity, zxadModelConfig, container, this)
                } else {
                    //进行当前广告的 备用数据加载失败，进行服务器数据的请求
                    ZXADClient.getAdApi().getAd(adType)
                        .compose(RxSchedulers.observableIO2Main())
                        .subscribe(
                            LoadFeedObserver(
                                adType,
                                mActivity,
                                actionName,
                                zxadModelConfig,
                                container
                            )
                        )
                }
            }
        }

        loadFeedAd(mActivity, firstEntity, zxadModelConfig, container, callback)

        // The head is removed only after loadFeedAd returns. When the callback later reports
        // onAdFail, the list therefore starts at the first backup.
        totalEntity.removeAt(0)
    }

    //缓存里面有数据 进行 信息流 广告的初始化
    fun loadCacheFeedAd(
        mActivity: Activity,
        result: List<NewsEntity>,
        zxadModelConfig: ZXADSizeConfig,
        adType: String

    ) {

        // Group-A preload without a container. On success, the entity that loaded is stored in
        // AdCache.nativeCacheList[adType], with the current time as a string in nativeCacheTime;
        // showFeedAd reads both. actionName is not set here, because showFeedAd assigns it at
        // display time.
        val entity = (result as ArrayList<NewsEntity>)[0]

        val totalEntity = ArrayList<NewsEntity>()
        totalEntity.add(entity)
        val backups = entity.backups
        if (backups?.isNotEmpty() == true) {
            totalEntity.addAll(backups)
        }
        var firstEntity = totalEntity[0]


        val callback = object : ZXADCallback {
            override fun onAdSuccess() {
                // firstEntity is reassigned on each retry, so this records the entity that
                // actually loaded, not the original head.
                AdCache.nativeCacheList[adType] = firstEntity
                AdCache.nativeCacheTime[adType] = System.currentTimeMillis().toString()
            }

            // Here the head stays in the list while it loads and is removed only when it fails, so
            // size > 1 means a backup remains. Example: [P, B1]. P fails, leaving [B1], and B1
            // loads. If B1 fails, size is 1, and a new server request through
            // LoadFeedCacheObserver restarts the preload.
            override fun onAdFail() {
                //当前加载失败  则找下一条数据，依次往下
                if (totalEntity.size > 1) {
                    totalEntity.removeAt(0)
                    firstEntity = totalEntity[0]
                    loadFeedAd(mActivity, firstEntity, zxadModelConfig, this)
                } else {
                    //进行当前广告的 备用数据加载失败，进行服务器数据的请求
                    ZXADClient.getAdApi().getAd(adType)
                        .compose(RxSchedulers.observableIO2Main())
                        .subscribe(
                            LoadFeedCacheObserver(
                                adType,
                                mActivity,
                                zxadModelConfig
                            )
                        )
                }
            }
        }

        loadFeedAd(mActivity, firstEntity, zxadModelConfig, callback)


    }

    //缓存里面有数据 进行 信息流 B组广告的初始化
    fun loadBCacheFeedAd(
        mActivity: Activity,
        result: List<NewsEntity>,
        zxadModelConfig: ZXADSizeConfig,
        adType: String

    ) {

        // Same preload chain as the group-A variant, but the chain is the first entry's bgroup
        // followed by the bgroup's backups. With no bgroup it logs and stops without a callback.
        // Success writes AdCache.nativeCacheListB but shares the nativeCacheTime[adType] slot with
        // group A, so the latest success of either group sets the age that showFeedAd checks.
        val entity = (result as ArrayList<NewsEntity>)[0]
        val bgroup = entity.bgroup
        var firstEntity: NewsEntity?
        var totalEntity: ArrayList<NewsEntity> = ArrayList<NewsEntity>()
        if (bgroup != null) {
            val backups = bgroup.backups
            totalEntity.add(bgroup)
            if (backups?.isNotEmpty() == true) {
                totalEntity.addAll(backups)
            }
            firstEntity = totalEntity[0]
        } else {
            LogUtils.d(TAG, "信息流 B组空")
            return
        }

        val callback = object : ZXADCallback {
            override fun onAdSuccess() {
                AdCache.nativeCacheListB[adType] = firstEntity
                AdCache.nativeCacheTime[adType] = System.currentTimeMillis().toString()
            }

            override fun onAdFail() {
                //当前加载失败  则找下一条数据，依次往下
                if (totalEntity.size > 1) {
                    totalEntity.removeAt(0)
                    firstEntity = totalEntity[0]
                    loadFeedAd(mActivity, firstEntity!!, zxadModelConfig, this)
                } else {
                    //进行当前广告的 备用数据加载失败，进行服务器数据的请求
                    ZXADClient.getAdApi().getAd(adType)
                        .compose(RxSchedulers.observableIO2Main())
                        .subscribe(
                            LoadFeedCacheObserver(adType, mActivity, zxadModelConfig)
                        )
                }
            }
        }

        loadFeedAd(mActivity, firstEntity!!, zxadModelConfig, callback)


    }


    //加载 激励视频广告
    fun loadRewardVideoAd(
        slotName: String,
        actionName: String,
        mActivity: Activity,
        listener: ZXADVideoListener
    ) {

        // Before init, the reward path reports onError instead of returning silently. A non-empty
        // AdCache.rewardList[slotName] is played with its backups; otherwise LoadRewardObserver
        // handles a fresh server answer.
        if (!isInit) {
            listener.onError("没有初始化")
            return
        }

        //缓存里面有数据 就去把广告缓存数据进行使用
        if (AdCache.rewardList[slotName] != null && AdCache.rewardList[slotName]!!.size > 0) {
            loadCacheRewardVideoAd(
                mActivity,
                listener,
                AdCache.rewardList[slotName]!!,
                slotName,
                actionName
            )
        } else {
            LogUtils.e(TAG, "请求服务器 获取广告数据")
            ZXADClient.getAdApi().getAd(slotName)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(
                    LoadRewardObserver(
                        slotName,
                        mActivity,
                        actionName,
                        listener
                    )
                )
        }
    }


    //缓存里面有数据 进行 激励视频广告的初始化
    fun loadCacheRewardVideoAd(
        mActivity: Activity,
        listener: ZXADVideoListener,
        result: List<NewsEntity>,
        slotName: String,
        actionName: String,
    ) {

        // Walks the first cached entry and its backups in order, removing each one from
        // totalEntity before loading it. An empty result returns without telling the listener.
        LogUtils.d(TAG, "激励视频 缓存中的数据" + result.size)

        val arrayList = result as ArrayList<NewsEntity>
        if (arrayList.size == 0) return

        val entity = arrayList[0]
        var firstEntity: NewsEntity?
        val totalEntity: ArrayList<NewsEntity> = ArrayList<NewsEntity>()
        totalEntity.add(entity)

        val backups = entity.backups

        if (backups?.isNotEmpty() == true) {
            //添加备用数据
            totalEntity.addAll(backups)
        }

        firstEntity = totalEntity[0]

        val callback = object : ZXADCallback {
            override fun onAdSuccess() {
            }

            // Example: [P, B1]. P is removed and loaded, leaving [B1]. P fails, so B1 is loaded
            // and the list becomes []. If B1 fails, a server request through LoadRewardObserver
            // starts over with the same listener.
            override fun onAdFail() {
                //当前加载失败  则找下一条数据，依次往下
                if (totalEntity.isNotEmpty()) {
                    firstEntity = totalEntity[0]
                    totalEntity.removeAt(0)
                    firstEntity?.setActionName(actionName)
                    loadVideoAd(mActivity, firstEntity!!, listener, this)
                } else {
                    //进行当前广告的 备用数据加载失败，进行服务器数据的请求
                    LogUtils.e(TAG, "请求服务器 获取广告数据")
                    ZXADClient.getAdApi().getAd(slotName)
                        .compose(RxSchedulers.observableIO2Main())
                        .subscribe(
                            LoadRewardObserver(
                                slotName,
                                mActivity,
                                actionName,
                                listener
                            )
                        )
                }
            }
        }

        // Always true here, because entity was just added. The head is removed before its load
        // starts, so any failure resumes at the first backup.
        if (totalEntity.isNotEmpty()) {
            totalEntity.removeAt(0)
            firstEntity?.setActionName(actionName)
            LogUtils.d(TAG, "totalEntity.isNotEmpty()")
            loadVideoAd(mActivity, firstEntity!!, listener, callback)
        }
    }

    /**
     * Routes on the numeric adType: 7 goes to the private reward loader below and 8 goes to
     * loadScreenVideoAd. Any other value returns without calling listener or callback, which ends
     * the caller's fallback chain.
     */
    fun loadVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        when (newsEntity.adType) {
            8 -> {
                loadScreenVideoAd(newsEntity, activity, callback, listener)
            }
            7 -> {
                loadRewardVideoAd(activity, newsEntity, listener, callback)
            }
        }
    }

    //加载 竖屏视频广告
    fun loadDrawFeedVideoAd(slotName: String, mActivity: Activity, listener: ZXADDrawListener) {

        // The server answer goes straight to LoadDrawFeedObserver. No AdCache entry is consulted
        // for draw feed ads, and nothing is reported before init.
        if (!isInit) return

        ZXADClient.getAdApi().getAd(slotName)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(LoadDrawFeedObserver(mActivity, listener))
    }


    //加载 模板竖屏信息流广告
    fun loadExpressDrawFeedAd(slotName: String, mActivity: Activity, listener: ZXADDrawListener) {

        // Same shape as loadDrawFeedVideoAd, but the answer goes to LoadExpressDrawObserver.
        if (!isInit) return

        ZXADClient.getAdApi().getAd(slotName)
            .compose(RxSchedulers.observableIO2Main())
            .subscribe(LoadExpressDrawObserver(mActivity, listener))

    }

    // 加载 插屏 A,B组
    fun loadFullVideoAd(
        slotName: String,
        mActivity: Activity,
        actionName: String,
        listener: ZXADFullVideoListener
    ) {

        // Cache first: a non-empty AdCache.interactionList[slotName] is played with its backups
        // through loadCacheFullVideoAd; otherwise LoadFullVideoObserver handles a server answer.
        // playFullVideoAd falls back to this method when no fresh preloaded entry exists.
        if (!isInit) {
            listener.onError("SDK 初始化失败")
            return
        }

        //缓存里面有数据 就去把广告缓存数据进行使用
        if (AdCache.interactionList[slotName] != null && AdCache.interactionList[slotName]!!.size > 0) {
            loadCacheFullVideoAd(
                mActivity,
                listener,
                AdCache.interactionList[slotName]!!,
                slotName,
                actionName
            )
        } else {
            LogUtils.e(TAG, "请求服务器 获取广告数据")
            ZXADClient.getAdApi().getAd(slotName)
                .compose(RxSchedulers.observableIO2Main())
                .subscribe(
                    LoadFullVideoObserver(
                        slotName,
                        mActivity,
                        actionName,
                        listener
                    )
                )
        }
    }

    /**
     * Dispatches one splash entity to the helper for its adPlatform, and each helper receives the
     * callback so that a failure can trigger the caller's fallback. An adPlatform not listed
     * matches no branch, so neither listener nor callback is called.
     */
    fun loadSplashAd(
        newsEntity: NewsEntity,
        activity: Activity,
        container: ViewGroup,
        zxadListener: ZXADSplashListener,
        skipview: TextView?,
        callback: ZXADCallback
    ) {

        LogUtils.d(TAG,"开屏 ："+newsEntity.adPlatform)

        when (newsEntity.adPlatform) {
            "chuanshanjia" -> TTADUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                zxadListener,
                callback
            )
            "guangdiantong" -> GDTAdUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                zxadListener,
                skipview,
                callback
            )
            "baidu" -> BDADUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                zxadListener,
                skipview,
                callback
                )
            "kuaishou" -> KSADUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                zxadListener,
                callback
            )
            "huiliang" -> HLAdUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                skipview,
                zxadListener,
                callback
            )
            "sigmob" -> SMADUtils.loadSplashAd(
                newsEntity,
                activity,
                container,
                zxadListener,
                callback
            )
            "shanhu" ->
                SHADUtils.loadSplashAd(
                    newsEntity,
                    activity,
                    container,
                    zxadListener,
                    skipview,
                    callback
                )

        }
    }

    //缓存里面有数据 进行 插屏广告的初始化
    fun loadCacheFullVideoAd(
        mActivity: Activity,
        listener: ZXADFullVideoListener,
        result: List<NewsEntity>,
        slotName: String,
        actionName: String,

    ) {
        // Same walk as loadCacheRewardVideoAd, but each entry is started through
        // loadDistributionFullVideoAd. Once the list is used up, LoadFullVideoObserver gets a
        // fresh server answer for slotName. An empty result returns silently.
        LogUtils.d(TAG, "插屏视频 缓存中的数据" + result.size)

        val arrayList = result as ArrayList<NewsEntity>
        if (arrayList.size == 0) return

        val entity = arrayList[0]
        var firstEntity: NewsEntity?
        val totalEntity: ArrayList<NewsEntity> = ArrayList<NewsEntity>()
        totalEntity.add(entity)

        val backups = entity.backups

        if (backups?.isNotEmpty() == true) {
            //添加备用数据
            totalEntity.addAll(backups)
        }

        firstEntity = totalEntity[0]

        val callback = object : ZXADCallback {
            override fun onAdSuccess() {
            }

            override fun onAdFail() {
                //当前加载失败  则找下一条数据，依次往下
                if (totalEntity.isNotEmpty()) {
                    firstEntity = totalEntity[0]
                    totalEntity.removeAt(0)
                    firstEntity?.setActionName(actionName)
                    loadDistributionFullVideoAd(firstEntity!!, mActivity, listener, this)
                } else {
                    //进行当前广告的 备用数据加载失败，进行服务器数据的请求
                    LogUtils.e(TAG, "请求服务器 获取广告数据")
                    ZXADClient.getAdApi().getAd(slotName)
                        .compose(RxSchedulers.observableIO2Main())
                        .subscribe(
                            LoadFullVideoObserver(
                                slotName,
                                mActivity,
                                actionName,
                                listener
                            )
                        )
                }
            }
        }

        if (totalEntity.isNotEmpty()) {
            totalEntity.removeAt(0)
            firstEntity?.setActionName(actionName)
            LogUtils.d(TAG, "totalEntity.isNotEmpty()")
            loadDistributionFullVideoAd(firstEntity!!, mActivity, listener, callback)
        }
    }

    /**
     * Starts a live full-screen ad. For "chuanshanjia", adType 8 uses the full-video loader and
     * any other adType uses the interaction loader with no listener. "baidu" fails at once so the
     * caller's chain advances; an unlisted platform does nothing, so no callback follows.
     */
    fun loadDistributionFullVideoAd(
        newsEntity: NewsEntity,
        activity: Activity,
        listener: ZXADFullVideoListener,
        callback: ZXADCallback
    ) {

        LogUtils.d(TAG,"全屏："+newsEntity.adPlatform +" -- "+newsEntity.adType )

        when (newsEntity.adPlatform) {

            // 穿山甲
            "chuanshanjia" -> {
                if (newsEntity.adType == 8) {
                    TTADUtils.loadFullVideoAd(activity, newsEntity, listener, callback)
                } else {
                    TTADUtils.loadInteractionAd(activity, newsEntity, null, callback)
                }
            }

            // signmob
            "sigmob" -> {
                SMADUtils.showFuccessAd(activity, newsEntity, listener, callback)
            }

            // 广点通
            "guangdiantong" -> {
                GDTAdUtils.loadInteractionAd(activity, newsEntity, callback, listener)
            }
            // 百度
            "baidu" -> {
                callback?.onAdFail()
            }
            else -> {
            }
        }
    }


    //加载 信息流广告
    private fun loadFeedAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        container: FrameLayout,
        callback: ZXADCallback
    ) {
        // Rendering variant: each helper loads directly into container. A platform other than
        // these four matches no branch, and the callback is not called.
        when (newsEntity.adPlatform) {

            "chuanshanjia" -> {

                LogUtils.e(TAG, "请求穿山甲 大图广告")
                TTADUtils.loadFeedAd(activity, newsEntity, zxadModelConfig, container, callback)
            }

            "guangdiantong" -> {

                LogUtils.e(TAG, "请求广点通 大图广告")
                GDTAdUtils.loadFeedAd(activity, newsEntity, zxadModelConfig, container, callback)
            }

            "huiliang" -> {
                LogUtils.e(TAG, "请求汇量 大图广告")
                HLAdUtils.loadFeedNativeAd(activity, newsEntity, container, callback)
            }

            "kuaishou" -> {
                LogUtils.e(TAG, "请求快手 大图广告")
                KSADUtils.loadFeedNativeAd(activity, newsEntity, container, callback)
            }
        }
    }

    /**
     * Preload variant used by the cache chains. No container is passed, and the loaded ad is shown
     * later through the private showFeedAd. The "huiliang" and "kuaishou" branches call different
     * helper methods from those in the rendering variant.
     */
    fun loadFeedAd(
        activity: Activity,
        newsEntity: NewsEntity,
        zxadModelConfig: ZXADSizeConfig,
        callback: ZXADCallback
    ) {
        when (newsEntity.adPlatform) {

            "chuanshanjia" -> {

                LogUtils.e(TAG, "请求穿山甲 大图广告")
                TTADUtils.loadFeedAd(activity, newsEntity, zxadModelConfig, callback)
            }

            "guangdiantong" -> {

                LogUtils.e(TAG, "请求广点通 大图广告")
                GDTAdUtils.loadFeedAd(activity, newsEntity, zxadModelConfig, callback)
            }

            "huiliang" -> {
                LogUtils.e(TAG, "请求汇量 大图广告")
                HLAdUtils.loadFeedAd(activity, newsEntity, callback)
            }

            "kuaishou" -> {
                LogUtils.e(TAG, "请求快手 大图广告")
                KSADUtils.loadFeedNativeAd(newsEntity, callback)
            }
        }
    }

    //显示 信息流广告
    fun showFeedAd(
        slotName: String,
        actionName: String,
        zxadModelConfig: ZXADSizeConfig,
        activity: Activity,
        container: FrameLayout
    ) {

        // Shows a preloaded feed ad, choosing between groups A and B by codePrice. When nothing
        // fresh is cached it falls back to loadFeedAd, which tries the nativeList cache and then
        // the server. Before init it returns silently.
        if (!isInit) return


        var newsEntity: NewsEntity? = null
        val nativeA = AdCache.nativeCacheList[slotName]
        val nativeB = AdCache.nativeCacheListB[slotName]

        val cacheTime = AdCache.nativeCacheTime[slotName]

        // Ties go to B: codePrice 5 against 5 picks nativeB, and only a strictly higher A price
        // wins.
        if (nativeA != null && nativeB != null) {
            LogUtils.d(TAG, "信息流 竞价：A:${nativeA.codePrice} --- B:${nativeB.codePrice}")
            newsEntity = if (nativeA.codePrice > nativeB.codePrice) {
                //A组高 取A广告
                nativeA
            } else {
                //B组高 取B广告
                nativeB
            }
        } else if (nativeA != null) {
            if (nativeB == null) {
                LogUtils.d(TAG, "信息流 竞价：B is null")
                newsEntity = nativeA
            }
        } else {
            // Reached only when A is null. newsEntity then becomes B, which may itself be null and
            // send the call to the fallback below.
            LogUtils.d(TAG, "信息流 竞价：A is null")
            newsEntity = nativeB
        }

        // Freshness uses the single nativeCacheTime entry shared by both groups, so the age tested
        // may come from the other group's latest preload.
        if (newsEntity != null && cacheTime != null && (System.currentTimeMillis() - cacheTime.toLong() < AdCache.TIME_OUT)) {
            newsEntity.actionName = actionName
            showFeedAd(activity, newsEntity, container)
            // Only the chosen entry is consumed. If it has a bgroup, codeGroup "A" removes the A
            // entry and any other value removes the B entry; without a bgroup the A entry is
            // removed. The unchosen group stays cached for the next call.
            if (newsEntity.bgroup != null) {
                if ("A" == newsEntity.codeGroup) {
                    LogUtils.e("adlog", "有b组策略 清除A")
                    AdCache.nativeCacheList.remove(slotName)
                } else {
                    LogUtils.e("adlog", "有b组策略 清除B")
                    AdCache.nativeCacheListB.remove(slotName)
                }

            } else {
                AdCache.nativeCacheList.remove(slotName)
            }
            LogUtils.e("adlog","展示缓存中的广告${newsEntity.adPlatform}"+"-- ${newsEntity.codeGroup}组")
        } else {
            LogUtils.e("adlog","Cache 缓存失败没有缓存数据走原始流程")
            loadFeedAd(slotName, actionName, activity, zxadModelConfig, container)
        }
    }

    // 展示 信息流广告
    private fun showFeedAd(activity: Activity, newsEntity: NewsEntity, container: FrameLayout) {

        // Display dispatcher for entities preloaded by the public loadFeedAd. Unlisted platforms
        // show nothing.
        when (newsEntity.adPlatform) {
            "chuanshanjia" -> {

                LogUtils.e(TAG, "请求穿山甲 大图广告")
                TTADUtils.showFeedAd(activity, newsEntity, container)
            }

            "guangdiantong" -> {

                LogUtils.e(TAG, "加载广点通 大图广告")
                GDTAdUtils.showFeedAd(activity, newsEntity, container)
            }

            "huiliang" -> {
                LogUtils.e(TAG, "请求汇量 大图广告")
                HLAdUtils.showFeedAd(activity, newsEntity, container)
            }

            "kuaishou" -> {
                LogUtils.e(TAG, "请求快手 大图广告")
                KSADUtils.showFeedAd(activity, newsEntity, container)
            }
        }
    }


    //加载 激励视频广告
    private fun loadRewardVideoAd(
        activity: Activity,
        entity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {

        // Starts a live reward ad on the helper named by entity.adPlatform. An unknown platform
        // reports onError to the listener without calling the callback, so a backup chain that
        // reaches it ends there.
        LogUtils.e(TAG, "entity.adPlatform:  ${entity?.adPlatform}")


        when (entity?.adPlatform) {


            "shanhu" -> {

                SHADUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }


            "sigmob" -> {

                SMADUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }

            "news" -> { // loaded, then shown in the news reader
                // The anonymous object forwards every ZXADCallback method to callback except
                // onAdSuccess, which shows the loaded reward. Load failures therefore still reach
                // callback.onAdFail and advance the caller's chain.
                NewsUtils.loadReward(object : ZXADCallback by callback { override fun onAdSuccess() = NewsUtils.showReward(activity, listener, callback) })
            }

            "baidu" -> {
                BDADUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }

            "huiliang" -> {

                HLAdUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }
            "youliangbao" -> {

                WNManager.loadRewardVideoAd(activity, entity, listener, callback)
            }

            "kuaishou" -> {

                KSADUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }

            "guangdiantong" -> {

                GDTAdUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }
            "chuanshanjia" -> {

                TTADUtils.loadRewardVideoAd(activity, entity, listener, callback)
            }
            else -> listener.onError("没有广告")
        }
    }

    //加载 全屏视频广告
    private fun loadScreenVideoAd(
        entity: NewsEntity,
        activity: Activity,
        callback: ZXADCallback,
        listener: ZXADVideoListener
    ) {
        when (entity.adPlatform) {

            "chuanshanjia" -> {
            }
        }

    }

    //加载 竖屏视频广告
    fun loadDrawFeedVideoAd(entity: NewsEntity, activity: Activity, listener: ZXADDrawListener) {
        // Direct pass-through to TTADUtils, whatever adPlatform says, with no isInit check.
        TTADUtils.loadDrawFeedVideoAd(activity, entity, listener)
    }

    /**
     * Same pass-through as above, adding the size config for the special draw feed variant.
     */
    fun loadDrawFeedSpecialVideoAd(
        entity: NewsEntity,
        activity: Activity,
        listener: ZXADDrawListener,
        zxadModelConfig: ZXADSizeConfig
    ) {
        TTADUtils.loadDrawFeedSpecialVideoAd(activity, entity, listener, zxadModelConfig)
    }


    /**
     * Gated by isInit. count is forwarded unchanged to SHADUtils.
     */
    fun loadSHFeedSpecialVideoAd(activity: Activity, count: Int) {
        if (!isInit) return
        SHADUtils.loadSHFeedSpecialVideoAd(activity, count)
    }

    /**
     * Starts the full-screen preload. The server answer for slotName goes to
     * LoadNextFullVideoObserver, which receives only the activity.
     */
    fun loadNextCacheFullVideoAd(slotName: String, mActivity: Activity) {

        //不是初始化 直接返回
        if (!isInit) return

        ZXADClient.getAdApi().getAd(slotName)
            ?.compose(RxSchedulers.observableIO2Main())
            ?.subscribe(LoadNextFullVideoObserver(mActivity))
    }

    /**
     * Preloads group A of the full-screen cache on a new thread. The chain is all of result
     * followed by the first entry's backups; for example, result [R0, R1] with R0.backups [b1]
     * gives [R0, R1, b1]. Entries are tried in that order until one loads. If the last one fails,
     * nothing is cached and no new request is made.
     */
    fun loadCacheFullVideoAd(activity: Activity, result: List<NewsEntity>?) {

        // A null result throws at this cast; an empty list simply returns.
        if ((result as ArrayList<NewsEntity>).size == 0) return

        kotlin.concurrent.thread {

            val totalNews = ArrayList<NewsEntity>()
            totalNews.addAll(result)

            val entity = totalNews[0]
            val backups = entity.backups
            if (backups?.isNotEmpty() == true) {
                //添加备用数据
                totalNews.addAll(backups)
            }
            val firstEntity = totalNews[0]
            val callback = object : ZXADCallback {
                override fun onAdSuccess() {

                    result?.let {
                        // totalNews[0] is the entry that loaded (onAdFail drops the head before
                        // loading the next). It is stamped with the cache time and stored under
                        // AdCache.cacheAdMapKey, the key playFullVideoAd reads.
                        AdCache.cacheAdFullMap[AdCache.cacheAdMapKey] = totalNews[0].apply { timeOut = System.currentTimeMillis() }
                        LogUtils.d(TAG, "封装数据后封装数据后${firstEntity.toString()}")
                    }
                }

                // The head stays in totalNews while it loads and is removed only on failure. That
                // keeps totalNews[0] equal to the entry that succeeded, which onAdSuccess stores.
                override fun onAdFail() {

                    //当前加载失败  则找下一条数据，依次往下
                    if (totalNews.size > 1) {
                        totalNews.removeAt(0)
                        initCacheFullVideo(activity, totalNews[0], this)
                    }
                }
            }

            initCacheFullVideo(activity, firstEntity, callback)

        }
    }

    /**
     * Group-B counterpart of the preload above. The chain is the bgroup of result[0] followed by
     * that bgroup's backups, and the thread ends without loading when bgroup is null.
     */
    fun loadBCacheFullVideoAd(activity: Activity, result: List<NewsEntity>?) {

        if ((result as ArrayList<NewsEntity>).size == 0) return

        kotlin.concurrent.thread {

            val totalNews = ArrayList<NewsEntity>()
            val firstEntity = result[0]
            val bgroup = firstEntity.bgroup
            if (bgroup != null) {
                val backups = bgroup.backups
                totalNews.add(bgroup)
                if (backups?.isNotEmpty() == true) {
                    //添加备用数据
                    totalNews.addAll(backups)
                }
            } else {
                return@thread
            }
            val initEntity = totalNews[0]
            val callback = object : ZXADCallback {
                override fun onAdSuccess() {

                    result?.let {
                        // The B-group entry that loaded (totalNews[0]) goes into cacheAdFullMapB,
                        // stamped with the cache time, under the same key as the A group, so
                        // playFullVideoAd can compare the two.
                        AdCache.cacheAdFullMapB[AdCache.cacheAdMapKey] = totalNews[0].apply { timeOut = System.currentTimeMillis() }
                        LogUtils.d(TAG, "封装数据后封装数据后${initEntity.toString()}")
                    }
                }

                // Same head-removal rule as group A. When only one entry is left and it fails, the
                // group-B slot simply stays empty.
                override fun onAdFail() {

                    //当前加载失败  则找下一条数据，依次往下
                    if (totalNews.size > 1) {
                        totalNews.removeAt(0)
                        initCacheFullVideo(activity, totalNews[0], this)
                    }
                }
            }

            initCacheFullVideo(activity, initEntity, callback)

        }
    }

    /**
     * Preload dispatcher for full-screen ads. For "chuanshanjia", adType 8 preloads a full video
     * and any other type preloads an interaction ad without a listener. Unlisted platforms do
     * nothing, so the callback is not called and the preload chain stops.
     */
    fun initCacheFullVideo(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        when (entity.adPlatform) {
            "chuanshanjia" -> {
                if (entity.adType == 8) {
                    TTADUtils.loadCacheFullVideoAd(activity, entity, callback)
                } else {
                    TTADUtils.loadInteractionAd(activity, entity, null, callback)
                }
            }

            "sigmob" -> {
                SMADUtils.loadFullScreenAd(activity, entity, callback)
            }

            "guangdiantong" -> {
                GDTAdUtils.loadCacheFullVideoAd(activity, entity, callback)
            }

            else -> {
            }
        }
    }

    /**
     * Plays an entity preloaded by initCacheFullVideo, using the same platform helper. A
     * "chuanshanjia" entity whose adType is not 8, or any unlisted platform, matches nothing, so
     * neither listener nor callback is called.
     */
    fun playCacheFullVideoAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADFullVideoListener,
        callback: ZXADCallback
    ) {
        LogUtils.d("adlog","播放全屏视频广告源:${newsEntity.adPlatform} -- codeId=${newsEntity.codeId}")
        when (newsEntity.adPlatform) {
            "chuanshanjia" -> {
                if (newsEntity.adType == 8) {
                    TTADUtils.playCacheFullAd(activity, newsEntity, listener, callback)
                }
            }

            "sigmob" -> {
                SMADUtils.playCacheFullAd(activity, newsEntity, listener, callback)
            }

            "guangdiantong" -> {
                GDTAdUtils.playCacheFullVideoAd(activity, newsEntity, listener, callback)
            }
        }
    }


    // 瀑布流广告 插屏 (播放广告)
    fun playFullVideoAd(
        slotName: String,
        actionName: String,
        activity: Activity,
        listener: ZXADFullVideoListener
    ) {

        // Plays the preloaded full-screen ad. It chooses between the A and B entries, then on the
        // main looper plays the choice, retries with B if A fails, and otherwise falls back to
        // loadFullVideoAd. Before init the listener gets onError.
        if (!isInit) {
            listener.onError("sdk没有初始化")
            return
        }

        // Both groups are looked up by AdCache.cacheAdMapKey, not by slotName. slotName and
        // actionName matter only for the fallback load and for tagging the played entry.
        val fullA = AdCache.cacheAdFullMap[AdCache.cacheAdMapKey]
        var fullB = AdCache.cacheAdFullMapB[AdCache.cacheAdMapKey]
        var newsEntity: NewsEntity? = null

        // Ties favour B. A at codePrice 3 and B at 3 gives B; A at 4 and B at 3 gives A. If both
        // are null, newsEntity stays null and the Runnable takes the fresh-load path.
        if (fullA != null && fullB != null) {
            LogUtils.d(TAG, "竞价：A:${fullA.codePrice} --- B:${fullB.codePrice}")
            newsEntity = if (fullA.codePrice > fullB.codePrice) {
                //A组高 取A广告
                fullA
            } else {
                //B组高 取B广告
                fullB
            }
        } else if (fullA == null) {
            LogUtils.d(TAG, "竞价：A is null")
            newsEntity = fullB
        } else if (fullB == null) {
            LogUtils.d(TAG, "竞价：B is null")
            newsEntity = fullA
        }

        // The choice is made on the calling thread and captured here, while playing and all
        // fallbacks run inside the posted Runnable. If MainLooper.get() returns null, the ?. skips
        // the post and the listener hears nothing.
        MainLooper.get()?.post(object : Runnable {

            override fun run() {
                if (newsEntity == null) {
                    //缓存为空 直接走原始流程
                    loadFullVideoAd(slotName, activity, actionName, listener)
                } else {
                    // The chosen entry is used up here (played or expired): drop it from its group so
                    // the next preload refills that group. It plays under this call's actionName.
                    (if (newsEntity === fullA) AdCache.cacheAdFullMap else AdCache.cacheAdFullMapB).remove(AdCache.cacheAdMapKey)
                    newsEntity!!.actionName = actionName
                    // The entry counts as expired AD_LOAD_DALAY ms early. Example: TIME_OUT
                    // 60,000, AD_LOAD_DALAY 5,000, stored 56,000 ms ago gives 60,000 <= 61,000, so
                    // the entry is treated as expired and a fresh load starts instead.
                    if (AdCache.TIME_OUT <= AdCache.AD_LOAD_DALAY + System.currentTimeMillis() - newsEntity!!.timeOut
                    ) {
                        //缓存已经过期了，走原始流程
                        loadFullVideoAd(slotName, activity, actionName, listener!!)
                        LogUtils.d(
                            TAG, "播放全屏缓存广告" +
                                    "-- 缓存到时间了，走重新IP拿广告流程 ${System.currentTimeMillis()}"
                        )
                    } else {
                        //走缓存流程-播放广告

                        LogUtils.d(
                            "adlog", "播放缓存的全屏广告:" + newsEntity!!.adPlatform +
                                    " 组：${newsEntity!!.codeGroup} weight:${newsEntity!!.weight}"
                        )
                        listener!!.let {
                            AdManager.playCacheFullVideoAd(
                                activity,
                                newsEntity!!,
                                it,
                                object : ZXADCallback {
                                    override fun onAdSuccess() {
                                        newsEntity = null
                                        listener!!.onADDismissed()
                                    }

                                    // B is retried only when it existed and was not the entry that
                                    // just failed, so a failed A hands over to B. It is removed
                                    // from its map before playing, and a failed B goes straight to
                                    // the normal load path.
                                    override fun onAdFail() {
                                        // 播放的缓存的广告失败了 取B组的缓存数据
                                        if (fullB != null && fullB !== newsEntity) {
                                            AdCache.cacheAdFullMapB.remove(AdCache.cacheAdMapKey)
                                            fullB!!.actionName = actionName
                                            LogUtils.d(
                                                "adlog",
                                                "错误播放缓存的全屏广告:" + fullB!!.adPlatform +
                                                        " 组：${fullB!!.codeGroup} weight:${fullB!!.weight}"
                                            )
                                            listener!!.let {
                                                AdManager.playCacheFullVideoAd(
                                                    activity,
                                                    fullB!!,
                                                    it,
                                                    object : ZXADCallback {
                                                        override fun onAdSuccess() {
                                                            fullB = null
                                                            listener!!.onADDismissed()
                                                        }

                                                        // Both cached entries have failed. The listener gets
                                                        // onError, and a normal load through loadFullVideoAd
                                                        // is still started with the same listener.
                                                        override fun onAdFail() {
                                                            listener!!.onError("错误")
                                                            // 走下一条数据
                                                            loadFullVideoAd(
                                                                slotName,
                                                                activity,
                                                                actionName,
                                                                listener!!
                                                            )
                                                            fullB = null
                                                        }
                                                    })
                                            }
                                        } else {
                                            //走下一条数据
                                            loadFullVideoAd(slotName, activity, actionName, listener!!)
                                        }
                                    }
                                })
                        }
                    }
                }
            }
        })
    }

    /**
     * Group-B reward preload on a new thread. The chain is the bgroup of result[0] and its
     * backups, and the winner goes into AdCache.cacheAdMapB. A null bgroup ends the thread without
     * loading.
     */
    fun loadBCacheRewardVideoAd(activity: Activity, result: List<NewsEntity>?) {

        if ((result as ArrayList<NewsEntity>).size == 0) return

        kotlin.concurrent.thread {

            val totalNews = ArrayList<NewsEntity>()
            val entity = result[0]
            val bgroup = entity.bgroup
            if (bgroup != null) {
                val backups = bgroup.backups
                totalNews.add(bgroup)
                if (backups?.isNotEmpty() == true) {
                    //添加备用数据
                    totalNews.addAll(backups)
                }
            } else {
                return@thread
            }
            val firstEntity = totalNews[0]

            val callback = object : ZXADCallback {
                override fun onAdSuccess() {

                    result?.let {
                        LogUtils.d("adlog", "加载竞价缓存的数据备用激励视频${firstEntity.toString()}")
                        // The B-group reward entry that loaded (totalNews[0]) goes into cacheAdMapB,
                        // stamped with the cache time, under AdCache.cacheAdMapKey. playRewardAd
                        // compares it with the A entry by codePrice.
                        AdCache.cacheAdMapB[AdCache.cacheAdMapKey] = totalNews[0].apply { timeOut = System.currentTimeMillis() }
                    }
                }

                // The head is removed only on failure, so totalNews[0] stays the entry that
                // loaded. When the last entry fails, the B slot is left empty.
                override fun onAdFail() {

                    //当前加载失败  则找下一条数据，依次往下
                    if (totalNews.size > 1) {
                        totalNews.removeAt(0)
                        initCacheReward(activity, totalNews[0], this)
                    }
                }
            }
            initCacheReward(activity, firstEntity, callback)
        }
    }


    /**
     * Reward preload dispatcher. Entities whose adType is not 7 return without calling the
     * callback. "shanhu" and "baidu" fail at once, so the chain moves on; any platform not listed
     * calls nothing.
     */
    fun initCacheReward(activity: Activity, entity: NewsEntity, callback: ZXADCallback) {
        if (entity.adType != 7) return

        when (entity?.adPlatform) {

            "shanhu" -> {

                callback.onAdFail()
            }


            "sigmob" -> {

                SMADUtils.loadCacheRewardAd(activity, entity, callback)
            }

            "news" -> {

                // The "news" preload is given only the callback, not the activity or the entity.
                NewsUtils.loadReward(callback)
            }

            "baidu" -> {

                callback.onAdFail()
            }

            "huiliang" -> {

                HLAdUtils.loadCacheRewardAd(activity, entity, callback)
            }
            "youliangbao" -> {

                WNManager.loadCacheRewardAd(activity, entity, callback)
            }

            "kuaishou" -> {

                KSADUtils.loadCacheRewardAd(activity, entity, callback)
            }


            "guangdiantong" -> {

                GDTAdUtils.loadCacheRewardAd(activity, entity, callback)
            }
            "chuanshanjia" -> {

                TTADUtils.loadCacheRewardAd(activity, entity, callback)
            }
        }
    }


    /**
     * Plays a reward preloaded by initCacheReward on the same platform. The "sigmob" and "news"
     * helpers are not given the entity. An unlisted platform, which includes "shanhu" and "baidu",
     * reports failure to both callback and listener.
     */
    fun playCacheRewardAd(
        activity: Activity,
        newsEntity: NewsEntity,
        listener: ZXADVideoListener,
        callback: ZXADCallback
    ) {
        LogUtils.d("adlog","播放激励视频广告源:${newsEntity.adPlatform} -- codeId=${newsEntity.codeId}")
        when (newsEntity.adPlatform) {
            "sigmob" -> {
                SMADUtils.playCacheRewardAd(activity, listener, callback)
            }

            "news" -> {

                NewsUtils.showReward(activity, listener, callback)
            }

            "huiliang" -> {
                HLAdUtils.playCacheRewardAd(newsEntity, listener, callback)
            }

            "youliangbao" -> {
                WNManager.playCacheRewardAd(activity, newsEntity, listener, callback)
            }

            "kuaishou" -> {
                KSADUtils.playCacheRewardAd(activity, newsEntity, listener, callback)
            }

            "guangdiantong" -> {
                GDTAdUtils.playCacheRewardAd(activity, newsEntity, listener, callback)
            }

            "chuanshanjia" -> {
                TTADUtils.playCacheRewardAd(activity, newsEntity, listener, callback)
            }
            else -> {
                callback.onAdFail()
                listener.onError("没有广告")
            }
        }
    }

    /**
     * Changes the single AdCache.TIME_OUT that every freshness check in this object reads: splash,
     * feed, full-screen, reward and checkTimeOut.
     */
    fun setTimeOut(time: Long) {
        AdCache.TIME_OUT = time
    }

    /**
     * Returns true when the entry for type in AdCache.adCacheTimeOutList is at least TIME_OUT old,
     * and an empty map always gives false. When the map is non-empty, type must be a key, or the
     * !! throws. Example: stamp 1,000, now 61,000 and TIME_OUT 60,000 give 60,000 >= 60,000, so
     * true.
     */
    fun checkTimeOut(type: String): Boolean {
        if (AdCache.adCacheTimeOutList != null && AdCache.adCacheTimeOutList.size > 0) {
            if ((System.currentTimeMillis() - AdCache.adCacheTimeOutList[type]!!) >= AdCache.TIME_OUT) {
                return true
            }
        }
        return false
    }


    /**
     * Starts the reward preload. The server answer for slotName goes to LoadNextRewardObserver,
     * which receives only the activity.
     */
    fun loadNextCacheRewardVideoAd(slotName: String, mActivity: Activity) {

        //不是初始化 直接返回
        if (!isInit) return

        ZXADClient.getAdApi().getAd(slotName)
            ?.compose(RxSchedulers.observableIO2Main())
            ?.subscribe(LoadNextRewardObserver(mActivity))
    }

    /**
     * Group-A reward preload on a new thread. The chain is result[0] followed by its backups, and
     * other entries of result are not added here. The winner goes into AdCache.cacheAdMap.
     */
    fun loadCacheRewardVideoAd(activity: Activity, result: List<NewsEntity>?) {

        if ((result as ArrayList<NewsEntity>).size == 0) return

        kotlin.concurrent.thread {

            val totalNews = ArrayList<NewsEntity>()
            val firstEntity = result[0]
            totalNews.add(firstEntity)
            val backups = firstEntity.backups
            if (backups?.isNotEmpty() == true) {
                //添加备用数据
                totalNews.addAll(backups)
            }

            val entity = totalNews[0]

            val callback = object : ZXADCallback {
                override fun onAdSuccess() {

                    result?.let {
                        // The entry that loaded (totalNews[0]), stamped with the cache time, is
                        // stored under AdCache.cacheAdMapKey, the key playRewardAd reads.
                        AdCache.cacheAdMap[AdCache.cacheAdMapKey] = totalNews[0].apply { timeOut = System.currentTimeMillis() }
                    }
                }

                // Same head-removal rule as the other preloads: the failed head is dropped before
                // the next entry loads, and a failing last entry leaves the A slot empty.
                override fun onAdFail() {

                    //当前加载失败  则找下一条数据，依次往下
                    if (totalNews.size > 1) {
                        totalNews.removeAt(0)
                        initCacheReward(activity, totalNews[0], this)
                    }
                }
            }
            initCacheReward(activity, entity, callback)
        }
    }

    /**
     * Reward counterpart of playFullVideoAd. It chooses between the cacheAdMap and cacheAdMapB
     * entries by codePrice (ties go to B), plays on the main looper, retries with B if A fails,
     * and otherwise falls back to loadRewardVideoAd, which tries the rewardList cache and then the
     * server.
     */
    fun playRewardAd(
        slotName: String,
        actionName: String,
        activity: Activity,
        listener: ZXADVideoListener
    ) {

        if (!isInit) {
            listener.onError("sdk没有初始化")
            return
        }

        // Both entries are read with AdCache.cacheAdMapKey. slotName is used only if a fresh load
        // is needed.
        val RewardA = AdCache.cacheAdMap[AdCache.cacheAdMapKey]
        var RewardB = AdCache.cacheAdMapB[AdCache.cacheAdMapKey]
        var newsEntity: NewsEntity? = null

        if (RewardA != null && RewardB != null) {
            LogUtils.d(TAG, "竞价：A:${RewardA.codePrice} --- B:${RewardB.codePrice}")
            newsEntity = if (RewardA.codePrice > RewardB.codePrice) {
                //A组高 取A广告
                RewardA
            } else {
                //B组高 取B广告
                RewardB
            }
        } else if (RewardA == null) {
            LogUtils.d(TAG, "竞价：A is null")
            newsEntity = RewardB
        } else if (RewardB == null) {
            LogUtils.d(TAG, "竞价：B is null")
            newsEntity = RewardA
        }

        MainLooper.get()?.post(object : Runnable {

            override fun run() {

                if (newsEntity == null) {
                    //缓存为空 直接走原始流程
                    loadRewardVideoAd(slotName, actionName, activity, listener)
                } else {
                    // The chosen entry is used up here (played or expired): drop it from its group so
                    // the next preload refills that group. It plays under this call's actionName.
                    (if (newsEntity === RewardA) AdCache.cacheAdMap else AdCache.cacheAdMapB).remove(AdCache.cacheAdMapKey)
                    newsEntity!!.actionName = actionName
                    // Same early-expiry rule as the full-screen path. Example: TIME_OUT 30,000,
                    // AD_LOAD_DALAY 2,000, stored 27,000 ms ago gives 30,000 <= 29,000, which is
                    // false, so the cached reward plays.
                    if (AdCache.TIME_OUT <= AdCache.AD_LOAD_DALAY + System.currentTimeMillis() - newsEntity!!.timeOut) {
                        //缓存已经过期了，走原始流程
                        loadRewardVideoAd(slotName, actionName, activity, listener)
                        LogUtils.d(
                            TAG, "播放激励缓存广告" +
                                    "-- 缓存到时间了，走重新IP拿广告流程 ${System.currentTimeMillis()}"
                        )
                    } else {
                        //走缓存流程-播放广告

                        LogUtils.d(
                            "adlog", "播放激励视频缓存的全屏广告:" + newsEntity!!.adPlatform +
                                    " 组：${newsEntity!!.codeGroup} weight:${newsEntity!!.weight}"
                        )
                        AdManager.playCacheRewardAd(activity, newsEntity!!, listener,
                            object : ZXADCallback {
                                override fun onAdSuccess() {
                                    newsEntity = null
                                    listener.onADDismissed()
                                }

                                // B is retried only when it existed and was not the entry that
                                // just failed. It leaves cacheAdMapB before playing, so a later
                                // preload can refill that group.
                                override fun onAdFail() {
                                    // 播放的缓存的广告失败了 取B组的缓存数据
                                    if (RewardB != null && RewardB !== newsEntity) {
                                        AdCache.cacheAdMapB.remove(AdCache.cacheAdMapKey)
                                        RewardB!!.actionName = actionName
                                        LogUtils.d(
                                            "adlog",
                                            "错误播放缓存的全屏广告:" + RewardB!!.adPlatform +
                                                    " 组：${RewardB!!.codeGroup} weight:${RewardB!!.weight}"
                                        )
                                        AdManager.playCacheRewardAd(activity, RewardB!!, listener,
                                            object : ZXADCallback {
                                                override fun onAdSuccess() {
                                                    RewardB = null
                                                    listener.onADDismissed()
                                                }

                                                // Both cached rewards have failed. The listener gets
                                                // onError and a normal reward load still starts for
                                                // slotName.
                                                override fun onAdFail() {
                                                    listener.onError("错误")
                                                    // 走下一条数据
                                                    loadRewardVideoAd(
                                                        slotName, actionName, activity,
                                                        listener
                                                    )
                                                    RewardB = null
                                                }
                                            })
                                    } else {
                                        //走下一条数据
                                        loadRewardVideoAd(slotName, actionName, activity, listener)
                                    }
                                }
                            })
                    }
                }
            }
        })
    }
}
