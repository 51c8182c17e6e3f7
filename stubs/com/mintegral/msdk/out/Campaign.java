// Stand-in for Mintegral SDK (native ad data): plain texts, empty image URLs (so nothing is fetched).
package com.mintegral.msdk.out;

public class Campaign {
    private final String appName;
    private final String appDesc;

    Campaign(String appName, String appDesc) {
        this.appName = appName;
        this.appDesc = appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public double getRating() {
        return 5.0;
    }
}
