/*
 * Creates one ClientCore lazily, and writes a ClientEvent to a caller's stream as two
 * length-prefixed modified UTF-8 strings, the message id and then the event name.
 */
package common;

import core.ClientCore;

import events.ClientEvent;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Holds the database's client, made on first use, and encodes messaging client events. */
public final class ClientProvider {
    public ClientCore client;

    /**
     * Synchronized, so first calls made at the same time still create one client; later calls keep
     * it.
     */
    public synchronized void ensureConfigured() {
        if (client == null) {
            client = new ClientCore();
        }
    }

    // Each field is written with its length first, so the fields stay apart.
    public void encode(OutputStream stream, ClientEvent event) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeUTF(event.messageId);
        out.writeUTF(event.event);
        // Flushes but does not close, so the caller's stream stays open.
        out.flush();
    }
}
