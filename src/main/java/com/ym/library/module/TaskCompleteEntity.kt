/*
 * Holds a message, a code and several integer amounts, every field nullable with a non-null
 * default.
 */
package com.ym.library.module

class TaskCompleteEntity {
    /**
     * recode : 200
     * msg : 领取成功
     * ore : 100
     */
    var msg: String? = ""
    var ore: Int? = 0
    var cents: Int? = 0
    var recode: Int? = 0
    var taskId: Int? = 0
    var awardNum: Int? = 0
    var awardCoins: Int? = 0
}
