package com.ym.library.module;

/**
 * Result of a withdraw/exchange: status 1 = done; reason is the text shown to the user.
 */
public class ExchangeEntity {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
