// Stand-in for Coral ("shanhu", tz) SDK (ad source): where ADLoader loads from.
package com.tz.sdk.core.ad;

public enum ADSource {
    CORAL
}
