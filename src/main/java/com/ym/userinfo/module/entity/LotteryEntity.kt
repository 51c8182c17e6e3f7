/*
 * Holds one lottery record's remaining guess count, starting at 0.
 */
package com.ym.userinfo.module.entity

/**
 * 猜歌名抽奖记录（app/v1/gs/guessMusic/lottery）
 */
class LotteryEntity {
    var remainGuessNum: Int = 0//剩余猜歌次数
}
