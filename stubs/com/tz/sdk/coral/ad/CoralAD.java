// Stand-in for Coral ("shanhu", tz) SDK (loaded ad): the app reads nothing from it.
package com.tz.sdk.coral.ad;

public class CoralAD {
}
