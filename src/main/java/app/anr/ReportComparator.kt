/*
 * Orders c_2 reports by o1.a(o2), treating both as equal (0) when a_2.b is true or the comparison
 * throws.
 */
package app.anr

import app.crash.report.c_2
import r8.a_2

/**
 * Orders reports before they are uploaded.
 */

class ReportComparator : Comparator<c_2> {
    override fun compare(o1 : c_2, o2 : c_2) : Int {
        if (a_2.b(AnrReportSender::class.java)) return 0
            return try {
                o1.a(o2)
            } catch (e: Throwable) {
                a_2.a(AnrReportSender::class.java, e)
                0
            }
    }
}
