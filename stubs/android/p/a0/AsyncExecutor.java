// Stand-in for the push SDK's background executor (shrunk p.a0, not served): one worker thread, tasks in order.
package p.a0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "brimevio-worker");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncExecutor() {
    }

    public static void execute(Runnable task) {
        WORKER.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                app.utils.logging.Logging.logger.error("Brimevio", "Task failed", e);
            }
        });
    }
}
