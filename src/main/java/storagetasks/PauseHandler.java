/*
 * Binds a TaskEventHandler to the output that receives its events; both are fixed at construction.
 */
package storagetasks;

import channel.EventOutput;

public final class PauseHandler {
    public final TaskEventHandler handler;
    public final EventOutput sink;

    public PauseHandler(TaskEventHandler handler, EventOutput sink) {
        this.handler = handler;
        this.sink = sink;
    }
}
