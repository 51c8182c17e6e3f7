// Stand-in for Coral ("shanhu", tz) SDK (ad error): code and description handed to onAdFailed.
package com.tz.sdk.core.ad;

public class ADError {
    private final int code;
    private final String description;

    public ADError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ADError{code=" + code + ", description=" + description + "}";
    }
}
