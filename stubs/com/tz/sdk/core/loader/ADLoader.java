// Stand-in for Coral ("shanhu", tz) SDK (fluent ad loader): load later, on the main looper, hands
// count() ads to onAdLoaded and then plays the first one: onAdShow, onVideoFinished, onVideoClosed.
// The request carries no code id; a request without ad type or source, or with a count below 1,
// fails through onAdFailed. The with() parameters ("task_type", "account_id", "login_key") are kept.
package com.tz.sdk.core.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADLoader {
    private static final int ERROR_BAD_REQUEST = 1001;
    private static final String VIDEO_URL = "";

    private ADType type;
    private ADSource source;
    private int count = 1;
    private boolean reward;
    private final Map<String, Object> params = new HashMap<>();

    public ADLoader(Context context) {
    }

    public ADLoader get(ADType type) {
        this.type = type;
        return this;
    }

    public ADLoader from(ADSource source) {
        this.source = source;
        return this;
    }

    public ADLoader count(int count) {
        this.count = count;
        return this;
    }

    public ADLoader reward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public ADLoader with(Map<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public void load(final CoralVideoListener listener) {
        final boolean valid = type != null && source != null && count >= 1;
        final int n = count;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!valid) {
                    listener.onAdFailed(new ADError(ERROR_BAD_REQUEST, "ad type, source or count missing"));
                    return;
                }
                // Ads are made locally with no network request, so a valid request always succeeds
                // with exactly n ads; the real SDK fetches them from its servers, where a request
                // can also fail for lack of an ad.
                List<CoralAD> ads = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    ads.add(new CoralAD());
                }
                listener.onAdLoaded(ads);
                play(listener, ads.get(0));
            }
        });
    }

    private static void play(final CoralVideoListener listener, final CoralAD ad) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ad);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoFinished(ad, VIDEO_URL);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onVideoClosed(ad, VIDEO_URL);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
