/*
 * Two ad video callbacks: closing, or an error with a nullable message.
 */
package com.ym.library.listener

interface IAdVideoListener {
    fun onAdClose()
    fun onError(errorMsg: String?)
}
