/*
 * Clock-in withdrawal data holding video and clock counts, a title, a status with a reason text,
 * and a nullable item list.
 */
package com.ym.library.module

class ClockInWithdrawEntity {
  var videoNum: Int? = 0
  var clockNum: Int? = 0
  var title: String? = ""
  var status: Int? = 0
  var reason = ""
  var list: List<ClockInItemEntity>? = null

  /**
   * Mirrors most ClockData fields, but types id, targetNum, isToday, special and type as nullable
   * Int where ClockData uses String.
   */
  class ClockInItemEntity {
    var cashStr: String? = ""
    var cash: Int? = 0
    var title: String? = ""
    var desc: String? = ""
    var firstDesc: String? = ""
    var middleDesc: String? = ""
    var endDesc: String? = ""
    var targetNum: Int? = 0
    var currentNum: Int? = 0
    var id: Int? = 0
    var status: Int? = 0
    var isToday: Int? = 0
    /**
     * Starts at 1, unlike every other numeric field in this class, which starts at 0.
     */
    var special: Int? = 1
    var type: Int? = 0
    var needClockNum = 0
  }
}
