package com.ym.library.module

/**
 * Latest app version (app/v1/version): its code, name, change notes and APK address.
 */
class VersionEntity {
    var versionCode: Int = 0
    var versionName: String? = ""
    var desc: String? = ""
    var downloadUrl: String? = ""
    /** 1: the update cannot be skipped */
    var isForce: Int = 0
}
