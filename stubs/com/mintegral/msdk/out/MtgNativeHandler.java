// Stand-in for Mintegral SDK (native ad handler): load() delivers "ad_num" campaigns later on the
// main looper (onAdLoadError for an empty unit id); registerView() reports one impression.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the properties map by reference and reads the unit id and "ad_num" from it when load runs,
 * not at construction; after release() the posted load and impression callbacks are dropped.
 */
public class MtgNativeHandler {
    private static final String KEY_PLACEMENT_ID = "placement_id";
    private static final String KEY_UNIT_ID = "unit_id";

    private final Map<String, Object> properties;
    private final List<NativeListener.Template> templates = new ArrayList<>();
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_PLACEMENT_ID, placementId);
        map.put(KEY_UNIT_ID, unitId);
        return map;
    }

    /** JSON list of the templates, e.g. [{"id":2,"ad_num":1}]. */
    public static String getTemplateString(List<NativeListener.Template> templates) {
        StringBuilder sb = new StringBuilder("[");
        if (templates != null) {
            for (int i = 0; i < templates.size(); i++) {
                NativeListener.Template t = templates.get(i);
                if (i > 0) {
                    sb.append(',');
                }
                sb.append("{\"id\":").append(t.id).append(",\"ad_num\":").append(t.adNum).append('}');
            }
        }
        return sb.append(']').toString();
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties == null ? new HashMap<String, Object>() : properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void addTemplate(NativeListener.Template template) {
        templates.add(template);
    }

    public void load() {
        Object unit = properties.get(KEY_UNIT_ID);
        final String unitId = unit == null ? null : unit.toString();
        int count = 1;
        Object num = properties.get("ad_num");
        // A missing, non-numeric or non-positive "ad_num" falls back to one campaign; an Integer 3
        // gives three identical campaigns.
        if (num instanceof Number && ((Number) num).intValue() > 0) {
            count = ((Number) num).intValue();
        }
        final int adNum = count;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || released) {
                    return;
                }
                if (TextUtils.isEmpty(unitId)) {
                    listener.onAdLoadError("unit id is empty");
                    return;
                }
                List<Campaign> campaigns = new ArrayList<>();
                for (int i = 0; i < adNum; i++) {
                    campaigns.add(new Campaign("AD", "Mintegral ad " + unitId));
                }
                // The template type reported is the first added template's id, or 2 when none was
                // added.
                int template = templates.isEmpty() ? 2 : templates.get(0).id;
                listener.onAdLoaded(campaigns, template);
            }
        });
    }

    /** Binds the ad view; the impression is reported once the view is in place. */
    public void registerView(final View view, final Campaign campaign) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(campaign);
                    }
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !released) {
                    listener.onLoggingImpression(1);
                }
            }
        });
    }

    public void release() {
        released = true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
