// Stand-in for Mintegral SDK (native ad listener holder): NativeAdListener and Template.
package com.mintegral.msdk.out;

import java.util.List;

/**
 * A holder for the nested listener interface and the Template value type only.
 */
public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adsourceType);
    }

    public static class Template {
        final int id;
        final int adNum;

        public Template(int id, int adNum) {
            this.id = id;
            this.adNum = adNum;
        }
    }
}
