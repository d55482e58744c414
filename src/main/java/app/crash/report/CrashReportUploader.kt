/*
 * Sends cached crash reports: it reads report files from the repository's report directory, keeps
 * those with both a message and a timestamp, sorts them with ReportTimestampComparator and sends
 * them to GroupRepositoryImpl as one JSON array under "error_reports".
 */
package app.crash.report

import app.crash.cache.CachedReportEntry
import app.crash.cache.ReportFileFilter
import app.crash.cache.ReportSendCallback
import app.crash.cache.ReportTimestampComparator
import app.crash.core.CrashReportListener
import app.crash.core.ReportingState
import app.crash.settings.CrashReportingSettings
import org.json.JSONArray
import java.io.File

class CrashReportUploader : CrashReportListener.ConsentListener {

    override fun sendCachedReports(isConsentGranted: Boolean) {
        // If consent, the enabled setting or the unrestricted state fails, the method returns
        // before any file is read.
        if (!isConsentGranted) return
        if (!CrashReportingSettings.isEnabled()) return
        if (ReportingState.isRestricted()) return

        val pendingReportsDir = GroupRepositoryImpl.getReportDir()
        // A null directory gives an empty array, so an empty batch is still sent.
        val reportFiles: Array<File> =
            if (pendingReportsDir == null) emptyArray() else pendingReportsDir.listFiles(ReportFileFilter())

        val reports = reportFiles
            .map { CachedReportEntry(it) }
            .filter { it.message != null && it.timestamp != null }
            .toMutableList()
        reports.sortWith(ReportTimestampComparator())

        // At most 1000 reports go into one batch
        val batch = JSONArray().also { array ->
            reports.take(1000).forEach { array.put(it) }
        }

        GroupRepositoryImpl.sendReports(
            "error_reports",
            batch,
            ReportSendCallback(reports)
        )
    }
}
