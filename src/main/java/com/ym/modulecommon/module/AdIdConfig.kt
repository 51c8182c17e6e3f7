/*
 * Holds one ad slot's id, key and platform, as returned in the getADConfig response list.
 */
package com.ym.modulecommon.module

class AdIdConfig {
    var codeAppId: String? = null //代码位id
    var codeAppKey: String? = null //代码位key
    var adPlatform: String? = null //平台id，快手，广点通
}
