// Stand-in for Wannuosili ("youliangbao") SDK (download listener): the type that
// WNRewardVideoAd.setDownloadListener takes. The code shows none of its callbacks, and this
// stand-in serves no download ads (WNRewardVideoAd.getType() is never 5), so it declares none.
package com.wannuosili.sdk;

public interface WNDownloadListener {
}
