package util;

/**
 * String joining helpers that HangulUtils builds its results with.
 */
public final class InternalStackFrame {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
