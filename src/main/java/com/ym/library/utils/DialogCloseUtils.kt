/*
 * Turns a close control into a countdown: it shows the text view with "3", hides the image, and
 * starts a 3000 ms LJButtonCountTimer that ticks every 1000 ms.
 */
package com.ym.library.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ym.modulecommon.AppliContext

object DialogCloseUtils {

    fun setTimes(tv: TextView, iv: ImageView) {
        tv.visibility = View.VISIBLE
        iv.visibility = View.GONE
        tv.text = "3"
        LJButtonCountTimer(AppliContext.get(), (3 * 1000).toLong(), 1000, tv,iv)
                .start()

    }
}
