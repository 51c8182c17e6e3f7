/*
 * Clock withdraw summary holding its counts as non-null strings, plus a nullable ClockData list.
 */
package com.ym.library.module

class ClockWithdrawEntity {
  var clockNum: String = ""
  var currentNum: String = ""
  var targetNum: String = ""
  var clockData: List<ClockData>? = null
}
