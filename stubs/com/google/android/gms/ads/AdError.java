// Stand-in for the Google Mobile Ads SDK's AdError (com.google.android.gms.ads, v20+ API), which is
// not served here: only the members the app calls.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }
}
