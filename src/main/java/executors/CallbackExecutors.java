/*
 * Exposes one shared executor constant whose tasks run on the main thread's looper.
 */
package executors;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

/** The executor that callbacks run on: the Android main thread. */
public final class CallbackExecutors {
    public static final Executor DEFAULT = TaskExecutors.MAIN_THREAD;
}
