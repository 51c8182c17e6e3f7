// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): base class of an app-made "dislike" dialog that
// TTNativeExpressAd.setDislikeDialog accepts; the stand-in ad shows it on a long press of its view.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int theme) {
        super(context, theme);
    }
}
