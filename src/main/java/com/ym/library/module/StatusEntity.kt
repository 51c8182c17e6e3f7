package com.ym.library.module

/**
 * Answer of the ad-video reports: cd is the cool-down in seconds before the next reward video.
 */
class StatusEntity {
    var cd: Int? = 0
}
