/*
 * Holds the version set and the registry exactly as given: neither is copied or checked, so the
 * caller's set is shared.
 */
package versions;

import java.util.Set;

/** The user agent's sources: library versions and the process-wide registry. */
public final class UserAgentProvider {
    public final Set libraryVersions;
    public final VersionRegistry registry;

    public UserAgentProvider(Set libraryVersions, VersionRegistry registry) {
        this.libraryVersions = libraryVersions;
        this.registry = registry;
    }
}
