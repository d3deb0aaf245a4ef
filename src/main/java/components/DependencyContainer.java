/*
 * Holds the components in a fixed-size list and returns those of a given type as a set, so equal
 * components collapse and nulls never match.
 */
package components;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The program's registered components. */
public final class DependencyContainer {
    private final List<Object> components;

    public DependencyContainer(Object... components) {
        this.components = Arrays.asList(components);
    }

    public Set getAll(Class type) {
        return components.stream().filter(type::isInstance).collect(Collectors.toSet());
    }
}
