/*
 * A one-argument function from any object to any object.
 */
package transforms;

public interface Transform {
    Object apply(Object value);
}
