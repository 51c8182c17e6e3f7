/*
 * Mutable holder for one task entry: id, award and progress counts, status, type codes and several
 * text fields.
 */
package com.ym.library.module

class WateringTaskEntity {
    /**
     * id : 101
     * awardNum : 25000
     * status : 0
     * completedNum : 18395
     * coins : 0
     * title : Play
     * subTitle : 赢娃娃
     * cashStr : rmb
     */

    var id: Int = 0
    var awardNum: Int = 0
    var status: Int = 0
    var completedNum: Int = 0
    var coins: Int = 0
    var title: String = ""
    var subTitle: String = ""
    var cashStr: String = ""
    var awardType: Int = 0
    /**
     * reference defaults to -1 while every other integer here defaults to 0.
     */
    var reference: Int = -1
    var targetNum : Int = 0
    var url : String = ""
    var ad : String = ""
    var description : String = ""
}
