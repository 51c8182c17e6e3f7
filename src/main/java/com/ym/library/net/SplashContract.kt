/*
 * Pairs splash presenter actions with the view callbacks they drive.
 */
package com.ym.library.net

class SplashContract {
    interface Presenter {
        fun checkPermissions()
        fun getAppConfig()
    }

    interface View {
        fun jumpPage()
        fun jumpPermissionsPage()
        fun getDestroyed(): Boolean
    }
}
