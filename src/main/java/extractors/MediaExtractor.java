/*
 * Wrappers override underlying(); any other extractor returns itself by default.
 */
package extractors;

/** A media extractor; underlying() is the one that does the work. */
public interface MediaExtractor {
    default MediaExtractor underlying() {
        return this;
    }
}
