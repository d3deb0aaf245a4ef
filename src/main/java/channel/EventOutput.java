/*
 * One-method sink that receives each event a stream produces.
 */
package channel;

public interface EventOutput {
    void send(Object event);
}
