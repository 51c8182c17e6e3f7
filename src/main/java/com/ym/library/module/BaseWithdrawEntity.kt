/*
 * Withdrawal data holding a cent string, a coin count and a nullable list of WithdrawEntity
 * options.
 */
package com.ym.library.module

class BaseWithdrawEntity {
  var cent: String? = ""
  var coins: Int? = 0
  var wdList: List<WithdrawEntity>? = null
}
