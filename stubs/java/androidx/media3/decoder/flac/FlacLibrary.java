// Stand-in for the FLAC decoder module's native library; available unless a caller says otherwise.
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    public static boolean available = true;

    /**
     * Returns the settable flag here; the Media3 class instead reports whether its native library
     * loaded.
     */
    public static boolean isAvailable() {
        return available;
    }
}
