/*
 * Wraps a list of option records, each with the same field set as NewWithDrawEntity: amounts,
 * progress counts, status and text.
 */
package com.ym.library.module

class WithDrawEntity2 {
    var wdList: List<WdList> = ArrayList()

    class WdList {
        /**
         * cash : 500
         * unit : 金币
         * targetNum : 2500
         * completeNum : 139
         * status : 0
         * id : 1
         * desc : 金额限制：0元以上，需要完成1项任务
         * cashStr : 1
         * relatedUnit : 提现试玩券
         */
        var cash: Int = 0
        var completeNum: Int = 0
        var id: Int = 0
        var status: Int = 0
        var targetNum: Int = 0
        var unit: String = ""
        var desc: String = ""
        var cashStr: String = ""
        // type is the only nullable field here, and the sample JSON in the comment above omits it.
        var type: Int? = 0
        var relatedUnit: String = ""
    }
}
