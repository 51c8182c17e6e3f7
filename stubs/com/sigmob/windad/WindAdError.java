// Stand-in for Sigmob SDK (ad error): code and message passed to the failure callbacks.
package com.sigmob.windad;

public class WindAdError {
    /** Code used by the stand-ins for a request without a placement id. */
    public static final int ERROR_PLACEMENT_EMPTY = 600100;
    /** Code used by the stand-ins for show() without a ready ad. */
    public static final int ERROR_NOT_READY = 600101;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "WindAdError{" + errorCode + ", " + message + "}";
    }
}
