/*
 * Checks Dispatcher against the real types it is used with: storage transfer events, media
 * extractor lookup and naming, player tracks, encoders, component factories and Task
 * continuations. Each test builds a Dispatcher with a kind number and calls it through the
 * interface that test needs. The events list collects what the transfer handlers send, and
 * Robolectric supplies the main looper and the log that the assertions read.
 */
package app.stream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.media3.decoder.flac.FlacLibrary;
import androidx.media3.exoplayer.PlayerEngine;
import com.google.android.gms.tasks.*;
import com.google.firebase.storage.t_2;
import components.DependencyContainer;
import events.ClientEvent;
import extractors.MediaExtractor;
import java.io.*;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import pairs.ValuePair;
import playback.*;
import reports.Report;
import results.TaskResult;
import storagetasks.*;
import tracks.TrackGroupInfo;
import versions.*;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    /**
     * Collects sent events in order; JUnit makes a new test instance per method, so each test
     * starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Test
    public void progressAndPauseSendTheirStateAndWakeWaiters() throws Exception {
        TransferTask task = new TransferTask();
        TaskEventHandler handler = new TaskEventHandler(task);
        // Parked before the progress call; a notify that came before the wait began would be lost,
        // and the join would time out.
        Thread resumed = waiter(task.resumeLock);
        // Kind 16 is expected to send 5 of 10 with taskState 1 and to wake the resumeLock waiter.
        new Dispatcher(16).a(new ProgressHandler(handler, events::add), new t_2(5, 10));
        // Started only after the resume wake-up, so this thread waits on pauseLock alone and kind
        // 17 must notify it.
        Thread paused = waiter(task.pauseLock);
        new Dispatcher(17).a(new PauseHandler(handler, events::add), new t_2(6, 10));

        // The byte counts are Long because t_2 holds longs; taskState is an Integer, 1 after
        // progress and 0 after pause.
        assertEquals(List.of(Map.of("bytesTransferred", 5L, "totalBytes", 10L, "taskState", 1),
                Map.of("bytesTransferred", 6L, "totalBytes", 10L, "taskState", 0)), events);
        // Bounded joins: a lock that was never notified leaves its thread alive, and the assertion
        // fails instead of hanging.
        resumed.join(5000);
        paused.join(5000);
        assertFalse(resumed.isAlive() || paused.isAlive());
    }

    @Test
    public void destroyedTaskSendsAndWakesNothing() throws Exception {
        TransferTask task = new TransferTask();
        // Set before any call, so both kinds must neither send nor notify.
        task.destroyed = true;
        Thread waiter = waiter(task.resumeLock);
        TaskEventHandler handler = new TaskEventHandler(task);
        new Dispatcher(16).a(new ProgressHandler(handler, events::add), new t_2(5, 10));
        new Dispatcher(17).a(new PauseHandler(handler, events::add), new t_2(5, 10));
        // A thread still alive after 200 ms was never woken.
        waiter.join(200);
        assertTrue(waiter.isAlive() && events.isEmpty());
        // Ends the parked thread so it does not outlive the test.
        waiter.interrupt();
    }

    /**
     * Starts a thread parked in lock.wait() and returns only once it reports WAITING, so a notify
     * issued after this call cannot be missed; an interrupt ends the wait quietly.
     */
    private static Thread waiter(Object lock) throws InterruptedException {
        Thread thread = new Thread(() -> {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        });
        thread.start();
        while (thread.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        return thread;
    }

    @Test
    public void playerEventMustHaveASource() {
        // Kind 0, used as a consumer, accepts an event with a source and must throw
        // NullPointerException when the source is null.
        new Dispatcher(0).accept(new PlayerEvent("player"));
        assertThrows(NullPointerException.class, () -> new Dispatcher(0).accept(new PlayerEvent(null)));
    }

    @Test
    public void extractorsAreFoundAndNamedByTheOneThatWorks() throws Exception {
        // Kind 28 finds FlacExtractor's int constructor, and kind 2 gives the extractor's name,
        // here FlacExtractor; kind 0 finds MidiExtractor's no-argument one.
        assertEquals("FlacExtractor", new Dispatcher(2).apply(new Dispatcher(28).findConstructor().newInstance(0)));
        MediaExtractor midi = (MediaExtractor) new Dispatcher(0).findConstructor().newInstance();
        // An anonymous wrapper: naming must follow underlying(), so the result is MidiExtractor
        // and not the wrapper's own class.
        MediaExtractor wrapper = new MediaExtractor() {
            @Override
            public MediaExtractor underlying() {
                return midi;
            }
        };
        assertEquals("MidiExtractor", new Dispatcher(2).apply(wrapper));
        // With FLAC reported unavailable, kind 28 must return null; finally restores the static
        // flag so later tests see FLAC as available.
        FlacLibrary.available = false;
        try {
            assertNull(new Dispatcher(28).findConstructor());
        } finally {
            FlacLibrary.available = true;
        }
    }

    @Test
    public void currentTrackGroupsAreAnUnmodifiableList() {
        TrackList tracks = new TrackList(List.of(new TrackGroupInfo("audio"), new TrackGroupInfo("video")));
        // Kind 3 reads the player's current tracks and gives each group's object in order, as a
        // list that rejects add.
        List groups = (List) new Dispatcher(3).apply(new PlayerEngine(tracks));
        assertEquals(List.of("audio", "video"), groups);
        assertThrows(UnsupportedOperationException.class, () -> groups.add("text"));
    }

    @Test
    public void clientEventIsEncodedWithItsFields() throws Exception {
        // Kind 15 encodes to bytes; reading two UTF strings back in order must give the id and
        // then the event name.
        byte[] bytes = (byte[]) new Dispatcher(15).apply(new ClientEvent("m1", "opened"));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        assertEquals(List.of("m1", "opened"), List.of(in.readUTF(), in.readUTF()));
    }

    @Test
    public void pairGivesEachValue() {
        ValuePair pair = new ValuePair("a", 2);
        // Kinds 18 and 19 return the pair's first and second value.
        assertEquals(List.of("a", 2), List.of(new Dispatcher(18).apply(pair), new Dispatcher(19).apply(pair)));
    }

    @Test
    public void reportIsEncodedAsJson() throws Exception {
        Report report = new Report();
        report.fields.put("sdkVersion", "1.2");
        report.fields.put("platform", 4);
        // Kind 0, used as a transform, turns the report into UTF-8 JSON bytes; parsed back, 4 must
        // compare equal to the Integer 4.
        JSONObject json = new JSONObject(new String((byte[]) new Dispatcher(0).apply(report), "UTF-8"));
        assertEquals(List.of("1.2", 4), List.of(json.get("sdkVersion"), json.get("platform")));
    }

    @Test
    public void userAgentProvidersShareOneRegistry() {
        LibraryVersion core = new LibraryVersion("core", "21.0.0");
        // Mixes a LibraryVersion with a String; only the version may reach the provider.
        DependencyContainer container = new DependencyContainer(core, "not a version");
        UserAgentProvider first = (UserAgentProvider) new Dispatcher(12).create(container);
        UserAgentProvider second = (UserAgentProvider) new Dispatcher(12).create(new DependencyContainer());
        // The set must hold core alone; LibraryVersion has no equals, so this compares by
        // identity.
        assertEquals(Set.of(core), first.libraryVersions);
        // Providers built from different containers must hold the very same registry object.
        assertSame(first.registry, second.registry);
    }

    @Test
    public void sessionsComponentsComeFromSixFactories() {
        Set<Object> built = new HashSet<>();
        // Kinds 22 to 27 each build a component; six distinct results show that no two kinds
        // reached the same factory.
        for (int kind = 22; kind <= 27; kind++) {
            built.add(new Dispatcher(kind).create(new DependencyContainer()));
        }
        assertEquals(6, built.size());
    }

    @Test
    public void taskCallbacksRunThroughRealTasks() {
        // Real Play services Tasks; listeners and continuations added without an executor run on
        // the main thread, so idle() below must run before anything is read.
        Tasks.forException(new IllegalStateException("upload failed")).addOnFailureListener(new Dispatcher(0));
        Task forbidden = Tasks.forResult(null).continueWith(new Dispatcher(13));
        Task other = Tasks.forResult(null).continueWith(new Dispatcher(0));
        Task success = Tasks.forResult(new TaskResult()).onSuccessTask(new Dispatcher(0));
        shadowOf(getMainLooper()).idle();

        // The failure listener must log the exception's message under the tag c.
        assertEquals("upload failed", ShadowLog.getLogsForTag("c").get(0).msg);
        // Read after idle() has run both continuations: kind 13's yields 403 and kind 0's yields
        // -1.
        assertEquals(List.of(403, -1), List.of(forbidden.getResult(), other.getResult()));
        // onSuccessTask with kind 0 must complete successfully with a null result.
        assertTrue(success.isSuccessful());
        assertNull(success.getResult());
    }
}
