/*
 * Holds a static process-wide boolean, false by default, that SplashScreen reads to choose the
 * captcha step.
 */
package com.weldenia.estamp.util;

public final class AppFlag {
    private static boolean flag;
    public static final AppFlag INSTANCE = new AppFlag();

    private AppFlag() {
    }

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        AppFlag.flag = flag;
    }
}
