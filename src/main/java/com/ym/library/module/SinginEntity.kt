/*
 * Mutable holder of integer counters and a list of entries, each with an id, award, award type,
 * status and today flag.
 */
package com.ym.library.module

class SinginEntity {
    /**
     * isPop : 1
     * signInfoList : [{"id":1,"status":1,"isToday":0,"awardNum":5},{"id":2,"status":1,"isToday":1,"awardNum":5},{"id":3,"status":0,"isToday":0,"awardNum":5},{"id":4,"status":0,"isToday":0,"awardNum":5},{"id":5,"status":0,"isToday":0,"awardNum":5},{"id":6,"status":0,"isToday":0,"awardNum":5},{"id":7,"status":0,"isToday":0,"awardNum":5}]
     * totalNum : 10
     * totalSignNum : 14
     * tomAwardNum : 10
     */
    var awardNum: Int = 0
    var isPop: Int = 0
    var tomAwardNum: Int = 0
    var totalNum: Int = 0
    var totalSignNum: Int = 0
    /**
     * Defaults to an empty list, so it is never null before assignment.
     */
    var signInfoList: List<SignInfoListEntity> = ArrayList()

    class SignInfoListEntity{
        /**
         * id : 1
         * status : 1
         * isToday : 0
         * awardNum : 5
         */
        var awardNum: Int = 0
        var awardType: Int = 0
        var id: Int = 0
        // isToday and status default to -1, unlike the sample's 0 and 1 values, so an unset field
        // differs from both.
        var isToday: Int = -1
        var status: Int = -1
    }


}
