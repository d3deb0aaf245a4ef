/*
 * onListen receives the listen arguments and the EventOutput to send events to.
 */
package channel;

/** A stream's handler, called when a listener subscribes and when it goes. */
public interface StreamListener {
    void onListen(Object arguments, EventOutput eventSink);

    void onCancel();
}
