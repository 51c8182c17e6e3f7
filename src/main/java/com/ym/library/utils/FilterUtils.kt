/*
 * Gives an ImageView a pressed look by multiplying its image with gray while a finger is down and
 * clearing the filter on release or cancel. The tint goes on the drawable, or on the background
 * when there is no drawable.
 */
package com.ym.library.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

object FilterUtils {
    /**
     * 为ImageView自动加入点击状态，
     * 按下时加灰色滤镜，
     * 抬起或取消时还原。
     * @param view
     */
    fun addClickAlpha(view: ImageView) {
        // setOnTouchListener replaces any touch listener already set on the view.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> setFilter(view)

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> removeFilter(view)
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false
            }
        })
    }

    internal fun setFilter(view: ImageView?) {
        val d = view?.drawable ?: view?.background
        if (d != null) {
            d.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
        }
    }

    internal fun removeFilter(view: ImageView?) {
        val d = view?.drawable ?: view?.background
        if (d != null) {
            d.clearColorFilter()
        }
    }
}
