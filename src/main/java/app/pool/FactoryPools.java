package app.pool;

import android.util.Log;

import androidx.core.util.Pools;
import androidx.core.util.g_2;

import java.util.ArrayList;
import java.util.List;

import app.pool.c_2;

/**
 * Wraps plain pools so that acquire creates an object when the pool is empty and release runs a
 * resetter before the object goes back.
 */
public final class FactoryPools {
    /**
     * One shared no-op resetter. It keeps no state, so a single instance can be cast to any
     * element type.
     */
    private static final FactoryPools.Resetter<Object> EMPTY_RESETTER = new FactoryPools.Resetter<Object>() {
        public void reset(Object object) {
        }
    };

    private static <T extends FactoryPools.Poolable> Pools.Pool<T> withDefaultResetter(Pools.Pool<T> pool, FactoryPools.Factory<T> factory) {
        return wrapPool(pool, factory, emptyResetter());
    }

    private static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
        return new FactoryPools.FactoryPool<>(pool, factory, resetter);
    }

    private static <T> FactoryPools.Resetter<T> emptyResetter() {
        // This unchecked cast is sound only because reset ignores its argument.
        return (FactoryPools.Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Returns a pool that keeps at most the given number of objects and uses the given factory to
     * create new objects as necessary.
     *
     * @param maxSize The maximum number of pooled objects.
     * @param factory The factory.
     * @param <T>     The type of object to store in the pool.
     */
    public static <T extends FactoryPools.Poolable> Pools.Pool<T> simplePool(int maxSize, FactoryPools.Factory<T> factory) {
        return withDefaultResetter(new g_2<>(maxSize), factory);
    }

    /**
     * Returns a pool that keeps at most 20 lists; lists are cleared when released.
     *
     * @param <T> The type of object in the Lists returned by the pool.
     */
    public static <T> Pools.Pool<List<T>> defaultListPool() {
        return listPool(20);
    }

    /**
     * Returns a pool that keeps at most the given count of lists; lists are cleared when released.
     *
     * @param <T> The type of object in the Lists returned by the pool.
     */
    public static <T> Pools.Pool<List<T>> listPool(final int count) {
        return wrapPool(
                new g_2<List<T>>(count),
                new FactoryPools.Factory<List<T>>() {
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new FactoryPools.Resetter<List<T>>() {
                    public void reset(List<T> object) {
                        // Lists are cleared on release, so an acquired list is always empty,
                        // whether it is new or reused.
                        object.clear();
                    }
                });
    }

    /**
     * An interface for pooled objects whose recycled state is tracked by the pool.
     */
    public interface Poolable {
        /**
         * Returns the state verifier associated with the implementing object.
         */
        c_2 getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface Factory<T> {
        T create();
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        private final FactoryPools.Factory<T> factory;
        private final FactoryPools.Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        FactoryPool(Pools.Pool<T> pool, FactoryPools.Factory<T> factory, FactoryPools.Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = this.pool.acquire();
            // A null from the inner pool means it had nothing to give. create() must not return
            // null, or getClass() throws when verbose logging is on.
            if (result == null) {
                result = this.factory.create();
                // Level 2 is Log.VERBOSE. The check skips building the message string when verbose
                // logging is off.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            // Only Poolable objects carry a state verifier. Other types, such as pooled lists,
            // skip this step.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateVerifier().b(false);
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            // The verifier is updated before reset, and both happen even if the inner pool then
            // refuses the instance.
            if (instance instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) instance).getStateVerifier().b(true);
            }

            // Reset runs before the instance re-enters the inner pool, so no caller can acquire it
            // before it is reset.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }
}
