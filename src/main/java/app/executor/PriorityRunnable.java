package app.executor;

final class PriorityRunnable implements Runnable {
    private final Runnable runnable;

    // The priority argument is not used; run() always sets priority 0.
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Priority is set inside run because setThreadPriority(int) applies to the calling thread.
        android.os.Process.setThreadPriority(0);
        this.runnable.run();
    }
}
