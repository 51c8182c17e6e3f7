/*
 * The same close and nullable-message error callbacks as IAdVideoListener, under a separate type.
 */
package com.ym.library.listener

interface IFullAdVideoListener {
    fun onAdClose()
    fun onError(errorMsg: String?)
}
