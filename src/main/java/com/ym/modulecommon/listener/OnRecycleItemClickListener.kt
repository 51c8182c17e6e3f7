/*
 * Callback contract handing a clicked RecyclerView row's view, position and bound item to the
 * listener.
 */
package com.ym.modulecommon.listener

import android.view.View

interface OnRecycleItemClickListener<T> {
    /** RecyclerView的Item点击事件  */
    fun onItemClick(view: View?, position: Int, data: T)
}
