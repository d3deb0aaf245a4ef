/*
 * Exposes the one shared ReportJson encoder as its transform.
 */
package sending;

import serialization.ReportJson;

/** Sends crash reports; TRANSFORM is the JSON transform it uses. */
public final class ReportSender {
    public static final ReportJson TRANSFORM = ReportJson.ENCODER;
}
