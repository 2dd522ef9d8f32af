package app.injection.internal;

import inject.Provider;

@SuppressWarnings("unchecked")
public final class DoubleCheckProvider<T> implements Provider<T> {

  /**
   * Sentinel distinct from any provided value, so a provider that returns null still counts as
   * initialized and is never called twice.
   */
  private static final Object UNINITIALIZED = new Object();

  /** Establishes a happens-before edge between the initial instance load and reading the field. */
  private volatile Object instance = UNINITIALIZED;
  /**
   * Cleared after the first successful get(); reading it after that would throw a
   * NullPointerException.
   */
  private volatile Provider<T> provider;

  private DoubleCheckProvider(Provider<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a {@link Provider} that caches the value from the given delegate provider, using
   * double-checked locking for lazy initialization.
   */
  public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
    // A null delegate fails here, when the provider is created, instead of at the first get().
    Preconditions.requireNonNull(delegate);
    // Wrapping twice would only add a second lock and cache around the same value.
    if (delegate instanceof DoubleCheckProvider) {
      // Already caching, so it is returned as it is.
      return delegate;
    }
    return new DoubleCheckProvider<T>(delegate);
  }

  /** Checks for circular singleton provider calls. */
  private static Object checkCircularity(Object currentInstance, Object newInstance) {
    // A value already present while still inside the locked block can only come from a recursive
    // get() on the same thread, since the lock is reentrant.
    boolean isCircularProvider = currentInstance != UNINITIALIZED;
    // A recursive call that yields the same instance is accepted; only a different instance is an
    // error.
    if (isCircularProvider && currentInstance != newInstance) {
      throw new IllegalStateException("Scoped provider was invoked recursively returning "
          + "different results: " + currentInstance + " & " + newInstance + ". This is likely "
          + "due to a circular dependency.");
    }
    return newInstance;
  }

  @Override
  public T get() {
    // Single volatile read on the fast path; once initialized, callers never take the lock.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock because another thread may have finished initialization while
        // this one waited.
        result = instance;
        if (result == UNINITIALIZED) {
          // Runs while holding the lock, so a slow delegate blocks every other first caller of
          // this provider.
          result = provider.get();
          // Fails if a recursive call already stored a different value.
          instance = checkCircularity(instance, result);
          // null out the reference to the provider. We are never going to need it again, so we can
          // make it eligible for GC.
          provider = null;
        }
      }
    }
    // Unchecked cast; instance only ever holds values from a Provider<T>.
    return (T) result;
  }
}
