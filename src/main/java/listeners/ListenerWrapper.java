/*
 * Adapts a no-argument callback to an event listener: each onEvent ignores its value and runs the
 * callback once.
 */
package listeners;

import com.google.firebase.messaging.D_2;

/** The listener that runs the callback on each event. */
public final class ListenerWrapper {
    private final D_2 callback;

    public ListenerWrapper(D_2 callback) {
        this.callback = callback;
    }

    public void onEvent(Object value) {
        callback.run();
    }
}
