/*
 * Exercises OrderListViewModel directly against the test server, without any screen. A logged-in
 * test seeds seven card orders one minute apart and reads two pages, and a visitor test expects an
 * error result. load starts loadOrders, then idles the main looper and sleeps between rounds,
 * because the request finishes off the test thread.
 */
package app.orders

import androidx.lifecycle.SavedStateHandle
import app.TestApp
import app.history.ui.OrderListViewModel
import app.ui.common.Result2
import io.valribex.android.app.history.model.OrderViewItem
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules the orders list rests on: pages of 5
 * newest first, the next page added to the first, and the visitor's answer that the screen turns
 * into its "connect" prompt.
 */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    @get:Rule
    val app = TestApp()

    private fun load(viewModel: OrderListViewModel): Result2<List<OrderViewItem>> {
        viewModel.loadOrders()
        // Twenty rounds of idling and 50 ms sleeps give the request about a second; if it is
        // slower, orders is still stale or null and the !! throws.
        repeat(20) {
            TestApp.idle()
            Thread.sleep(50)
        }
        return viewModel.orders.value!!
    }

    @Test
    fun ordersComeNewestFirstAPageAtATime() {
        TestApp.launch()
        app.logIn()
        val userId = RuntimeEnvironment.getApplication().getSharedPreferences("com.alphardtechnologies.alphorm", 0)
            .getInt("UserDefaults:userID", 0)
        (1..7).forEach { app.server.orders.seed(userId, "card", "Card $it", 1_700_000_000L + it * 60, 0, 0, "Grace") }
        val viewModel = OrderListViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.orders.observeForever { }

        val first = load(viewModel) as Result2.Success
        assertEquals(listOf("Card 7", "Card 6", "Card 5", "Card 4", "Card 3"), first.data.map { it.type })
        assertTrue(viewModel.hasMore)

        // Raising page and loading again gives the whole list from 7 down to 1, with the last two
        // orders added after the first five, and hasMore turns false.
        viewModel.page++
        val both = load(viewModel) as Result2.Success
        assertEquals((7 downTo 1).map { "Card $it" }, both.data.map { it.type })
        assertEquals(false, viewModel.hasMore)
    }

    @Test
    fun aVisitorIsAskedToConnect() {
        TestApp.launch()
        val viewModel = OrderListViewModel(RuntimeEnvironment.getApplication(), SavedStateHandle())
        viewModel.orders.observeForever { }

        // Without logIn the request fails, and the error is the visitor exception the screen turns
        // into its prompt.
        val result = load(viewModel) as Result2.Error
        assertTrue(result.error is UnauthorizedForVisitorException)
    }
}
