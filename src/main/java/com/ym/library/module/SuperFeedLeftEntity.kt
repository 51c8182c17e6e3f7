/*
 * Wraps a single integer count, defaulting to zero until set.
 */
package com.ym.library.module

class SuperFeedLeftEntity {
    var superFeedLeft: Int = 0
}
