package tasks;

import core.AsyncListener;
import core.ClientCore;

/** A task for the client's queue. Kind 10, the one used here, adds a snapshots-in-sync listener. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    private final Object client;
    private final Object listener;

    public TaskRunnable(int kind, Object client, Object listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        ((ClientCore) client).addSyncListener((AsyncListener) listener);
    }
}
