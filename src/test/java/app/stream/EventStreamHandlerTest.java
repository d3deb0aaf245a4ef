/*
 * Runs EventStreamHandler through onListen and onCancel for three groups of kinds: 0 to 3 register
 * broadcast receivers on the Robolectric application, 4 drains a pre-filled queue and then
 * forwards later events, and 5 adds a snapshots-in-sync listener to a database client. Each event
 * lands in events through sink, so assertions check both what arrived and that nothing arrives
 * after cancelling.
 */
package app.stream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import channel.EventOutput;
import com.google.firebase.firestore.FirebaseFirestore;
import core.ClientCore;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventStreamHandlerTest {
    private final List<Object> events = new ArrayList<>();
    private final EventOutput sink = events::add;

    @Test
    public void locationStreamsSendEachBroadcastUntilCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        String[] names = {"ActivityConversion", "ActivityIdentification", "FusedLocation", "Geofence"};
        // Each kind runs in turn on one application; onCancel must unregister, or get(0) below
        // would find an earlier kind's receiver.
        for (int kind = 0; kind < 4; kind++) {
            events.clear();
            EventStreamHandler handler = new EventStreamHandler(app, kind);
            handler.onListen(null, sink);
            // Reads the action the receiver was registered for, so the test needs no action string
            // per kind.
            String action = shadowOf(app).getRegisteredReceivers().get(0).intentFilter.getAction(0);
            Intent intent = new Intent(action).putExtra("latitude", 48.1).putExtra("source", "gps");
            app.sendBroadcast(intent);
            // Delivery is posted to the main looper; idle() delivers it before the cancel.
            shadowOf(getMainLooper()).idle();
            handler.onCancel();
            // A broadcast after onCancel must not reach the sink, so events holds exactly one map.
            app.sendBroadcast(intent);
            shadowOf(getMainLooper()).idle();

            assertEquals(List.of(Map.of("latitude", 48.1, "source", "gps")), events);
            // Both calls must be logged through UsageLogger under the kind's handler name.
            String log = ShadowLog.getLogsForTag("UsageLogger").toString();
            assertTrue(log.contains(names[kind] + "StreamHandler.onListen"));
            assertTrue(log.contains(names[kind] + "StreamHandler.onCancel"));
        }
    }

    @Test
    public void queuedStreamSendsQueuedEventsInOrderThenLaterOnes() {
        EventStreamHandler handler = new EventStreamHandler(4);
        // For kind 4, context is the pending queue; items added before onListen must be sent
        // first, in order.
        List<Map> queue = (List<Map>) handler.context;
        queue.addAll(List.of(Map.of("n", 1), Map.of("n", 2)));
        handler.onListen(null, sink);
        ((EventOutput) handler.receiver).send(Map.of("n", 3));

        assertEquals(List.of(Map.of("n", 1), Map.of("n", 2), Map.of("n", 3)), events);
        // Sent items leave the queue, and onCancel must set receiver to null.
        assertTrue(queue.isEmpty());
        handler.onCancel();
        assertNull(handler.receiver);
    }

    @Test
    public void snapshotsInSyncStreamSendsNullUntilCancelled() throws InterruptedException {
        FirebaseFirestore firestore = new FirebaseFirestore();
        EventStreamHandler handler = new EventStreamHandler(5);
        // Kind 5 is given its database object through receiver before onListen.
        handler.receiver = firestore;
        handler.onListen(null, sink);
        // Read after onListen, which must have configured the client; otherwise k.client is still
        // null.
        ClientCore client = firestore.k.client;
        // The add runs on the queue thread and posts the event to the main looper, so both must be
        // drained.
        drain(client);
        // Adding the listener raises it at once with a null value, so exactly one null arrives.
        assertEquals(Arrays.asList((Object) null), events);
        handler.onCancel();
        // A second onCancel must be harmless, and the listener list ends empty.
        handler.onCancel();
        assertTrue(client.syncListeners.isEmpty());

        // An event still on its way when the stream is cancelled is dropped.
        handler.onListen(null, sink);
        // Queued behind the add on the single queue thread, so the cancel mutes the listener
        // before the main looper runs the posted event; that event is then dropped and the count
        // stays at 1.
        client.queue.enqueue(handler::onCancel);
        drain(client);
        assertEquals(1, events.size());

        // Once the client is terminated, onListen must throw IllegalStateException.
        client.terminated = true;
        assertThrows(IllegalStateException.class, () -> handler.onListen(null, sink));
    }

    /**
     * Waits until every earlier queued task has run, since the queue runs tasks one at a time in
     * order, then idles the main looper to deliver what they posted.
     */
    private static void drain(ClientCore client) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        client.queue.enqueue(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(getMainLooper()).idle();
    }
}
