/*
 * Maps each value in order into a new mutable list sized to the input; the input is left
 * untouched.
 */
package lists;

import java.util.ArrayList;
import java.util.List;

import mapping.Mapper;

public final class ListTransforms {
    public static List transform(List values, Mapper mapper) {
        List<Object> mapped = new ArrayList<>(values.size());
        for (Object value : values) {
            mapped.add(mapper.apply(value));
        }
        return mapped;
    }
}
