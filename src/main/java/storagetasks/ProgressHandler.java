/*
 * Binds a TaskEventHandler to the output that receives its events; both are fixed at construction.
 */
package storagetasks;

import channel.EventOutput;

public final class ProgressHandler {
    public final TaskEventHandler handler;
    public final EventOutput sink;

    public ProgressHandler(TaskEventHandler handler, EventOutput sink) {
        this.handler = handler;
        this.sink = sink;
    }
}
