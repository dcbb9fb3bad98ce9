// Replacement for the app's frame library (lib.frame), which no registry serves: written from its callers here.
package lib.frame.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
