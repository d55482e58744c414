package app.send

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.TestApp
import app.api.ApiClient
import app.ixritra.ui.DraftRepository
import app.contacts.ContactsTabTest.Companion.addContact
import app.credits.until
import io.valribex.android.R
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.PaymentIntentRequest
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CouponRequest
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.ProductRepository
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.iguane.models.GsonProvider
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.ixritra.model.Ixritra
import io.valribex.android.app.ixritra.upload.SendOrderActivity
import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.ui.activities.plans.PlansActivity
import java.io.File
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SendOrderTest {
    @get:Rule
    val app = TestApp()

    private val context get() = RuntimeEnvironment.getApplication()
    private val api get() = ApiClient.getInstance(context)

    /** From the start, logged in, with a contact: the offers tab keeps the catalogue's products. */
    private fun start(): Pair<Activity, Int> {
        app.logIn()
        val home = TestApp.launch()
        val recipient = addContact("Grace Hopper")
        until { runBlocking { ProductRepository(context).loadProduct(2) } != null }
        // The sides' layouts are in the app's cache, as card creation leaves them.
        runBlocking {
            ValribexDatabase.getInstance(context).layoutDao()
                .insertLayouts(listOf(layout(201, "library_image", "photo"), layout(202, "recipient", "recipient")))
        }
        return home to recipient
    }

    /** A side with a photo from the phone on it. */
    private fun photoSide(): CardSide {
        val photo = File(context.cacheDir, "photo.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo.outputStream())
        return CardSide(null, "", 201).apply {
            setCustomizationMap(mapOf("photo" to LibraryImage.Customization(Uri.fromFile(photo).toString(), null, null)))
        }
    }

    /** Checkout, as the last page of a creation hands the saved draft on. */
    private fun send(home: Activity, draftId: Int, family: Order.Product.Family): Activity {
        val intent = Intent(home, SendOrderActivity::class.java)
            .putExtra("draft:id:extra", draftId)
            .putExtra("type:extra", family)
            .putExtra("schedule:date:extra", null as Date?)
        return Robolectric.buildActivity(SendOrderActivity::class.java, intent).setup().get()
    }

    /**
     * A postcard draft with a photo on its front and one recipient, saved as card creation does,
     * checked out once the coupons named have added their credits.
     */
    private fun checkOut(vararg coupons: String): Pair<Activity, Card> {
        val (home, recipient) = start()
        val card = Card(1, 11, listOf(photoSide(), CardSide(null, "", 202)), emptyMap(), null).apply { addCard(recipient) }
        runBlocking { CardsRepository(context).insert(card) }
        coupons.forEach(::addCredits)
        return send(home, card.id, Order.Product.Family.CARD) to card
    }

    private fun layout(id: Int, type: String, key: String): Layout = GsonProvider.createGson().fromJson(
        """{"id":$id,"with_signature":false,"library_images_count":1,"updated_at":1700000000,"published_at":1700000000,
        "cover":{"preview_url":null,"standard_url":null,"updated_at":1700000000},"definition":{"components":[{"type":"$type",
        "key":"$key","position":{"x":0,"y":0},"size":{"width":148,"height":105},"static":false,"required":false,"label":"",
        "hide-on-options":[]}]}}""", Layout::class.java
    )

    private fun Activity.status() = findViewById<TextView>(R.id.status).text.toString()

    private fun addCredits(code: String) = runBlocking { api.addCoupon(AddCouponRequest(CouponRequest(code, "credits"))) }

    @Test
    fun `a draft paid with the account's credits is uploaded, ordered and posted`() {
        val (sending, card) = checkOut("WELCOME3")
        until { sending.status() == "Your order is sent!" }
        // The photo went up with its progress (the backend takes no image left on the phone).
        assertEquals("Uploading photo 1 of 1", sending.findViewById<TextView>(R.id.progress_text).text.toString())
        assertEquals(100, sending.findViewById<ProgressBar>(R.id.image_progress).progress)
        // The card cost one credit; the order is the account's, and the local draft is gone.
        assertEquals(2, runBlocking { api.fetchUser() }.user.credits)
        assertEquals(1, runBlocking { api.fetchOrders(1, true) }.orders.size)
        until { runBlocking { CardsRepository(context).findById(card.id) } == null }
        // Play's in-app review was asked for (the machine has no Play Store, which the library says: no review shows).
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview (io.valribex.android)" in it.msg })
    }

    @Test
    fun `without enough credits the plans screen sells them, then the order is posted`() {
        val (sending, _) = checkOut()
        until { sending.status() == "Payment needed" }
        val plans = shadowOf(sending).nextStartedActivityForResult
        assertEquals(PlansActivity::class.java.name, plans.intent.component!!.className)
        assertEquals(1, plans.intent.getIntExtra("arg:totalNeededCredits", 0))
        assertEquals("card", plans.intent.getParcelableExtra<JustPriceState>("arg:ixritra:price:state")!!.family)
        assertEquals(0, runBlocking { api.fetchOrders(1, true) }.orders.size)
        // The credits are bought, and the plans screen answers as it does when they are enough.
        addCredits("WELCOME3")
        shadowOf(sending).receiveResult(plans.intent, Activity.RESULT_OK, null)
        until { sending.status() == "Your order is sent!" }
        assertEquals(1, runBlocking { api.fetchOrders(1, true) }.orders.size)
    }

    @Test
    fun `a photobook draft is ordered the same way, for exactly its price`() {
        val (home, recipient) = start()
        val book = Ixritra(2, null, photoSide(), CardSide(null, "", 202), 201, mutableListOf(photoSide()), emptyMap(), emptyList())
            .apply { id = 7; addCard(recipient) }
        runBlocking { DraftRepository(context).ixritraDao.value.save(book) }
        // A photobook costs the catalogue's 10 credits: the account buys exactly that.
        runBlocking { api.createPaymentIntent(PaymentIntentRequest(2, "pm_card")) }
        val sending = send(home, book.id, Order.Product.Family.IXRITRA)
        until { sending.status() == "Your order is sent!" }
        // progress is posted, so the last photo's line may be coalesced with the first's: both count 2
        assertTrue(sending.findViewById<TextView>(R.id.progress_text).text.toString().matches(Regex("Uploading photo [12] of 2")))
        assertEquals(0, runBlocking { api.fetchUser() }.user.credits)
        assertEquals(Order.Product.Family.IXRITRA, runBlocking { api.fetchOrders(1, true) }.orders.single().product.family)
    }

    @Test
    fun `a photo that can't be read ends the checkout with no order, and the draft is kept`() {
        val (home, recipient) = start()
        val lost = CardSide(null, "", 201).apply {
            setCustomizationMap(mapOf("photo" to LibraryImage.Customization("file:///nowhere/photo.png", null, null)))
        }
        val card = Card(1, 11, listOf(lost, CardSide(null, "", 202)), emptyMap(), null).apply { addCard(recipient) }
        runBlocking { CardsRepository(context).insert(card) }
        val sending = send(home, card.id, Order.Product.Family.CARD)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE).takeIf { it.isShown })
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestApp.idle()
        assertTrue(sending.isFinishing)
        assertEquals(0, runBlocking { api.fetchOrders(1, true) }.orders.size)
        assertNotNull(runBlocking { CardsRepository(context).findById(card.id) })
    }
}
