/*
 * Callback contract that hands each value, of any type, to an implementer.
 */
package consumers;

public interface ValueConsumer {
    void accept(Object value);
}
