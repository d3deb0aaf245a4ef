// Stand-in for the FLAC decoder module's extractor; it decodes nothing.
package androidx.media3.decoder.flac;

import extractors.MediaExtractor;

public final class FlacExtractor implements MediaExtractor {
    public final int flags;

    public FlacExtractor(int flags) {
        this.flags = flags;
    }
}
