package com.ym.modulecommon.module;

/**
 * A page status report ("onResume" / "onPause") of one page in one app session, sent as JSON.
 */
public class ReportEntity {
    public String sessionId;
    public String pageName;
    public String status;

    public ReportEntity(String sessionId, String pageName, String status) {
        this.sessionId = sessionId;
        this.pageName = pageName;
        this.status = status;
    }
}
