/*
 * Mutable ad status holder whose fields are all nullable yet start at 0 or an empty string, so an
 * unset value reads as zero or empty rather than null.
 */
package com.ym.library.module

class AdStatusEntity {
  var alertRenderType: Int? = 0
  var alert: String? = ""
  var adSign: String? = ""
  var sid: Int? = 0

  var status: Int? = 0

  var redirect_reset: Int? = 0

  var delay: Int? = 0
  var time_trigger: Int? = 0
  var progressStatus: Int? = 0
  var current_nums: Int? = 0
  var award_limit: Int? = 0
}
