package app.anr

import com.facebook.GraphRequest
import app.crash.report.c_2
import app.crash.report.j_2
import org.json.JSONException
import r8.a_2
import x7.y_2

/**
 * Callback if a server response to a report upload was received; deletes the reports on success.
 */

class ReportUploadCallback(val reports : List<c_2>): GraphRequest.b_2 {

    override fun a(response: y_2) {
        if (a_2.b(AnrReportSender::class.java)) return
        try {
                // A missing or non-boolean success field throws JSONException, which leaves the
                // reports in place.
                try {
                // Reports are deleted only when there is no error and the body says success is
                // true.
                if(response.c == null && response.d?.getBoolean("success") == true) {
                    for (report in reports) {
                        j_2.a(report.a)
                    }
                }
            } catch (e: JSONException) {
                // ignored
            }
        } catch (e: Throwable) {
            a_2.a(AnrReportSender::class.java, e)
        }
    }
}
