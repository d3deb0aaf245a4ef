/*
 * An empty result type with no fields and no behaviour.
 */
package results;

public final class TaskResult {
}
