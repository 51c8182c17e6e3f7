/*
 * Nullable Int fields starting at 0: a max and a display value beside the commented coin total and
 * show flag.
 */
package com.ym.library.module

class DiamondEntity {
  var max: Int? = 0
  /**
   * 金钻总数
   */
  var coins: Int? = 0

  /**
   * 金钻是否显示
   */
  var show: Int? = 0

  var display: Int? = 0
}
