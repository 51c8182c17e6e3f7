/*
 * Mutable holder of ids, amounts, counts, status and text; of all its fields only type may be
 * null.
 */
package com.ym.library.module

class NewWithDrawEntity {
    var id: Int = 0
    var cash: Int = 0
    var unit: String = ""
    var status: Int = 0
    var desc: String = ""
    var cashStr: String = ""
    var type: Int? = 0
    var relatedUnit: String = ""
    var targetNum: Int = 0
    var completeNum: Int = 0

}
