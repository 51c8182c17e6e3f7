/*
 * Immutable holder of an ad platform name with its app id and key, all nullable.
 */
package com.ym.library.module

data class AdIdConfig(
  val adPlatform: String?,
  val codeAppId: String?,
  val codeAppKey: String?
)
