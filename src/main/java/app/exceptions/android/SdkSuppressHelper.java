/*
 * Picks how to attach suppressed exceptions from the Android API level: a direct
 * Throwable.addSuppressed call at level 19 or above, or else the reflective path inherited from
 * SuppressHelper.
 */
package app.exceptions.android;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;


import app.exceptions.SuppressHelper;

public abstract class SdkSuppressHelper
extends SuppressHelper {

    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();
        public static final Integer sdkInt;

        static {
            Integer num;
            try {
                Class<?> cls = Class.forName("android.os.Build$VERSION");
                Field field = cls.getField("SDK_INT");
                Object object = field.get(null);
                if (!(object instanceof Integer)) {
                    object = null;
                }
                num = (Integer)object;
            }
            catch (Throwable throwable) {
                num = null;
            }
            // SDK_INT is read reflectively, so on a JVM without android.os.Build the class lookup
            // throws and the level stays null. A non-Integer or non-positive value also becomes
            // null.
            sdkInt = num != null && num > 0 ? num : null;
        }

        private SdkVersion() {
        }
    }

    private final boolean isAtLeast(int apiLevel) {
        Integer sdkInt = SdkVersion.sdkInt;
        // A null level means unknown and is treated as high enough, so the direct call is used.
        return sdkInt == null || sdkInt >= apiLevel;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (this.isAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
