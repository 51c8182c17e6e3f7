package com.ym.admodule.config

/**
 * Size (dp) an express / feed ad view is requested in.
 */
data class ZXADSizeConfig(var width: Int, var height: Int)
