/*
 * Chooses the default Random by Android API level, returning a PlatformThreadLocalRandom at level
 * 34 or above and the base FallbackThreadLocalRandom otherwise, while addSuppressed comes
 * unchanged from SdkSuppressHelper. It keeps its own copy of the SDK_INT lookup, since the
 * parent's holder and isAtLeast are private.
 */
package app.exceptions.api34;

import java.lang.reflect.Field;

import kotlin.random.Random;
import kotlin.random.jdk8.PlatformThreadLocalRandom;

import app.exceptions.android.SdkSuppressHelper;

public class Api34SuppressHelper
extends SdkSuppressHelper {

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
            // Null when android.os.Build is absent, the field is not an Integer, or the value is
            // zero or below.
            sdkInt = num != null && num > 0 ? num : null;
        }

        private SdkVersion() {
        }
    }

    private final boolean isAtLeast(int apiLevel) {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown version counts as at least apiLevel, so the API 34 random is returned.
        return sdkInt == null || sdkInt >= apiLevel;
    }

    @Override
    public Random defaultPlatformRandom() {
        if (this.isAtLeast(34)) {
            return new PlatformThreadLocalRandom();
        }
        return super.defaultPlatformRandom();
    }
}
