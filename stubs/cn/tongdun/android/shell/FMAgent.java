// Stand-in for Tongdun fraud detection (cn.tongdun.android.shell, device fingerprint SDK): no fingerprint is taken.
// initWithCallback hands a generated black-box token (new on every call) to the callback later on the main looper.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.tongdun.android.shell.inter.FMCallback;

import java.util.UUID;

public final class FMAgent {
    public static final String ENV_PRODUCTION = "product";
    public static final String ENV_SANDBOX = "sandbox";

    private FMAgent() {
    }

    public static void initWithCallback(Context context, String env, final FMCallback callback) {
        final String blackBox = "bb-" + UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onEvent(blackBox));
    }
}
