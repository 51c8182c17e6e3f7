/*
 * Clock-in entry where most fields are non-null strings that start empty, including count-like
 * targetNum, while currentNum, status and needClockNum are Ints.
 */
package com.ym.library.module

class ClockData {
  var id = ""
  var title: String? = ""
  var cashStr = ""
  var desc: String? = ""
  var percentage = ""
  var currentNum = 0
  var targetNum = ""
  var status = 0
  var isToday = ""
  var special = ""
  var type = ""
  var firstDesc = ""
  var middleDesc = ""
  var endDesc = ""
  var needClockNum = 0
}
