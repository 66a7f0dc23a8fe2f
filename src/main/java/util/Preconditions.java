package util;

/** Argument and state checks: a failed check throws IllegalStateException with the given message. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void check(boolean condition) {
        check(condition, null);
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
