/*
 * Static null checks that throw at once instead of letting a missing value fail later; each check
 * that returns hands its argument back unchanged so it can wrap an expression.
 */
package app.injection.internal;

/**
 * Simple static checks for runtime conditions.
 *
 */
public final class Preconditions {
    /**
     * Throws IllegalStateException naming the type, for example "java.lang.String must be set" for
     * a null String.
     */
    public static <T> void checkSet(T instance, Class<T> type) {
        if (instance ==null)
            throw new IllegalStateException(type.getCanonicalName()+" must be set");
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkComponentReturn(T object) {
        if (object == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        return object;
    }

    public static <T> T checkProvidesReturn(T object) {
        if (object == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return object;
    }
}
