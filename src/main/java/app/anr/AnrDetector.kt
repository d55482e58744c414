/*
 * Reports this app's not-responding state by scanning the activity manager's error-state entries
 * for one marked NOT_RESPONDING with this process's uid. For each match it captures the main
 * thread's stack as a JSON array string. It builds and sends a c_2 report from the entry's short
 * message and that string only when the stack differs from lastReport and j_2.d accepts the
 * thread. lastReport is shared across calls, so polling repeatedly during one stall yields one
 * report.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crash.report.c_2
import app.crash.report.j_2
import org.json.JSONArray
import r8.a_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {

    /**
     * The stack string of the last report built, compared against the next capture so an unchanged
     * stack is not reported again.
     */
    var lastReport = ""
    val uid = Process.myUid()
    val sink = ReportSink()

    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Reports the main thread's stack trace when this process is not responding.
     */
    @JvmStatic
    fun reportAnr(activityManager: ActivityManager) {
        if (a_2.b(AnrDetector::class.java)) return
        try {
            val processesInErrorState = activityManager.processesInErrorState
            // The platform returns null when no process is in an error state, so there is nothing
            // to scan.
            if (processesInErrorState == null) return

            for (process in processesInErrorState) {
                // Crashed entries and entries of other uids are skipped; only a hang of this uid
                // is reported.
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                        process.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackElements = mainThread.stackTrace
                    val jsonArray = JSONArray()
                    for (element in stackElements) {
                        jsonArray.put(element.toString())
                    }
                    //output Report
                    val currentStack = jsonArray.toString()
                    if (currentStack != lastReport && j_2.d(mainThread)) {
                        // Stored before the report is built, so a later call with the same stack
                        // stays silent even if building the report throws.
                        lastReport = currentStack
                        c_2(process.shortMsg, currentStack).c()
                    }
                }
            }
        } catch (e: Throwable) {
            a_2.a(AnrDetector::class.java, e)
        }
    }

}
