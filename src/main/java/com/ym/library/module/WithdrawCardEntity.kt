package com.ym.library.module

/**
 * A stored withdraw account (WeChat or Alipay).
 */
class WithdrawCardEntity {
    var type: Int = 0
    var account: String? = ""
    var name: String? = ""
}
