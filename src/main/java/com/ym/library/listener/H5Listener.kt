package com.ym.library.listener

interface H5Listener {
    /**
     * Implementations must handle a null type; shutdownType is a non-null Int.
     */
    fun onDialogClose(type: String?, shutdownType: Int)
}
