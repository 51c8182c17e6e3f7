/*
 * Holds a rank and an award amount, both integers defaulting to zero.
 */
package com.ym.library.module

class RankReceiveEntity {
    /**
     * rank : 1
     * awardCents : 100
     */
    var awardCents: Int = 0
    var rank: Int = 0
}
