// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): an express (SDK-rendered) ad, used for feed,
// draw and interstitial slots. render() answers onRenderSuccess(view, w, h) later on the main looper with a plain
// TextView "AD" (onRenderFail once destroyed); a feed ad then reports onAdShow, an interstitial reports onAdShow
// when showInteractionExpressAd puts the view into a dialog. A tap reports onAdClicked; a long press shows the
// dislike dialog set with setDislikeDialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders no SDK template in this stub: the view is a plain TextView, and the given width and
 * height are passed back unchanged to onRenderSuccess, unlike the SDK, which builds the ad's own
 * view.
 */
public class TTNativeExpressAd {
    private static final int RENDER_FAIL_DESTROYED = 107;

    private final Context context;
    private final float width;
    private final float height;
    private final boolean interaction;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private Dialog dialog;
    private boolean destroyed;

    TTNativeExpressAd(Context context, float width, float height, boolean interaction) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.interaction = interaction;
    }

    private View view() {
        if (view == null) {
            view = TTAdNative.adView(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            view.setOnLongClickListener(v -> {
                if (dislikeDialog == null) {
                    return false;
                }
                dislikeDialog.show();
                return true;
            });
        }
        return view;
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TTAdNative.post(() -> {
            final View v = view();
            ExpressAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            if (destroyed) {
                l.onRenderFail(v, "ad destroyed", RENDER_FAIL_DESTROYED);
                return;
            }
            detach(v);
            l.onRenderSuccess(v, width, height);
            if (!interaction) {
                TTAdNative.post(() -> {
                    if (listener != null && !destroyed) {
                        listener.onAdShow(v, getInteractionType());
                    }
                });
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        if (destroyed || activity == null || activity.isFinishing()) {
            return;
        }
        final View v = view();
        detach(v);
        dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onAdShow(v, getInteractionType());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (view != null) {
            detach(view);
        }
    }

    /**
     * Always returns one fixed reason in this stub, whereas the SDK returns the reasons that come
     * with the ad.
     */
    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("1", "不感兴趣"));
        return words;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    /**
     * Fixed to landing page here; the SDK reports the loaded ad's own type.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
