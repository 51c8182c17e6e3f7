/*
 * Single-method callback that receives a Boolean outcome when a view closes.
 */
package com.ym.game.listener

interface IDialogViewCloseCallback {
    fun onCloseViewSuccess(isSuccess: Boolean)
}
