/*
 * Builds one event map per snapshot with the byte counts, and adds the error's message only when
 * an error is given.
 */
package storagetasks;

import com.google.firebase.storage.t_2;

import java.util.HashMap;

/** Turns a transfer's snapshots into event maps. */
public final class TaskEventHandler {
    public final TransferTask task;

    public TaskEventHandler(TransferTask task) {
        this.task = task;
    }

    public HashMap toEventMap(t_2 snapshot, Exception error) {
        HashMap<String, Object> event = new HashMap<>();
        // Boxed as Long; t_2(5, 10) gives bytesTransferred 5 and totalBytes 10.
        event.put("bytesTransferred", snapshot.bytesTransferred);
        event.put("totalBytes", snapshot.totalBytes);
        if (error != null) {
            event.put("error", error.getMessage());
        }
        return event;
    }
}
