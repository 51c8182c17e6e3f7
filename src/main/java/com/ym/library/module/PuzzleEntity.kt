/*
 * Mutable holder of integer flags and counts plus two optional lists, each entry pairing an index
 * with a number.
 */
package com.ym.library.module

class PuzzleEntity {
    /**
     * advert : 0
     * diffCardsNum : 3
     * isWin : 1
     * lockCardList : [{"index":0,"number":1},{"index":1,"number":2},{"index":2,"number":3},{"index":3,"number":4},{"index":4,"number":5},{"index":5,"number":6},{"index":6,"number":7},{"index":7,"number":8}]
     * storeCardList : []
     * totalCards : 25
     * winCoin : 100
     */
    var advert: Int = 0
    var diffCardsNum: Int = 0
    var isWin: Int = 0
    /**
     * Both card lists default to null rather than empty, so callers must null-check them before
     * iterating.
     */
    var lockCardList: List<PuzzleData>? = null
    var storeCardList: List<PuzzleData>? = null
    var totalCards: Int = 0
    var winCoin: Int = 0

    class PuzzleData {
        var index: Int = 0
        var number: Int = 0
    }
}
