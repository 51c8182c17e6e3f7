package com.ym.library.module

/**
 * Answer of the storeCoin endpoints: the coins just added (0 when nothing was added).
 */
class CoinEntity {
    var coins: Int = 0

    companion object {
        /** storeCoin type of a reward earned on an incentive web page */
        const val EXTERNAL_SDK_AD_TYPE = 201
    }
}
