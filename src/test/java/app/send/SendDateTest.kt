/*
 * Pins the Robolectric clock to set moments and checks the send dates SendDateCalculator returns:
 * the next one and the working days offered. The instrumented package makes the calculator's class
 * read the clock that now() sets. day() cuts a result down to month, day and hour, so a whole date
 * compares as one list.
 */
package app.send

import android.os.SystemClock
import app.TestApp
import app.auth.signin.SendDateCalculator
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The send dates a card order offers: working days, with the 14:00 cut-off (rules of D14). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.auth.signin"])
class SendDateTest {
    @get:Rule
    val app = TestApp()

    private val calculator by lazy { SendDateCalculator(RuntimeEnvironment.getApplication()) }

    /**
     * The month is Calendar's zero-based constant, and the time is read in the default zone.
     */
    private fun now(month: Int, day: Int, hour: Int, minute: Int = 0) =
        SystemClock.setCurrentTimeMillis(GregorianCalendar(2027, month, day, hour, minute).timeInMillis)

    private fun Calendar.day() = listOf(get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH), get(Calendar.HOUR_OF_DAY))

    @Test
    fun `before 14 00 on a working day the card leaves that day`() {
        // One minute before the cut-off, so the card still leaves that same day at hour 14.
        now(Calendar.MAY, 7, 13, 59)
        assertEquals(listOf(Calendar.MAY, 7, 14), runBlocking { calculator.getNextSendDate() }.day())
        // The weekend and Whit Monday are left out of the days offered.
        val offered = runBlocking { calculator.getBusinessDays() }.take(6).map { it.get(Calendar.DAY_OF_MONTH) }
        assertEquals(listOf(7, 10, 11, 12, 13, 14), offered)
        assertEquals(18, runBlocking { calculator.getBusinessDays() }[6].get(Calendar.DAY_OF_MONTH))
    }

    @Test
    fun `from 14 00 the next working day is the first, past a public holiday`() {
        // Wednesday afternoon: Thursday is Ascension, so Friday.
        now(Calendar.MAY, 5, 14)
        // Exactly 14:00 already counts as past the cut-off.
        assertEquals(listOf(Calendar.MAY, 7, 14), runBlocking { calculator.getNextSendDate() }.day())
    }
}
