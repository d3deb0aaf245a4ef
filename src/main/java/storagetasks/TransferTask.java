/*
 * Shared between threads: a change to the volatile destroyed flag is seen at once, and waiters
 * park on the two lock monitors.
 */
package storagetasks;

/** A storage transfer as the plugin tracks it: waiters on its locks wake when it resumes or pauses. */
public final class TransferTask {
    public volatile boolean destroyed;
    public final Object resumeLock = new Object();
    public final Object pauseLock = new Object();
}
