/*
 * Wraps one single-thread executor, so enqueued tasks run one after another in FIFO order and
 * never at the same time.
 */
package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the client's tasks one at a time, in the order given, on a thread of its own. */
public final class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable task) {
        executor.execute(task);
    }
}
