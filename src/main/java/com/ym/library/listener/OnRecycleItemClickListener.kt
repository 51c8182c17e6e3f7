/*
 * Generic item click callback passing the clicked view, its position and the typed item.
 */
package com.ym.library.listener

import android.view.View

interface OnRecycleItemClickListener<T> {
    fun onItemClick(view: View, position: Int, data: T)
}
