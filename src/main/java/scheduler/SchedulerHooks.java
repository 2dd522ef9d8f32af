/*
 * Routes creation and wrapping of r_2 values through optional handlers held in two volatile
 * fields. initScheduler calls the supplier directly or hands it to the init handler.
 * decorateScheduler passes an r_2 through the schedule handler when one is set. Both reject null
 * input.
 */
package scheduler;

import gf.r_2;

import java.util.concurrent.Callable;

import kf.b_2;

import mf.e_2;

public final class SchedulerHooks {
    private static volatile e_2<r_2, r_2> onSchedulerHandler;
    private static volatile e_2<Callable<r_2>, r_2> onInitHandler;

    static <T, R> R applyUnchecked(e_2<T, R> handler, T value) {
        try {
            return handler.apply(value);
        } catch (Throwable e) {
            throw b_2.a(e);
        }
    }

    static r_2 applyInitHandler(e_2<Callable<r_2>, r_2> onInit, Callable<r_2> supplier) {
        r_2 scheduler = applyUnchecked(onInit, supplier);
        if (scheduler != null) {
            return scheduler;
        }
        throw new NullPointerException("Scheduler Callable returned null");
    }

    static r_2 callScheduler(Callable<r_2> supplier) {
        try {
            r_2 scheduler = supplier.call();
            if (scheduler != null) {
                return scheduler;
            }
            // This exception is thrown inside the try, so it too goes through b_2.a.
            throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable e) {
            throw b_2.a(e);
        }
    }

    public static r_2 initScheduler(Callable<r_2> supplier) {
        if (supplier == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local so that the null check and the call use the
        // same handler.
        e_2<Callable<r_2>, r_2> onInit = onInitHandler;
        if (onInit == null) {
            return callScheduler(supplier);
        }
        return applyInitHandler(onInit, supplier);
    }

    public static r_2 decorateScheduler(r_2 defaultScheduler) {
        if (defaultScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e_2 onSchedule = onSchedulerHandler;
        if (onSchedule == null) {
            return defaultScheduler;
        }
        return (r_2) applyUnchecked(onSchedule, defaultScheduler);
    }
}
