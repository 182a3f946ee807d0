/*
 * Static helpers for sorted primitive arrays and allocation sizing: binary searches over a prefix
 * of int and long arrays, an equality check that accepts nulls, and size rounding.
 */
package collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtils {
    /**
     * Searches indices 0 to size-1, which must be sorted ascending, and returns the match index or
     * ~insertionPoint. For example, 5 in [1,3,7] ends with lo=2 and returns -3. With duplicates,
     * any matching index may come back.
     */
    public static final int binarySearch(int[] array, int size, int value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo+hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }

        return ~lo;  // value not present

    }

    public static final int binarySearch(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }

        return ~lo;  // value not present

    }

    public static final boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Returns the first 2^i-12 for i from 4 to 31 that fits need. Need 20 gives 32-12=20, and need
     * 21 gives 64-12=52.
     */
    public static final int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            int size = (1 << i) - 12;
            if (need <= size) {
                return size;
            }
        }
        return need;
    }

    /**
     * Works through byte sizes: 3 longs are 24 bytes, which rounds up to 52, and 52/8 gives 6
     * longs.
     */
    public static final int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }

    public static final int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * Shared zero-length arrays, which have no elements to change.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];


}
