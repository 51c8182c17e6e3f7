// Stand-in for Wannuosili ("youliangbao") SDK (init configuration): built by WNAdConfig.Builder.
package com.wannuosili.sdk;

import android.content.Context;

public class WNAdConfig {
    private final String appId;
    private final boolean debug;
    private final Context context;

    private WNAdConfig(Builder b) {
        this.appId = b.appId;
        this.debug = b.debug;
        this.context = b.context;
    }

    String appId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private Context context;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public WNAdConfig build() {
            return new WNAdConfig(this);
        }
    }
}
