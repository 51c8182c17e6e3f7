// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): a loaded native (self-rendered) feed ad. It is a video ad
// (material type 1) opening a landing page (interaction type 2) with the texts "AD"; its video view is a plain
// TextView "AD" that reports onVideoPlayStart -> onVideoPlayEnd once attached. registerViewForInteraction reports
// onAdShow later on the main looper and onAdClicked for a tap on any of the given views.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns fixed values in this stub (video type, landing-page type, texts "AD", no icon or
 * images), whereas the SDK returns each ad's own data; the download listener is never called.
 */
public class KsNativeAd {
    private static final int MATERIAL_TYPE_VIDEO = 1;
    private static final int INTERACTION_TYPE_H5 = 2;

    private VideoPlayListener videoPlayListener;
    private KsAppDownloadListener downloadListener;

    KsNativeAd() {
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_H5;
    }

    public String getAdDescription() {
        return "AD";
    }

    public String getActionDescription() {
        return "AD";
    }

    public String getAppName() {
        return "AD";
    }

    public String getAppIconUrl() {
        return null;
    }

    public float getAppScore() {
        return 0f;
    }

    public String getAppDownloadCountDes() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignores the play config and plays nothing in this stub, unlike the SDK's video player view;
     * start and end are reported together on first attach.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean played;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (played) {
                    return;
                }
                played = true;
                KsLoadManager.post(() -> {
                    if (videoPlayListener != null) {
                        videoPlayListener.onVideoPlayStart();
                        videoPlayListener.onVideoPlayEnd();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
                }
            }
        }
        KsLoadManager.post(() -> listener.onAdShow(this));
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
