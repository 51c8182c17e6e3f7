/*
 * Holds a single integer status, defaulting to zero until assigned.
 */
package com.ym.library.module

class GuideEntity {

    /**
     * status : 0
     */
    var status: Int = 0

}
