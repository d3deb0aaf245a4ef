/*
 * Copies the values first, so later changes to the source never show; the result rejects changes.
 */
package lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FrozenList {
    public static List copyOf(Collection values) {
        return Collections.unmodifiableList(new ArrayList<Object>(values));
    }
}
