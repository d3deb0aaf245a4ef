// Stand-in for the player engine: it plays nothing and reports the tracks it holds.
package androidx.media3.exoplayer;

import playback.PlayerControl;
import playback.TrackList;

public final class PlayerEngine implements PlayerControl {
    public final TrackList tracks;

    public PlayerEngine(TrackList tracks) {
        this.tracks = tracks;
    }

    @Override
    public TrackList currentTracks() {
        return tracks;
    }
}
