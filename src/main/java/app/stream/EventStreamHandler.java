/*
 * Bridges platform events to an event sink, with behavior chosen by kind. Kinds 0 to 3 register,
 * in onListen, a broadcast receiver for one intent action that forwards to the sink, unregister it
 * in onCancel, and log both calls through UsageLogger. Kind 4 holds event maps in a list until a
 * sink is attached, then flushes them and keeps the sink. Kind 5 queues a Firestore
 * snapshots-in-sync listener on the client and removes it on cancel. The two fields hold different
 * things per kind, and onCancel relies on what onListen stored.
 */
package app.stream;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import channel.EventOutput;
import channel.StreamListener;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.D_2;

import common.ClientProvider;

import core.AsyncListener;
import core.ClientCore;

import executors.CallbackExecutors;

import java.util.ArrayList;
import java.util.Map;

import listeners.ListenerWrapper;
import listeners.SyncRegistration;

import logging.UsageLogger;

import receivers.EventReceiver;

import tasks.TaskRunnable;

/**
 * Generic stream handler subscribing and unsubscribing to platform events.
 */
public final class EventStreamHandler implements StreamListener {
    // Kinds 0-3: the context; kind 4: the queue of pending events;
    // kind 5: the snapshots-in-sync registration, once listening.
    public Object context;
    // Kinds 0-3: the current event receiver; kind 4: the event sink;
    // kind 5: the Firestore instance.
    public Object receiver;
    /**
     * Fixed at construction; it picks the branch in both onListen and onCancel and decides what
     * the two fields hold.
     */
    public final int kind;

    public EventStreamHandler(int kind) {
        this.kind = kind;
        // Every kind except 5 starts with an empty queue in context; kind 5 leaves both fields
        // null, so receiver must be set to the Firestore instance before onListen.
        switch (kind) {
            case 5:
                break;
            default:
                this.context = new ArrayList<Map>();
        }
    }

    /**
     * Used for kinds 0 to 3, whose branches cast context to Context.
     */
    public EventStreamHandler(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    private void registerAppReceiver(EventReceiver eventReceiver, IntentFilter filter) {
        // On API 33 and newer the receiver is registered as not exported, so other apps cannot
        // send to it; older versions lack that flag and use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ((Context) context).registerReceiver(eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ((Context) context).registerReceiver(eventReceiver, filter);
        }
    }

