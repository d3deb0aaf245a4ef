// Stand-in for the MIDI decoder module's extractor; it decodes nothing.
package androidx.media3.decoder.midi;

import extractors.MediaExtractor;

public final class MidiExtractor implements MediaExtractor {
}
