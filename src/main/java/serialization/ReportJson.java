/*
 * Turns a report's fields into the text of one JSON object; ENCODER is a shared instance that
 * holds no state.
 */
package serialization;

import org.json.JSONObject;

import reports.Report;

/** Encodes crash reports as JSON text. */
public final class ReportJson {
    public static final ReportJson ENCODER = new ReportJson();

    public String encode(Report report) {
        return new JSONObject(report.fields).toString();
    }
}
