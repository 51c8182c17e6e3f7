// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): a loaded splash ad. getFragment gives a Fragment showing a
// plain TextView "AD"; once on screen it reports onAdShowStart and, after 5 s, onAdShowEnd (main looper); a tap
// reports onAdClicked.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    private static final long DISPLAY_MS = 5000;

    KsSplashScreenAd() {
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    /** The splash page; a copy restored by the system without its listener shows nothing and reports nothing. */
    public static class SplashFragment extends Fragment {
        private SplashScreenAdInteractionListener listener;
        private boolean started;
        private final Runnable end = () -> {
            if (listener != null && isAdded()) {
                listener.onAdShowEnd();
            }
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("AD");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || listener == null) {
                return;
            }
            started = true;
            KsLoadManager.post(() -> {
                if (listener != null && isAdded()) {
                    listener.onAdShowStart();
                }
            });
            KsLoadManager.postDelayed(end, DISPLAY_MS);
        }
    }
}
