/*
 * Bundles many small callbacks into one class whose behavior is chosen by the kind given to the
 * constructor: most methods switch on kind, and any kind a method does not list runs that method's
 * default branch. The branches report transfer-task state to an event sink, map values (extractor
 * names, track groups, pair halves), encode events and reports to bytes, find extractor
 * constructors by reflection, build components from a dependency container, and supply fixed task
 * results. Kind 3 builds a kind 5 instance to map each track group. Kind is final, so an instance
 * keeps one role for its lifetime.
 */
package app.stream;

import android.util.Log;

import channel.EventOutput;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.firebase.storage.A_2;
import com.google.firebase.storage.t_2;

import common.ClientProvider;

import components.DependencyContainer;

import consumers.ValueConsumer;

import events.ClientEvent;

import extractors.MediaExtractor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import lists.FrozenList;
import lists.ListTransforms;

import loading.ConstructorLookup;

import mapping.Mapper;

import pairs.ValuePair;

import playback.PlayerControl;
import playback.PlayerEvent;
import playback.TrackList;

import registration.Factory;

import reports.Report;

import results.TaskResult;

import sending.ReportSender;

import serialization.ReportJson;

import storagetasks.PauseHandler;
import storagetasks.ProgressHandler;
import storagetasks.TaskEventHandler;
import storagetasks.TransferTask;

import tracks.TrackGroupInfo;

import transforms.Transform;

import versions.LibraryVersion;
import versions.UserAgentProvider;
import versions.VersionRegistry;

public final class Dispatcher implements Continuation, ConstructorLookup, Mapper, Factory, ValueConsumer, Transform, A_2, SuccessContinuation, OnFailureListener {
    /**
     * Picks the branch each method runs; a value one method does not list falls to that method's
     * default, so one instance can act differently across methods.
     */
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    // Sends a running-state event and wakes up anyone waiting for the task to resume.
    private void reportRunning(Object listener, Object snapshot) {
        ProgressHandler progressHandler = (ProgressHandler) listener;
        t_2 taskSnapshot = (t_2) snapshot;
        TaskEventHandler handler = progressHandler.handler;
        EventOutput eventSink = progressHandler.sink;
        // Once the task is destroyed nothing is sent or notified, so callbacks arriving after
        // teardown are dropped.
        if (!handler.task.destroyed) {
            HashMap event = handler.toEventMap(taskSnapshot, null);
            // State 1 sets this event apart from the state 0 sent by the other branch of a.
            event.put("taskState", 1);
            eventSink.send(event);
            TransferTask task = handler.task;
            // notifyAll needs the lock's monitor held, otherwise it throws
            // IllegalMonitorStateException; it wakes every thread waiting on resumeLock, not just
            // one.
            synchronized (task.resumeLock) {
                task.resumeLock.notifyAll();
            }
        }
    }

    @Override
    public void a(Object listener, Object snapshot) {
        // Kind 16 expects a ProgressHandler and any other kind a PauseHandler, so the casts throw
        // ClassCastException when the listener does not match the kind.
        switch (this.kind) {
            case 16:
                reportRunning(listener, snapshot);
                return;
            default:
                PauseHandler pauseHandler = (PauseHandler) listener;
                t_2 taskSnapshot = (t_2) snapshot;
                TaskEventHandler handler = pauseHandler.handler;
                EventOutput eventSink = pauseHandler.sink;
                if (!handler.task.destroyed) {
                    HashMap event = handler.toEventMap(taskSnapshot, null);
                    event.put("taskState", 0);
                    eventSink.send(event);
                    TransferTask task = handler.task;
                    // Same pattern as reportRunning, but it wakes threads waiting on pauseLock
                    // instead of resumeLock.
                    synchronized (task.pauseLock) {
                        task.pauseLock.notifyAll();
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void accept(Object event) {
        // Throws NullPointerException when the event has no source; otherwise nothing else
        // happens.
        Objects.requireNonNull(((PlayerEvent) event).source);
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 2:
                return ((MediaExtractor) value).underlying().getClass().getSimpleName();
            case 3:
                TrackList trackList = ((PlayerControl) value).currentTracks();
                // Each group of the current track list goes through a kind 5 Dispatcher, which
                // returns its group field, and the results are copied into a FrozenList; for
                // example, three groups give a three-element list.
                return FrozenList.copyOf(ListTransforms.transform(trackList.groups, new Dispatcher(5)));
            case 5:
                return ((TrackGroupInfo) value).group;
            case 15:
                ClientEvent clientEvent = (ClientEvent) value;
                ClientProvider encoder = com.google.firebase.messaging.o_2.a;
                // This throws if the encoder is null, before any encoding starts.
                Objects.requireNonNull(encoder);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException is swallowed, so whatever bytes were written before the
                    // failure are returned, possibly an empty array.
                    encoder.encode(byteArrayOutputStream, clientEvent);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
            case 18:
                return ((ValuePair) value).first;
            case 19:
                return ((ValuePair) value).second;
            default:
                Report report = (Report) value;
                // Throws NullPointerException if ReportSender.TRANSFORM is unset; the report is
                // then encoded as a JSON string by ReportJson.ENCODER and turned into UTF-8 bytes.
                Objects.requireNonNull(ReportSender.TRANSFORM);
                return ReportJson.ENCODER.encode(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    public Constructor findConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor constructor = null;
        switch (this.kind) {
            case 28:
                // Class.forName throws ClassNotFoundException when the decoder class is absent,
                // and that exception passes to the caller.
                Method method = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]);
                // Boolean.TRUE.equals gives false for a false or null result, leaving constructor
                // null, so callers must handle a null return when the library is unavailable.
                if (Boolean.TRUE.equals(method.invoke(null, new Object[0]))) {
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                // asSubclass throws ClassCastException if the loaded class is not a
                // MediaExtractor; the no-argument constructor is returned.
                Class<?> extractorClass = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor.class);
                return extractorClass.getConstructor(new Class[0]);
        }
    }

    @Override
    public Object create(DependencyContainer container) {
        switch (this.kind) {
            case 12:
                // Every LibraryVersion component in the container is handed to the provider
                // together with the shared registry.
                Set libraryVersions = container.getAll(LibraryVersion.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation: reading again under the VersionRegistry.class lock lets
                // only one of several concurrent callers create the registry, while later calls
                // skip the lock.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry();
                            registry.versions = new HashSet();
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new UserAgentProvider(libraryVersions, registry);
            // Kinds 22 to 26 and the default each call a different static factory on the registrar
            // with the same container.
            case 22:
                return FirebaseSessionsRegistrar.f(container);
            case 23:
                return FirebaseSessionsRegistrar.e(container);
            case 24:
                return FirebaseSessionsRegistrar.d(container);
            case 25:
                return FirebaseSessionsRegistrar.c(container);
            case 26:
                return FirebaseSessionsRegistrar.a(container);
            default:
                return FirebaseSessionsRegistrar.b(container);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Both branches are identical and log the exception message under tag c.
        switch (this.kind) {
            case 0:
                Log.e("c", exc.getMessage());
                return;
            default:
                Log.e("c", exc.getMessage());
                return;
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 13:
                // Ignores the finished task and returns a fixed code: 403 for kind 13, -1 for any
                // other kind.
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public Task then(Object value) {
        TaskResult result = (TaskResult) value;
        // Whatever TaskResult is passed in, the returned task is already complete with a null
        // result.
        return Tasks.forResult(null);
    }
}
