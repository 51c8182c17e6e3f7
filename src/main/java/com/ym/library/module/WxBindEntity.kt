/*
 * Holds two nullable strings, token and flushToken, both null until assigned.
 */
package com.ym.library.module

class WxBindEntity {
    var token: String? = null
    var flushToken: String? = null
}
