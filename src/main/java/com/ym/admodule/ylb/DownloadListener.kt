package com.ym.admodule.ylb

import com.wannuosili.sdk.WNDownloadListener

/**
 * Download listener set on Wannuosili ("youliangbao") download ads (type 5). The SDK runs the
 * download itself; the app needs no callback from it.
 */
class DownloadListener : WNDownloadListener
