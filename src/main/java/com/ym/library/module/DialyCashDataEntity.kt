/*
 * Daily cash item whose fields are all non-null, with id, type and the progress counts as Ints.
 */
package com.ym.library.module

class DialyCashDataEntity {
  var id = 0
  var wdText: String = ""
  var cashStr: String = ""
  var desc: String = ""
  var type = 0
  var currentNum = 0
  var targetNum = 0
}
