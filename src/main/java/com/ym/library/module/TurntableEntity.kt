/*
 * Mutable holder for a list of turntable entries plus top-level counters, where each entry may
 * carry a nested extJson object that holds its own list of seed id and num pairs.
 */
package com.ym.library.module

class TurntableEntity {
    /**
     * turntables : [{"id":1,"name":"10 percent","awardNum":100,"lotteryNum":0,"countDownSecond":0,"showVideo":1,"extJson":{"seedList":[{"id":1,"num":1},{"id":2,"num":1}]}}]
     * lotteryNum : 0
     * countDownSecond : 0
     * showVideo : 0
     */
    var turntables: List<Turntable> = ArrayList()
    var lotteryNum: Int? = 0
    var countDownSecond: Int? = 0
    var showVideo: Int? = 0

    class Turntable {
        /**
         * id : 1
         * name : 10 percent
         * awardNum : 100
         * lotteryNum : 0
         * countDownSecond : 0
         * showVideo : 1
         * extJson : {"seedList":[{"id":1,"num":1},{"id":2,"num":1}]}
         */
        var id: Int = 0
        var name: String? = ""
        var awardNum: Int? = 0
        var awardType: Int? = 0
        var lotteryNum: Int? = 0
        var countDownSecond: Int? = 0
        var showVideo: Int? = 0
        /**
         * Defaults to null, so callers reach seedList only after a null check; the nested list
         * itself starts empty.
         */
        var extJson: SeedListEntity? = null
    }

    class SeedListEntity {
        /**
         * seedList : [{"id":1,"num":1},{"id":2,"num":1}]
         */
        var seedList: List<SeedList> = ArrayList()
    }

    /**
     * Separate from FlyBoxEntity.SeedList, though both carry the same id and num fields.
     */
    class SeedList {
        /**
         * id : 1
         * num : 1
         */
        var id: Int = 0
        var num: Int = 0
    }
}
