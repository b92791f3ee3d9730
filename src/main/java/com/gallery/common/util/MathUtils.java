package com.gallery.common.util;

/**
 * Small checks and arithmetic shared by the gallery. The checks throw at once: a false assertion is
 * an AssertionError, a false state an IllegalStateException, a false requirement an
 * IllegalArgumentException, a null a NullPointerException.
 */
public class MathUtils {

    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * -1, 0 or 1 as a is less than, equal to or greater than b.
     */
    public static int compare(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * 64-bit FNV-1a hash of the bytes.
     */
    public static long hash64(byte[] data) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : data) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    /**
     * Floor of the base-2 logarithm; values below 1 give 0. log2(1f) is 0, log2(5f) is 2, and
     * infinity (1 / scale before a view has a scale) gives 128.
     */
    public static int log2(float value) {
        return value < 1f ? 0 : Math.getExponent(value);
    }

    public static void swap(int[] array, int i, int j) {
        int temp = array[i];
        array[i] = array[j];
        array[j] = temp;
    }

    /**
     * True when the colour's alpha byte is 0xFF.
     */
    public static boolean isOpaque(int color) {
        return (color >>> 24) == 0xFF;
    }
}
