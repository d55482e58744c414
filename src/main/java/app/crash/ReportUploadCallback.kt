/*
 * Deletes the files of the reports it was given only when the response has no error and its JSON
 * has success set to true; a JSONException from a missing or wrong key is caught, and the files
 * are kept.
 */
package app.crash

import app.crash.report.CrashReport
import app.crash.report.CrashUtility
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

class ReportUploadCallback(private val validReports: List<CrashReport>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.getError() == null && response.getJSONObject()
                    ?.getBoolean("success") == true) {
                for (report in validReports) {
                    CrashUtility.delete(report.file)
                }
            }
        } catch (e: JSONException) {
        }
    }
}