    @Override
    public void onListen(Object arguments, EventOutput eventSink) {
        switch (kind) {
            case 0:
                final EventReceiver conversionReceiver = new EventReceiver(eventSink, 1);
                // The receiver is kept so onCancel can unregister this same instance; kinds 0 to 3
                // pass tags 1 to 4 in order to EventReceiver.
                this.receiver = conversionReceiver;

                String conversionAction = "com.huawei.hms.flutter.location.ACTION_PROCESS_CONVERSION";
                IntentFilter conversionIntentFilter = new IntentFilter(conversionAction);
                registerAppReceiver(conversionReceiver, conversionIntentFilter);

                // Logging runs only after registration returns, so a registration error skips it.
                UsageLogger.getInstance((Context) context).logMethod("ActivityConversionStreamHandler.onListen");
                break;
            case 1:
                final EventReceiver identificationReceiver = new EventReceiver(eventSink, 2);
                receiver = identificationReceiver;

                String identificationAction = "com.huawei.hms.flutter.location.ACTION_PROCESS_IDENTIFICATION";
                IntentFilter identificationIntentFilter = new IntentFilter(identificationAction);
                registerAppReceiver(identificationReceiver, identificationIntentFilter);

                UsageLogger.getInstance((Context) context).logMethod("ActivityIdentificationStreamHandler.onListen");
                break;
            case 2:
                final EventReceiver fusedLocationReceiver = new EventReceiver(eventSink, 3);
                receiver = fusedLocationReceiver;

                String locationAction = "com.huawei.hms.flutter.location.ACTION_PROCESS_LOCATION";
                IntentFilter locationIntentFilter = new IntentFilter(locationAction);
                registerAppReceiver(fusedLocationReceiver, locationIntentFilter);

                UsageLogger.getInstance((Context) context).logMethod("FusedLocationStreamHandler.onListen");
                break;
            case 3:
                final EventReceiver geofencingReceiver = new EventReceiver(eventSink, 4);
                receiver = geofencingReceiver;

                String geofencingAction = "com.huawei.hms.flutter.location.ACTION_PROCESS_GEOFENCE";
                IntentFilter geofencingIntentFilter = new IntentFilter(geofencingAction);
                registerAppReceiver(geofencingReceiver, geofencingIntentFilter);

                UsageLogger.getInstance((Context) context).logMethod("GeofenceStreamHandler.onListen");
                break;
            case 4:
                // Deliver the events queued so far, then keep the sink for later events.
                @SuppressWarnings("unchecked")
                ArrayList<Map<String, Integer>> eventsQueue = (ArrayList<Map<String, Integer>>) context;
                for (Map<String, Integer> event : eventsQueue) {
                    eventSink.send(event);
                }
                // Clearing after the flush keeps these events from being sent again if onListen
                // runs once more.
                eventsQueue.clear();
                // From here the stored sink stands for a live listener; onCancel sets it back to
                // null.
                receiver = eventSink;
                break;
            default:
                // Kind 5 needs receiver to already hold the FirebaseFirestore instance; the sink
                // and tag 14 are given to D_2.
                D_2 syncCallback = new D_2(eventSink, 14);
                FirebaseFirestore firestore = (FirebaseFirestore) receiver;
                ListenerWrapper eventListener = new ListenerWrapper(syncCallback);
                AsyncListener asyncListener = new AsyncListener(CallbackExecutors.DEFAULT, eventListener);
                ClientProvider clientProvider = firestore.k;
                SyncRegistration registration;
                // Holding the provider's lock makes configuration, the active check and the
                // enqueue one step, so the client cannot change between them.
                synchronized (clientProvider) {
                    clientProvider.ensureConfigured();

                    ClientCore client = clientProvider.client;
                    client.ensureActive();
                    TaskRunnable task = new TaskRunnable(10, client, asyncListener);

                    client.queue.enqueue(task);
                    // The registration's `remove` method unregisters the listener.
                    registration = new SyncRegistration(asyncListener, client);
                }
                // Storing the registration lets onCancel remove exactly this listener.
                context = registration;
        }
    }

    @Override
    public void onCancel() {
        switch (kind) {
            // Unregisters the receiver saved by onListen, so onCancel must follow a matching
            // onListen for this kind; the reference is then dropped.
            case 0:
                ((Context) context).unregisterReceiver((EventReceiver) receiver);
                receiver = null;

                UsageLogger.getInstance((Context) context).logMethod("ActivityConversionStreamHandler.onCancel");
                break;
            case 1:
                ((Context) context).unregisterReceiver((EventReceiver) receiver);
                receiver = null;

                UsageLogger.getInstance((Context) context).logMethod("ActivityIdentificationStreamHandler.onCancel");
                break;
            case 2:
                ((Context) context).unregisterReceiver((EventReceiver) receiver);
                receiver = null;

                UsageLogger.getInstance((Context) context).logMethod("FusedLocationStreamHandler.onCancel");
                break;
            case 3:
                ((Context) context).unregisterReceiver((EventReceiver) receiver);
                receiver = null;

                UsageLogger.getInstance((Context) context).logMethod("GeofenceStreamHandler.onCancel");
                break;
            case 4:
                // Only the sink is dropped; the queue in context stays as it is.
                receiver = null;
                break;
            default:
                SyncRegistration registration = (SyncRegistration) context;
                // A null registration, from no earlier onListen or an earlier cancel, makes this a
                // no-op; setting it to null after remove keeps a second cancel from removing
                // again.
                if (registration != null) {
                    registration.remove();
                    context = null;
                }
        }
    }
}
