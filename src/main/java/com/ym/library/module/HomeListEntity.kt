/*
 * Plain holder of one item's id, two counts and three non-null strings.
 */
package com.ym.library.module

class HomeListEntity {
    var id: Int = 0
    var ownNum: Int = 0
    var targetNum: Int = 0
    var name: String = ""
    var imgUrl: String = ""
    var cashStr: String = ""
}
