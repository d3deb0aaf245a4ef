/*
 * Holds the track groups; the given list is stored as it is, not copied.
 */
package playback;

import java.util.List;

import tracks.TrackGroupInfo;

public final class TrackList {
    public final List<TrackGroupInfo> groups;

    public TrackList(List<TrackGroupInfo> groups) {
        this.groups = groups;
    }
}
