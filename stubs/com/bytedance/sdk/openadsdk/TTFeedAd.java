// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a self-rendered feed ad. Only the type is used
// (a field of NewsEntity); TTDrawFeedAd is one.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
