/*
 * Mutable holder mirroring the JSON sample below: counts, type codes and a list of seed id and num
 * pairs.
 */
package com.ym.library.module

class FlyBoxEntity {
    /**
     * id : 2
     * type : 2
     * ownNum : 125
     * awardNum : 125
     * awardType : 2
     * subType : 2
     * seedList : [{"id":5,"num":1},{"id":12,"num":5},{"id":6,"num":6},{"id":21,"num":5}]
     */
    var id: Int = 0
    /**
     * Only id is non-null; the other integers are nullable with zero defaults.
     */
    var type: Int? = 0
    var ownNum: Int? = 0
    var awardNum: Int? = 0
    var awardType: Int? = 0
    var subType: Int? = 0
    var seedList: List<SeedList> = ArrayList()

    class SeedList {
        /**
         * id : 5
         * num : 1
         */
        var id: Int = 0
        var num: Int = 0

    }
}
