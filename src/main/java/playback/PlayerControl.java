/*
 * Reports the player's current tracks as a TrackList of groups.
 */
package playback;

public interface PlayerControl {
    TrackList currentTracks();
}
