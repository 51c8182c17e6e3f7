// Stand-in for Coral ("shanhu", tz) SDK (ad type): what ADLoader loads.
package com.tz.sdk.core.ad;

public enum ADType {
    REWARD_VIDEO
}
