/*
 * Events a news ad page reports: success, error, show, bar click and close.
 */
package com.ym.admodule.news

interface NewsListener {

    fun onSuccess()

    fun onError(errorMsg: String)

    fun onAdShow()

    fun onAdVideoBarClick()

    fun onAdClose()
}
