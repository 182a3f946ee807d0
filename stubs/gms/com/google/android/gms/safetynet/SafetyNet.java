/*
 * Stand-in for Google Play services' SafetyNet entry point (reCAPTCHA), which Robolectric cannot
 * run. Only what the app calls: SafetyNet.getClient(activity or context).
 */
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    /**
     * The context is ignored and no Play services check is made.
     */
    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
