/*
 * Wraps CrashReport.compareWith as a Comparator so that lists of reports can be sorted.
 */
package app.crash

import app.crash.report.CrashReport

class ReportComparator : Comparator<CrashReport> {
    override fun compare(
        lhs: CrashReport,
        rhs: CrashReport
    ): Int {
        return lhs.compareWith(rhs)
    }
}
