/*
 * Wraps a ListenerWrapper so that each event is handed to the executor and delivered later on that
 * executor's thread.
 */
package core;

import java.util.concurrent.Executor;

import listeners.ListenerWrapper;

/** Delivers each event to the wrapped listener on the executor, until it is muted. */
public final class AsyncListener {
    private final Executor executor;
    private final ListenerWrapper listener;
    private volatile boolean muted;

    public AsyncListener(Executor executor, ListenerWrapper listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onEvent(Object value) {
        executor.execute(() -> {
            // Checked when the task runs, not when it is queued, so events posted before mute()
            // but not yet run are dropped.
            if (!muted) {
                listener.onEvent(value);
            }
        });
    }

    public void mute() {
        muted = true;
    }
}
