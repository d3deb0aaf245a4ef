/*
 * A queue task that adds the listener to the client; on the client's TaskQueue, the add and its
 * immediate first event happen on the queue thread, in order with other tasks.
 */
package tasks;

import core.AsyncListener;
import core.ClientCore;

/** A task for the client's queue. Kind 10, the one used here, adds a snapshots-in-sync listener. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    private final ClientCore client;
    private final AsyncListener listener;

    public TaskRunnable(int kind, ClientCore client, AsyncListener listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.addSyncListener(listener);
    }
}
