/*
 * Holds one track group as an untyped object, stored as given.
 */
package tracks;

public final class TrackGroupInfo {
    public final Object group;

    public TrackGroupInfo(Object group) {
        this.group = group;
    }
}
