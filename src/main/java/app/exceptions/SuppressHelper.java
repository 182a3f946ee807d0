/*
 * Attaches one throwable to another as suppressed, using Throwable's addSuppressed found once by
 * reflection, and supplies the default Random source. The nested ReflectCache holder scans
 * Throwable's public methods in its static initializer, which runs on first access, so the lookup
 * happens once and is shared by all instances. Subclasses override either method to choose a
 * direct call or a different random source by platform level.
 */
package app.exceptions;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;


import kotlin.collections.ArraysKt;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

/**
 * Base helper for attaching suppressed exceptions. Subclasses may replace addSuppressed and
 * defaultPlatformRandom with a direct call or another random source.
 */
public abstract class SuppressHelper {

    /**
     * Holds the looked-up Methods. A field is null when no matching public method exists, so
     * callers must check for that.
     */
    private static final class ReflectCache {
        public static final ReflectCache instance = new ReflectCache();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            Method addSuppressed = null;
            for (Method method : methods) {
                if (!Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    continue;
                }
                Class[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only an overload whose first parameter is Throwable is taken, and the loop stops
                // at the first match.
                if (Intrinsics.areEqual(ArraysKt.first(parameterTypes), Throwable.class)) {
                    addSuppressed = method;
                    break;
                }
            }
            addSuppressedMethod = addSuppressed;
            Method getSuppressed = null;
            for (Method method : methods) {
                if (!Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    continue;
                }
                getSuppressed = method;
                break;
            }
            getSuppressedMethod = getSuppressed;
        }

        private ReflectCache() {
        }
    }

    public Random defaultPlatformRandom() {
        return new FallbackThreadLocalRandom();
    }

    /**
     * Does nothing when the method was not found. Any failure is rethrown unchanged without
     * wrapping, including the null-argument check and the InvocationTargetException from invoke.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressHelper.ReflectCache.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
