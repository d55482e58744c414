/*
 * Checks that a fresh start, with no stored session, opens on the carousel's first slide with its
 * heading visible.
 */
package app

import android.widget.TextView
import io.valribex.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aNewInstallOpensOnTheCarouselFirstSlide() {
        // launch() also runs the main looper's queue, so the first slide is laid out before the
        // heading is read.
        val activity = TestApp.launch()
        val heading = activity.findViewById<TextView>(R.id.heading)
        assertEquals(activity.getString(R.string.carroussel_step1_title), heading.text.toString())
        assertTrue(heading.isShown)
    }
}
