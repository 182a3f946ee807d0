/*
 * Stand-in for Google Play services' CommonStatusCodes: the one code the SafetyNet stand-in fails
 * with and getStatusCodeString(int), which the reCAPTCHA failure handlers log.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int DEVELOPER_ERROR = 10;

    protected CommonStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        // Only DEVELOPER_ERROR gets its name; Play services also names its other codes, which read
        // as unknown here.
        return statusCode == DEVELOPER_ERROR ? "DEVELOPER_ERROR" : "unknown status code: " + statusCode;
    }
}
