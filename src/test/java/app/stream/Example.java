/*
 * Runs the whole program once under Robolectric and prints each result, with the Android log
 * echoed to standard output. Each of the six event streams is opened, fed a broadcast, queued
 * items or a database client, and then cancelled. After that it drives the transfer handlers,
 * extractor lookup, player tracks, the two encoders, the component factories and Task
 * continuations through Dispatcher kinds.
 */
package app.stream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.media3.exoplayer.PlayerEngine;
import channel.EventOutput;
import com.google.android.gms.tasks.*;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.t_2;
import components.DependencyContainer;
import events.ClientEvent;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import pairs.ValuePair;
import playback.*;
import reports.Report;
import results.TaskResult;
import storagetasks.*;
import tracks.TrackGroupInfo;
import versions.*;

/** The start: plays the event channel's and the libraries' part, and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Echoes UsageLogger and the other log lines into the printed output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        for (int kind = 0; kind < 6; kind++) {
            String stream = "stream " + kind;
            // Kinds below 4 need the application to register their broadcast receivers; kinds 4
            // and 5 take only the kind.
            EventStreamHandler handler = kind < 4 ? new EventStreamHandler(app, kind) : new EventStreamHandler(kind);
            // Kind 4's context is its pending queue; the two queued maps print before the later
            // one.
            if (kind == 4) {
                ((List) handler.context).addAll(List.of(Map.of("queued", 1), Map.of("queued", 2)));
            } else if (kind == 5) {
                // Kind 5 gets a database object, and its snapshots-in-sync stream prints one null.
                handler.receiver = new FirebaseFirestore();
            }
            // The label is captured for each pass, so the output shows which stream sent each
            // event.
            handler.onListen(null, event -> show(stream, event));
            if (kind < 4) {
                String action = shadowOf(app).getRegisteredReceivers().get(0).intentFilter.getAction(0);
                // The extras of this broadcast become the printed map.
                app.sendBroadcast(new Intent(action).putExtra("latitude", 48.1).putExtra("kind", kind));
            } else if (kind == 4) {
                ((EventOutput) handler.receiver).send(Map.of("later", 3));
            }
            // Gives kind 5's queue thread time to add its listener before idle() delivers the
            // event it posts.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            // Unregisters this pass's receiver, so get(0) on the next pass finds the next kind's
            // receiver.
            handler.onCancel();
        }

        // A task that is not destroyed, so both handlers send their event.
        TaskEventHandler transfer = new TaskEventHandler(new TransferTask());
        // As in the tests, the output shows 512 of 2048 with taskState 1, then 1024 of 2048 with
        // taskState 0.
        new Dispatcher(16).a(new ProgressHandler(transfer, e -> show("progress", e)), new t_2(512, 2048));
        new Dispatcher(17).a(new PauseHandler(transfer, e -> show("paused", e)), new t_2(1024, 2048));

        new Dispatcher(0).accept(new PlayerEvent("player"));
        show("player event", "accepted");
        // Kind 28 gives the FLAC constructor and kind 0 the MIDI one, so this prints
        // FlacExtractor, MidiExtractor.
        show("extractors", new Dispatcher(2).apply(new Dispatcher(28).findConstructor().newInstance(0))
                + ", " + new Dispatcher(2).apply(new Dispatcher(0).findConstructor().newInstance()));
        show("tracks", new Dispatcher(3).apply(new PlayerEngine(new TrackList(List.of(new TrackGroupInfo("audio"))))));

        // Shows raw bytes: each string as a two-byte length and then its characters, so m1 takes
        // four bytes.
        show("client event", Arrays.toString((byte[]) new Dispatcher(15).apply(new ClientEvent("m1", "opened"))));
        // Kind 19 gives the second value, right.
        show("pair", new Dispatcher(19).apply(new ValuePair("left", "right")));
        Report report = new Report();
        report.fields.put("sdkVersion", "1.2");
        show("report", new String((byte[]) new Dispatcher(0).apply(report), "UTF-8"));

        DependencyContainer container = new DependencyContainer(new LibraryVersion("core", "21.0.0"));
        UserAgentProvider agent = (UserAgentProvider) new Dispatcher(12).create(container);
        // One version passes the type filter; the registry prints through Object's default
        // toString.
        show("user agent", agent.libraryVersions.size() + " version, " + agent.registry);
        // Every sessions factory gets the same one-component container.
        for (int kind = 22; kind <= 27; kind++) {
            show("component " + kind, new Dispatcher(kind).create(container));
        }

        // The same Task callbacks as in the test; idle() runs the main-thread callbacks before the
        // results are read.
        Tasks.forException(new IllegalStateException("upload failed")).addOnFailureListener(new Dispatcher(0));
        Task forbidden = Tasks.forResult(null).continueWith(new Dispatcher(13));
        Task success = Tasks.forResult(new TaskResult()).onSuccessTask(new Dispatcher(0));
        shadowOf(getMainLooper()).idle();
        // Prints 403 and null.
        show("then", forbidden.getResult() + ", " + success.getResult());
    }

    private static void show(String label, Object value) {
        System.out.println(label + ": " + value);
    }
}
