package com.ym.library.module

import java.io.Serializable

/**
 * The scratch-card list; a ShaveEntity is handed to the scratch-card page as an Intent extra.
 */
class ShaveListEntity : Serializable {
    var list: List<ShaveEntity>? = null

    class ShaveEntity : Serializable {
        var id: Int = 0
        var name: String? = ""
    }
}
