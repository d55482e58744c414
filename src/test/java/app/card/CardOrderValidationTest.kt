package app.card

import android.graphics.Paint
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.TestApp
import app.api.ApiClient
import app.contacts.CardOrderValidationFragment
import app.contacts.ContactsTabTest.Companion.addContact
import app.contacts.ContactsTabTest.Companion.addGroup
import app.credits.texts
import app.credits.until
import app.offers.QuantityDialogFragment
import app.session.UserRepository
import com.stripe.android.Stripe
import io.valribex.android.R
import io.valribex.android.app.data.model.SubscriptionData
import io.valribex.android.app.data.model.SubscriptionRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CardOrderValidationTest {
    @get:Rule
    val app = TestApp()

    private fun CardOrderValidationFragment.send() = binding.send.text.toString()

    /** The address drawn on the preview's back. */
    private fun CardOrderValidationFragment.address(): String {
        val back = binding.cardView.layoutViews[1]
        return (0 until back.childCount).map { back.getChildAt(it) }.filterIsInstance<TextView>().joinToString { it.text }
    }

    /** The price lines' last row, the total, as shown. */
    private fun CardOrderValidationFragment.total(): List<String> {
        val list = binding.checkoutList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        return list.getChildAt(list.childCount - 1)?.texts().orEmpty()
    }

    @Test
    fun aSubscribersOptionsRecipientsGroupAndCostAreShownAndChanged() {
        val context = RuntimeEnvironment.getApplication()
        val (creation, validation) = openValidation(app, listOf("Grace Hopper", "Family"), upsell = R.id.yes) {
            addContact("Grace Hopper")
            addContact("Alan Turing", listOf(addGroup("Family")))
            // a Club subscriber, the card paid for by the Stripe stand-in
            val api = ApiClient.create(context)
            Stripe.confirmedIntents[runBlocking { api.subscribe(SubscriptionRequest(SubscriptionData(1, null))) }.payment!!.intent.stripeClientSecret] = "4242424242424242"
            runBlocking { UserRepository(context).refreshUser() }
        }
        // The upsell's yes took the magnetic option; the subscriber sees each option's price and,
        // struck through, its price with the shipping.
        until { validation.binding.magnetic.isChecked && validation.binding.magneticOldPrice.text.isNotEmpty() }
        assertEquals(listOf("€4.00", "€5.50", "€2.00", "€3.50"), with(validation.binding) {
            listOf(magneticPrice, magneticOldPrice, videoPrice, videoOldPrice).map { it.text.toString() }
        })
        assertTrue(validation.binding.magneticOldPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // The contact and the group's member, the group listed; the magnetic card for two at the credit's full price
        assertEquals("2 recipients", validation.binding.recipientsHeader.text.toString())
        assertEquals(1, validation.binding.groups.adapter!!.itemCount)
        until { validation.send() == "Send (€10.00)" && validation.address().contains("Grace Hopper") }
        // The price lines' total is Send's cost, for the two recipients with the option.
        until { validation.total() == listOf("Total", "€10.00") }

        // A recipient's row shows the card as addressed to them.
        val list = validation.binding.recipients
        val row = {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1000)
            (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { it.findViewById<TextView>(R.id.subtitle).text == "Alan Turing" }
        }
        until { row() != null }
        row()!!.performClick()
        until { validation.address().contains("Alan Turing") }

        // The magnetic option off, the video on: the draft and the cost follow.
        validation.binding.magnetic.performClick()
        until { !validation.binding.magnetic.isChecked && validation.send() == "Send (Free)" }
        validation.binding.video.performClick()
        until { validation.binding.video.isChecked && validation.send() == "Send (€5.00)" }
        assertEquals(mapOf("magnetic" to false, "video" to true), creation.cardViewModel.draftPostcard.options.filterKeys { it != "bundle" })
    }

    @Test
    fun aBundlesQuantityIsPickedOnItsValidationPage() {
        val (creation, validation) = openValidation(app, listOf("Grace Hopper"), upsell = null, offer = "Postcard bundle") {
            addContact("Grace Hopper")
        }
        // the bundle's first quantity, five cards, for a credit; a bundle takes no option
        until { validation.binding.quantity.text == "5 cards" && validation.send() == "Send (1 credit)" }
        assertFalse(validation.binding.magnetic.isShown || validation.binding.video.isShown)

        validation.binding.quantityContainer.performClick()
        val dialog = { creation.supportFragmentManager.fragments.filterIsInstance<QuantityDialogFragment>().singleOrNull()?.view }
        until { dialog() != null }
        val picker = dialog()!!.findViewById<NumberPicker>(R.id.quantity_picker)
        assertEquals(0, picker.value)
        picker.value = 2
        assertEquals("15 cards", picker.displayedValues[picker.value])
        dialog()!!.findViewById<View>(R.id.done).performClick()
        // fifteen cards: two steps of five more, a credit each
        until { validation.binding.quantity.text == "15 cards" && validation.send() == "Send (3 credits)" }
        assertEquals(2, creation.cardViewModel.draftPostcard.quantity)
    }
}
