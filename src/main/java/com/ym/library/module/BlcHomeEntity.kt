/*
 * Groups three nested mutable holders, Cage, AnimalList and DailyClockInProgressData, under one
 * root with top-level counters and a guide flag; every numeric field is nullable but starts at 0
 * rather than null.
 */
package com.ym.library.module

class BlcHomeEntity {
  var dailyClockInProgressData: DailyClockInProgressData? = null
  var newUserGuide: Boolean = false

  var cage: Cage? = null
  /**
   * Both the list and each element may be null, so readers must check both levels.
   */
  var animalList: List<AnimalList?>? = null

  var feedStat: Int? = 0

  var currentTaskNum: Int? = 0


  var shitCount: Int? = 0

  //超级喂食几次
  var superFeedCount: Int? = 0


  var targetTaskNum: Int? = 0

  class Cage {
    var wdId: Int? = 0
    var withdrawCash: Int? = 0
    var nextWithdrawCash: Int? = 0
    var animalCount: Int? = 0
    var animalLimit: Int? = 0
    var nextAnimalLimit: Int? = 0
  }

  class AnimalList {
    var id: Int? = 0
    /**
     * A Double, unlike the Int weightLimit, so comparing the two needs a conversion.
     */
    var currentWeight: Double? = 0.0
    var weightLimit: Int? = 0
    var desc: String? = ""

    var status: Int? = 0
  }

  class DailyClockInProgressData {
    var progressPer: Int? = 0
    var title: String? = ""
    var progressText: String? = ""

    var status: Int? = 0
    var current: Int? = 0
    var max: Int? = 0
    var buttonText: String? = ""
  }
}
