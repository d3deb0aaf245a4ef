/*
 * Keeps a listener and its client so the listener can be taken out later.
 */
package listeners;

import core.AsyncListener;
import core.ClientCore;

/** A snapshots-in-sync listener's registration: remove mutes it and takes it out of the client. */
public final class SyncRegistration {
    private final AsyncListener listener;
    private final ClientCore client;

    public SyncRegistration(AsyncListener listener, ClientCore client) {
        this.listener = listener;
        this.client = client;
    }

    public void remove() {
        // Muting first drops events already posted to the executor; a second remove changes
        // nothing more.
        listener.mute();
        client.syncListeners.remove(listener);
    }
}
