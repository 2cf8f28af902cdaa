// Stand-in for a missing class of the consent SDK (consent.sdk.core.util): StringUtils
// isNullOrEmpty and sanitize, the calls consent.network makes.
package consent.sdk.core.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Makes a name safe as one path segment: path separators, ".." and characters outside
     * letters, digits, '.', '_' and '-' become '_'.
     */
    public static String sanitize(String name) {
        if (name == null) return "";
        String cleaned = name.replace("..", "_").replaceAll("[^A-Za-z0-9._-]", "_");
        return cleaned.isEmpty() ? "_" : cleaned;
    }
}
