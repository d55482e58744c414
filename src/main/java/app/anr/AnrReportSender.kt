/*
 * Gathers stored report files and uploads a batch of them. Files from j_2.b() are listed through
 * the i_2 filter and wrapped as c_2. Only those whose b() is true are kept, sorted with
 * ReportComparator, and the first five are sent under "anr_reports" with a ReportUploadCallback
 * built from the sorted list. Nothing runs when a_2.b or n0_2.x() returns true.
 */
package app.anr

import m8.n0_2
import app.crash.report.c_2
import app.crash.report.i_2
import app.crash.report.j_2
import org.json.JSONArray
import r8.a_2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Uploads pending ANR reports.
 */

object AnrReportSender {

    val inProgress = AtomicBoolean(false)

    @JvmStatic
    fun sendReports() {
        if (a_2.b(AnrReportSender::class.java)) return
            try {
                if (n0_2.x()) return
                val reportDirectory = j_2.b()
                // A null directory or listing becomes an empty array, so the loops do nothing and
                // an empty JSON array is still passed to j_2.f.
                val reportFile: Array<File> = reportDirectory?.listFiles(i_2())?:arrayOf()

                val oldFiles = mutableListOf<c_2>()
                for (file in reportFile) {
                    oldFiles.add(c_2(file))
                }

                val crashFiles = mutableListOf<c_2>()
                for (oldFile in oldFiles) {
                    if (oldFile.b()) {
                        crashFiles.add(oldFile)
                    }
                }

                val sortedFiles = crashFiles.sortedWith(ReportComparator())

                // With 8 sorted reports the first 5 go into the array; with 3, all 3 do.
                val filesToRemove = sortedFiles.take(5)
                val jsonArray = JSONArray()
                for (file in filesToRemove) {
                    jsonArray.put(file)
                }
                j_2.f("anr_reports", jsonArray, ReportUploadCallback(sortedFiles))

            } catch (e: Throwable) {
                a_2.a(AnrReportSender::class.java, e)
            }
    }
}
