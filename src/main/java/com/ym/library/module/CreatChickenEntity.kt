package com.ym.library.module

/**
 * The animal the server has just added; handed to Unity as JSON ("chickens".CreatNewChicken).
 */
class CreatChickenEntity {
    var id: Int? = 0
    var currentWeight: Double? = 0.0
    var weightLimit: Int? = 0
    var desc: String? = ""
    var status: Int? = 0
}
