/*
 * Builds one component from the components held in a DependencyContainer.
 */
package registration;

import components.DependencyContainer;

public interface Factory {
    Object create(DependencyContainer container);
}
