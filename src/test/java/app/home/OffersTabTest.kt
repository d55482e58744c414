/*
 * Checks the offers tab of the home screen for a signed-in account. The catalogue texts appear
 * once the network answers. With the server stopped, the tab shows its error state until retry, on
 * a restarted server, loads the offers. Both tests find texts by walking the view tree with
 * visibleTexts, which skips every subtree that is not shown.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.TestApp
import app.credits.until
import com.kennyc.view.MultiStateView
import app.ui.state.bindErrorView
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OffersTabTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun aLoggedInStartOpensOnTheOffersAndCampaignsOfTheCatalogue() {
        app.logIn()
        val home = TestApp.launch()
        // the offers and campaigns come from the stand-in backend's catalogue
        val shown = (1..40).firstNotNullOfOrNull {
            Thread.sleep(50)
            TestApp.idle()
            visibleTexts(home.window.decorView).takeIf { "Postcard" in it && "Welcome" in it }
        }
        // Null means the two texts never appeared together within 40 polls of 50 ms, about two
        // seconds.
        assertTrue(shown != null)
    }

    @Test
    fun aLostServerShowsTheErrorAndRetryLoadsTheOffers() {
        app.logIn()
        // The port is read before stopping, so the new server can start on the same address the
        // app already uses.
        val port = java.net.URI(app.server.baseUrl()).port
        app.server.stop()
        val home = TestApp.launch()
        val offers = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single()
            .childFragmentManager.fragments.filterIsInstance<io.valribex.android.app.home.OffersFragment>().single()
        // Polls until the MultiStateView reaches ERROR, the state the failed load leaves it in.
        until { offers.binding.multiStateView.viewState == MultiStateView.ViewState.ERROR }
        app.server = backend.BackendServer.start(port)
        // A new server has no session: the account signs in on it again
        app.logIn()
        // The retry button comes from the error view that bindErrorView binds inside the
        // MultiStateView.
        offers.binding.multiStateView.bindErrorView().retryButton.performClick()
        until { "Postcard" in visibleTexts(home.window.decorView) }
    }

    /**
     * A TextView yields only its own text; hidden views, and views that are neither text nor
     * groups, yield nothing.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
