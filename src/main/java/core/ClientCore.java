/*
 * Shared state of one database client: a single-thread TaskQueue, the sync listeners and a
 * terminated flag, which ensureActive turns into an IllegalStateException.
 */
package core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The database client: runs its tasks on its queue and holds its snapshots-in-sync listeners. */
public final class ClientCore {
    public final TaskQueue queue = new TaskQueue();
    public final List<AsyncListener> syncListeners = new CopyOnWriteArrayList<>();
    public volatile boolean terminated;

    public void ensureActive() {
        if (terminated) {
            throw new IllegalStateException("The client has already been terminated");
        }
    }

    // The client is in sync when a listener is added, so the listener is raised at once.
    public void addSyncListener(AsyncListener listener) {
        syncListeners.add(listener);
        // Goes through the listener's executor, so this returns before the callback runs.
        listener.onEvent(null);
    }
}
