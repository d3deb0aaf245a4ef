// Stand-in for the Firebase sessions library's registrar; each factory names itself.
package com.google.firebase.sessions;

import components.DependencyContainer;

public final class FirebaseSessionsRegistrar {
    public static Object a(DependencyContainer container) {
        return build("a", container);
    }

    public static Object b(DependencyContainer container) {
        return build("b", container);
    }

    public static Object c(DependencyContainer container) {
        return build("c", container);
    }

    public static Object d(DependencyContainer container) {
        return build("d", container);
    }

    public static Object e(DependencyContainer container) {
        return build("e", container);
    }

    public static Object f(DependencyContainer container) {
        return build("f", container);
    }

    /**
     * Returns only a text label, whereas the library's factories build component instances from
     * the container.
     */
    private static String build(String factory, DependencyContainer container) {
        return "component " + factory + " of " + container.getAll(Object.class).size() + " dependencies";
    }
}
