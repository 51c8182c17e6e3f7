/*
 * Shows and dismisses a Dialog only while its owning Activity is still alive, and swallows any
 * exception so callers need no checks of their own.
 */
package com.ym.modulecommon.utils

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper

object DialogUtils {

    // 显示 Dialog
    fun show(mDialog: Dialog?) {
        try {
            if (mDialog == null || mDialog!!.isShowing()) {
                return
            }
            // A context that is not a ContextWrapper throws ClassCastException here, and the catch
            // swallows it; a base context that is not an Activity means the dialog is never shown.
            val baseContext = (mDialog.getContext() as ContextWrapper).baseContext
            if (baseContext is Activity) {
                if (baseContext.isFinishing || baseContext.isDestroyed) {
                    return
                }
                mDialog.show()
            }
        } catch (e: Exception) {

        }

    }

    // 关闭 Dialog
    fun dismiss(mDialog: Dialog?) {
        try {
            if (mDialog == null || !mDialog!!.isShowing()) {
                return
            }
            val baseContext = (mDialog.getContext() as ContextWrapper).baseContext
            if (baseContext is Activity) {
                if (baseContext.isFinishing || baseContext.isDestroyed) {
                    return
                }
                mDialog.dismiss()
            } else {
                mDialog.dismiss()
            }
        } catch (e: Exception) {

        }

    }
}
