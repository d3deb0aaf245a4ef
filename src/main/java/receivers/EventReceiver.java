/*
 * Turns each broadcast into a fresh map of all the intent's extras, key for key, and sends it to
 * the sink; an intent without extras sends an empty map.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import channel.EventOutput;

import java.util.HashMap;
import java.util.Map;

/** Kinds 1-4, one body: each broadcast becomes one event on the sink, a map of the intent's extras. */
public final class EventReceiver extends BroadcastReceiver {
    public final EventOutput sink;
    public final int kind;

    public EventReceiver(EventOutput sink, int kind) {
        this.sink = sink;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, Object> event = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Example: extras latitude 48.1 and source gps send {latitude=48.1, source=gps}.
                event.put(key, extras.get(key));
            }
        }
        sink.send(event);
    }
}
