package com.ym.library.module

/**
 * A page_status event: the launch session, the page and what happened to it (onResume/onPause).
 */
class ReportEntity(var sessionId: String, var page: String, var event: String)
