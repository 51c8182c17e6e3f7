/*
 * Declares puzzle presenter actions, several keyed by index, and view callbacks that receive a
 * PuzzleEntity, an entity with an index, or the diffCardsNum count.
 */
package com.ym.game.contract

import com.ym.library.module.PuzzleEntity

class PuzzleContract {
    interface Presenter {
        fun getPuzzleData()
        fun automatic()
        fun putPuzzleData(index: Int)
        fun noputPuzzleData(index: Int)
        fun onecleanPuzzle()
        fun openBox()
    }

    interface View {
        fun PutPuzzDataResult(mdata: PuzzleEntity)
        fun cardsFlyUp(result: PuzzleEntity, index: Int)
        fun getPuzzlelookAd(diffCardsNum: Int)
    }
}
