/*
 * A lazily created singleton: the first Context's package name is kept for good, and each
 * logMethod call writes one info line under the tag UsageLogger.
 */
package logging;

import android.content.Context;
import android.util.Log;

/** Records the app's use of the plugin's methods in the Android log. One instance for the app. */
public final class UsageLogger {
    private static UsageLogger instance;

    private final String packageName;

    private UsageLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    /**
     * Contexts given on later calls are ignored; synchronized, so first calls made at the same
     * time build one instance.
     */
    public static synchronized UsageLogger getInstance(Context context) {
        if (instance == null) {
            instance = new UsageLogger(context);
        }
        return instance;
    }

    public void logMethod(String method) {
        Log.i("UsageLogger", packageName + " called " + method);
    }
}
