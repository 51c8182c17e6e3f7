// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): a self-rendered native ad. Only the type is used (a field of
// NewsEntity); the stand-in never makes one.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
