/*
 * An event holding its source; the constructor accepts a null source.
 */
package playback;

public final class PlayerEvent {
    public final Object source;

    public PlayerEvent(Object source) {
        this.source = source;
    }
}
