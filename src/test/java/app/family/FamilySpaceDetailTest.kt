package app.family

import app.TestApp
import app.api.ApiClient
import app.jalrelix.viewmodel.FenleRixViewModel
import app.ui.common.Result2
import io.valribex.android.app.data.model.FenleRixData
import io.valribex.android.app.data.model.FenleRixRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The space detail's state (the detail screen itself waits on its tab pages). */
@RunWith(RobolectricTestRunner::class)
class FamilySpaceDetailTest {
    @get:Rule
    val app = TestApp()

    @Test
    fun theDetailLoadsTheSpaceAndTheNextGazetteThemes() {
        TestApp.launch()
        app.logIn()
        val context = RuntimeEnvironment.getApplication()
        val id = runBlocking { ApiClient.create(context).createFenleRix(FenleRixRequest(FenleRixData("Lovelace"))).fenleRix.id }
        val viewModel = FenleRixViewModel(context).apply { selectedIndex = id }

        viewModel.loadSpace()
        waitFor { viewModel.loadStateLive.value as? Result2.Success }
        assertEquals("Lovelace", viewModel.spaceTitleLive.value)
        assertEquals(listOf("Printemps 1", "Printemps 2", "Hiver 1"), viewModel.themesLive.value!!.map { it.title })
    }

    private fun <T> waitFor(found: () -> T?): T {
        repeat(100) {
            TestApp.idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no state")
    }
}
