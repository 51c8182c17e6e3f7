/*
 * Callback reporting a dialog close with a type string and integer code.
 */
package com.ym.library.listener

interface H5Listener {
    fun onDialogClose(type: String, shutdownType: Int)
}
