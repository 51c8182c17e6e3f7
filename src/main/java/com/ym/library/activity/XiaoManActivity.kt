/*
 * Opens a screen with the activity_xiaoman layout; init sets nothing up.
 */
package com.ym.library.activity

import com.ym.library.R
import com.ym.library.net.MyBaseActivity

class XiaoManActivity : MyBaseActivity() {
    override fun layoutID(): Int {
        return R.layout.activity_xiaoman
    }

    override fun init() {
    }
}
