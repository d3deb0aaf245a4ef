/*
 * Crash report fields in a LinkedHashMap, which keeps insertion order.
 */
package reports;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Report {
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
