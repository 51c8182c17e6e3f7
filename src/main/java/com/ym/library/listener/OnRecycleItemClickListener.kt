package com.ym.library.listener

import android.view.View

interface OnRecycleItemClickListener<T> {
    /**
     * Both view and data are nullable, and position is passed on unchecked.
     */
    fun onItemClick(view: View?, position: Int, data: T?)
}
