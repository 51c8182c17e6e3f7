package com.ym.admodule.config;

import com.ym.modulecommon.module.NewsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory ad caches and timings shared by the whole process (no persistence). Maps are
 * synchronized because the preload chains start on worker threads. Written in Java so that the
 * Kotlin callers may store entries typed NewsEntity? and read them back as NewsEntity.
 */
public final class AdCache {

    private AdCache() {
    }

    /** Age (ms) from which a cached entry counts as expired; see AdManager.setTimeOut. */
    public static long TIME_OUT = 30 * 60 * 1000L;

    /** Headroom (ms): a reward/full-video entry this close to TIME_OUT is not played any more. */
    public static long AD_LOAD_DALAY = 60 * 1000L;

    /** Most preloaded ads kept per code id in a util's queue. */
    public static int AdCacheNum = 3;

    /** Key of the reward and full-video A/B entries in cacheAdMap(B) / cacheAdFullMap(B). */
    public static final String cacheAdMapKey = "cache";

    /** Splash: the waterfall head per slot and the time (ms, as text) it was fetched. */
    public static final Map<String, NewsEntity> splashCacheList = Collections.synchronizedMap(new HashMap<String, NewsEntity>());
    public static final Map<String, String> splashTime = Collections.synchronizedMap(new HashMap<String, String>());

    /** Interstitial entries that loaded (or were queued) for showInterstitialAd. */
    public static final List<NewsEntity> interaList = Collections.synchronizedList(new ArrayList<NewsEntity>());

    /** Feed: waterfall per slot; the A and B entry that preloaded, and the time (ms, as text) of the last preload. */
    public static final Map<String, List<NewsEntity>> nativeList = Collections.synchronizedMap(new HashMap<String, List<NewsEntity>>());
    public static final Map<String, NewsEntity> nativeCacheList = Collections.synchronizedMap(new HashMap<String, NewsEntity>());
    public static final Map<String, NewsEntity> nativeCacheListB = Collections.synchronizedMap(new HashMap<String, NewsEntity>());
    public static final Map<String, String> nativeCacheTime = Collections.synchronizedMap(new HashMap<String, String>());

    /** Remaining waterfall per slot for the direct reward / full-video loads. */
    public static final Map<String, List<NewsEntity>> rewardList = Collections.synchronizedMap(new HashMap<String, List<NewsEntity>>());
    public static final Map<String, List<NewsEntity>> interactionList = Collections.synchronizedMap(new HashMap<String, List<NewsEntity>>());

    /** Reward video: the A and B entry whose ad is preloaded, under cacheAdMapKey. */
    public static final Map<String, NewsEntity> cacheAdMap = Collections.synchronizedMap(new HashMap<String, NewsEntity>());
    public static final Map<String, NewsEntity> cacheAdMapB = Collections.synchronizedMap(new HashMap<String, NewsEntity>());

    /** Full-screen video: the A and B entry whose ad is preloaded, under cacheAdMapKey. */
    public static final Map<String, NewsEntity> cacheAdFullMap = Collections.synchronizedMap(new HashMap<String, NewsEntity>());
    public static final Map<String, NewsEntity> cacheAdFullMapB = Collections.synchronizedMap(new HashMap<String, NewsEntity>());

    /** Time (ms) a cache was last filled, keyed by AdEventUtils.AD_MODEL_REWARD / AD_MODEL_FULL_VIDEO. */
    public static final Map<String, Long> adCacheTimeOutList = Collections.synchronizedMap(new HashMap<String, Long>());
}
