package com.ym.game.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the spacing (in px) named by the keys "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration"; a missing key leaves that side at 0.
 */
class RecyclerViewSpacesItemDecoration(private val mSpaceValueMap: HashMap<String, Int>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = mSpaceValueMap["top_decoration"] ?: 0
        outRect.bottom = mSpaceValueMap["bottom_decoration"] ?: 0
        outRect.left = mSpaceValueMap["left_decoration"] ?: 0
        outRect.right = mSpaceValueMap["right_decoration"] ?: 0
    }
}
