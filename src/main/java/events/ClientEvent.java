/*
 * Immutable message id and event name, which ClientProvider.encode writes in that order.
 */
package events;

public final class ClientEvent {
    public final String messageId;
    public final String event;

    public ClientEvent(String messageId, String event) {
        this.messageId = messageId;
        this.event = event;
    }
}
