/*
 * Plain mutable holder of numbers, texts and flags, with no behaviour of its own. Every field has
 * a default (zero, false, an empty string or null), so an instance can be created without
 * arguments and filled one property at a time. The nested Ext groups a further set of counters and
 * texts.
 */
package com.ym.library.module

class WithdrawEntity {
    var id: Int = 0
    var title: String? = ""
    var desc: String? = ""
    var type: Int = 0
    var reason: String? = ""
    var time: String = ""
    var ifUse: Int = 0//是否展示
    var ifDefault: Int? = 0//默认提现
    var wdAmount: Double? = 0.0
    var result: String = ""
    var sid: String = ""
    var useCoin: Int = 0
    var cashStr: String = ""
    var cash: Double? = 0.0//金额数
    var unit: String? = ""
    var text: String? = ""
    var status: Int? = 0//状态
    var isHomePage: Boolean = false //进入方式
    var isWelfarePage: Boolean = false//入口位置
    /**
     * Null by default, and Ext's own fields are also nullable, so readers need checks at both
     * levels.
     */
    var ext: Ext? = null
    var clockId: Int? = 0//成长id
    var targetNum: Int? = 0  //阶段目标
    var ifHide: Int? = 0//是否显示
    var buttonStatus: Int? = 0
    var buttonText: String? = ""
    var awardNum: String = ""

    class Ext {
        var current: Int? = 0//搬砖包数
        var max: Int? = 0        //搬砖包数上限
        var clock: String? = ""
        var title: String? = ""  //标题
        var desc: String? = ""   //描述
        var clockStatus: Int? = 0//进度
    }
}
