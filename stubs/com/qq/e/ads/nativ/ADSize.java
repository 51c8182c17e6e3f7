// Stand-in for GDT / Tencent Ads (com.qq.e, ad SDK): the requested express ad size in dp (-1 = full width); only the
// height is kept.
package com.qq.e.ads.nativ;

public final class ADSize {
    final int height;

    public ADSize(int width, int height) {
        this.height = height;
    }
}
