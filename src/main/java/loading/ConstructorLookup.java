/*
 * Supplies a constructor found by reflection and passes lookup failures on as checked exceptions.
 */
package loading;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorLookup {
    Constructor findConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;
}
