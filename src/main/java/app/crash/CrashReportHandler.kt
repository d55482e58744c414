/*
 * Saves a crash report for an uncaught exception only when some throwable in its cause chain has
 * an SDK stack frame, then always passes the exception on to the previously installed handler.
 * Later, sendCachedReports loads the saved report files, keeps the valid ones sorted by
 * ReportComparator and uploads at most five. ReportUploadCallback deletes the files once the
 * upload succeeds.
 */
package app.crash

import app.crash.report.CrashLog
import app.crash.report.CrashReport
import app.crash.report.CrashReportFilter
import app.crash.report.CrashUtility
import app.reporting.ReportingState
import org.json.JSONArray
import java.io.File

class CrashReportHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var shouldStore = false

        // For each exception in the chain, if any of its stack frames belongs to the SDK,
        // then the report for that exception is stored.
        var currentLayer: Throwable? = e
        var prevLayer: Throwable? = null
        // The identity check stops the walk when a throwable is its own cause, which would
        // otherwise loop forever; the label lets the first SDK frame found end both loops.
        outer@ while (currentLayer != null && currentLayer !== prevLayer) {
            val stack: Array<StackTraceElement?> = currentLayer.getStackTrace()
            for (element: StackTraceElement? in stack) {
                if (CrashUtility.isSdkStackFrame(element)) {
                    shouldStore = true
                    break@outer
                }
            }
            prevLayer = currentLayer
            currentLayer = currentLayer.cause
        }
        // Only SDK-related crashes are logged and written to disk; any other crash goes straight
        // to the default handler.
        if (shouldStore) {
            CrashLog.record(e)
            CrashReport(e, CrashReport.Type.CrashReport).save()
        }

        // Call original handler
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        /**
         * Upper bound on how many reports a single upload sends.
         */
        private const val MAX_REPORT_COUNT = 5

        private var instance: CrashReportHandler? = null

        @JvmStatic
        fun sendCachedReports() {
            // While data processing is restricted, nothing is read or sent, and the saved files
            // stay on disk.
            if (ReportingState.isDataProcessingRestricted()) {
                return
            }
            // A missing directory or a failed listing gives an empty array, so sendCache is still
            // called, with an empty JSON array.
            val reportFiles = CrashUtility.directory()?.listFiles(CrashReportFilter()) ?: arrayOf()
            val allCrashReports: MutableList<CrashReport> = ArrayList(reportFiles.size)
            for (file: File in reportFiles) {
                val report = CrashReport(file)
                allCrashReports.add(report)
            }

            val validReports = ArrayList<CrashReport>()
            for (report: CrashReport in allCrashReports) {
                if (report.isValid()) {
                    validReports.add(report)
                }
            }
            validReports.sortWith(ReportComparator())

            val reports = JSONArray()
            var i = 0
            // With eight valid reports, indices 0 to 4 are added; with three, all three are added.
            while (i < MAX_REPORT_COUNT && i < validReports.size) {
                reports.put(validReports[i])
                i++
            }
            CrashUtility.sendCache(
                "crash_reports",
                reports,
                ReportUploadCallback(validReports)
            )
        }
    }
}
