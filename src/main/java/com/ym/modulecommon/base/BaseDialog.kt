/*
 * Inflates a layout into a Dialog supplied by the caller and sizes its window to the full screen
 * width, and also to the full height when the gravity is TOP. It returns the inflated root so
 * callers can find and bind its views.
 */
package com.ym.modulecommon.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.ym.admodule.R
import com.ym.modulecommon.AppliContext
import com.ym.modulecommon.utils.PhoneUtils

open class BaseDialog {

    fun showBottomDialog(layout: Int, activity: Context, setHeadDialog: Dialog, animation: Int, gravity: Int): View {
        var contentView = View.inflate(activity, layout, null)
        setHeadDialog.setContentView(contentView)
        val window = setHeadDialog.window
        var lp: android.view.WindowManager.LayoutParams? = null
        window?.setGravity(gravity)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        lp = window?.attributes
        // Clearing the decor padding lets the content reach the screen edges.
        window?.decorView?.setPadding(0, 0, 0, 0)
        lp?.width = PhoneUtils.getScreenWidth(AppliContext.get())
        if (gravity == Gravity.TOP) {
            lp?.height = PhoneUtils.getScreenHeight(AppliContext.get())
        }
        window?.attributes = lp
        // Any positive value turns on the fixed UpdateVersionCompatDialogTheme animations; the
        // animation id passed in is not itself applied.
        if (animation > 0) {
            window?.setWindowAnimations(R.style.UpdateVersionCompatDialogTheme)
        }
        return contentView
    }

}
