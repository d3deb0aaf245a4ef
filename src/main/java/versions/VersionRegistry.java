/*
 * One process-wide slot, volatile so every thread sees the latest instance.
 */
package versions;

import java.util.Set;

public final class VersionRegistry {
    public static volatile VersionRegistry instance;

    public Set versions;
}
