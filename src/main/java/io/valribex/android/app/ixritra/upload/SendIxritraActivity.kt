/*
 * Turns a locally stored draft into a server order. On creation it loads the draft and its format
 * and picks a gazette-specific or a regular send manager. It then creates the remote order,
 * compares the price with the user's credit balance, and either posts the order or opens the plans
 * screen. remoteId is shared by every step and is saved in instance state, so a recreated activity
 * skips order creation. Each network step runs in a retry loop that shows a blocking dialog on
 * failure, and the manager reports upload progress back through the SendOrderListener callbacks.
 */
package io.valribex.android.app.ixritra.upload

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.valribex.android.R
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.managers.SendGazetteManager
import io.valribex.android.app.managers.card.SendOrderManager
import io.valribex.android.app.managers.card.SendIxritraManager
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.payment.JustPriceState
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.PhotobooksRepository
import io.valribex.android.app.services.ApiUtils
import io.valribex.android.app.services.ValribexApiService
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.app.utils.getNullableInt
import io.valribex.android.app.utils.setAnimatedProgress
import io.valribex.android.app.utils.setConstraintRatio

import java.io.Serializable
import java.util.Date

import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.launch

/**
 * Acts as the manager's listener, so the manager drives the upload views through onOrderStarted,
 * onNewImageUploaded and onCurrentUploadProgress while this class drives the order, price and
 * payment states.
 */
class SendIxritraActivity : AppCompatActivity(), SendOrderManager.SendOrderListener {

    /**
     * Read lazily from the launching intent. The !! throws if the intent carries no extras, and
     * Bundle.getInt yields 0 when only this key is absent.
     */
    private val draftId: Int by lazy { intent.extras?.getInt(DRAFT_ID_EXTRA)!! }
    /**
     * Holds INVALID_ID until createOrder succeeds. Every later server call (checkPrice, postOrder)
     * uses it as the order id.
     */
    internal var remoteId: Int = INVALID_ID

    private val valribexApiService = ValribexApiService.create()
    private lateinit var sendIxritraManager: SendIxritraManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_ixritra)
        // Restores an order id saved before recreation; a null result falls back to INVALID_ID,
        // which means no order has been created yet.
        remoteId = savedInstanceState?.getNullableInt(STATE_REMOTE_ID) ?: INVALID_ID
        // The draft and format lookups are suspend calls, so they run in a lifecycle-bound
        // coroutine. That coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            val photobooksRepository = PhotobooksRepository(this@SendIxritraActivity)
            val ixritra = photobooksRepository.getIxritra(draftId)
            val format = FormatsRepository(this@SendIxritraActivity).getFormat(ixritra.formatId)!!
            sendIxritraManager = if (format.isGazette) {
                // The date may be null, because newIntent stores whatever scheduledDate it is
                // given.
                val scheduleDate = intent.extras!![SCHEDULE_DATE_EXTRA] as Date?
                SendGazetteManager(this@SendIxritraActivity, ixritra, scheduleDate, this@SendIxritraActivity)
            } else {
                SendIxritraManager(this@SendIxritraActivity, ixritra, this@SendIxritraActivity)
            }
            // After recreation with a saved id, order creation is skipped so the same draft does
            // not produce a second remote order.
            if (remoteId == INVALID_ID) {
                startOrder()
            }
            // startOrder sets remoteId unless the user gave up
            if (remoteId != INVALID_ID) {
                // The format is passed along because the price check and the payment screen both
                // depend on whether it is a gazette.
                checkPrice(ixritra, format)
            }
        }
    }

    /**
     * Loops until createOrder returns an id or the user declines a retry. CancellationException is
     * rethrown so that lifecycle cancellation ends the coroutine instead of being logged and
     * retried.
     */
    internal suspend fun startOrder() {
        while (true) {
            try {
                remoteId = sendIxritraManager.createOrder()
                break
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val exception = ApiUtils.handleHttpException(e)
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Error uploading ixritra", exception))
                Log.e("Valribex", "Error uploading ixritra $draftId", exception)
                // Returning here leaves remoteId at INVALID_ID, which makes onCreate skip
                // checkPrice while the activity finishes.
                if (!shouldRetry()) {
                    finish()
                    return
                }
            }
        }
    }

    internal suspend fun shouldRetry(): Boolean {
        // Suspends until one of the two buttons is tapped. setCancelable(false) blocks back and
        // outside taps, which would dismiss the dialog without ever resuming the continuation.
        return suspendCoroutine { cont ->
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.oh_no)
                .setMessage(R.string.common_error_retry)
                .setCancelable(false)
                .setPositiveButton(R.string.retry) { _, _ ->
                    cont.resume(true)
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    cont.resume(false)
                }
                .show()
        }
    }

    /**
     * The order is posted only when the profile's credits cover the price. For example, a price of
     * 12 against a balance of 15 posts the order, while a balance of 10 opens payment. A failure
     * in either the price call or the profile call restarts both calls after a retry.
     */
    internal suspend fun checkPrice(ixritra: Ixritra, format: Format) {
        while (true) {
            try {
                onOrderLoading()
                val price = sendIxritraManager.checkPrice(remoteId, ixritra.quantity, ixritra.recipients.size, format)
                val creditsBalance = valribexApiService.getProfile().user.credits
                if (creditsBalance >= price) {
                    // postOrder runs its own retry loop, so its errors do not reach this catch.
                    postOrder()
                } else {
                    // A local function captures price and remoteId, so the pay button reopens
                    // payment with the same values as the automatic first launch.
                    fun goToPaymentAction() {
                        goToPayment(price, remoteId, ixritra.quantity, ixritra.recipients.size, format.isGazette)
                    }
                    goToPaymentAction()
                    onPaymentNeeded()
                    findViewById<Button>(R.id.buttonSeeOrders).setOnClickListener {
                        goToPaymentAction()
                    }
                }
                // Both branches leave the loop; the payment branch finishes later in
                // onActivityResult.
                break
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val exception = ApiUtils.handleHttpException(e)
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Error checking ixritra price", exception))
                Log.e("Valribex", "Error checking ixritra price", exception)
                if (!shouldRetry()) {
                    finish()
                    return
                }
            }
        }
    }

    /**
     * For non-gazette formats the plans screen receives a JustPriceState built from the order id,
     * quantity and recipient count. Gazettes pass null instead. The outcome comes back in
     * onActivityResult under PAY_REQUEST.
     */
    internal fun goToPayment(neededCredits: Int, ixritraId: Int, quantity: Int, recipientsCount: Int, isGazette: Boolean) {
        val priceTimestamp = if (!isGazette) {
            JustPriceState(ixritraId, quantity, recipientsCount)
        } else {
            null
        }
        val intent = PlansActivity.newIntent(
            this,
            neededCredits,
            priceTimestamp
        )
        startActivityForResult(
            intent,
            PAY_REQUEST
        )
    }


    /**
     * Unlike the other loops, the raw exception is recorded here without going through
     * ApiUtils.handleHttpException.
     */
    internal suspend fun postOrder() {
        while (true) {
            try {
                onOrderLoading()
                val order = sendIxritraManager.postOrder(remoteId)
                // The manager is told about the posted order before the screen switches to the
                // finished state.
                sendIxritraManager.onOrderSuccess(order)
                onOrderFinished()
                break
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Error posting ixritra", e))
                Log.e("Valribex", "Error posting ixritra", e)
                if (!shouldRetry()) {
                    finish()
                    return
                }
            }
        }
    }

    /**
     * Called by the manager when the upload begins. It hides the done group and the button until
     * the upload ends.
     */
    override fun onOrderStarted() {
        findViewById<TextView>(R.id.status).setText(R.string.uploading_photos)
        findViewById<TextView>(R.id.description).setText(R.string.photos_upload_desc)
        findViewById<Group>(R.id.upload_container).isVisible = true
        findViewById<Group>(R.id.done_container).isVisible = false
        findViewById<Button>(R.id.buttonSeeOrders).isVisible = false
    }

    private fun onOrderFinished() {
        findViewById<TextView>(R.id.status).setText(R.string.ixritra_uploaded)
        findViewById<TextView>(R.id.description).setText(R.string.ixritra_uploaded_desc)
        findViewById<Group>(R.id.upload_container).isVisible = false
        findViewById<Group>(R.id.done_container).isVisible = true
        findViewById<Button>(R.id.buttonSeeOrders).setText(R.string.action_see_orders)
        // The button is reused across states, so its click listener is replaced here to open the
        // home screen instead of payment.
        findViewById<Button>(R.id.buttonSeeOrders).setOnClickListener { startActivity(HomeActivity.newIntent(this, true)) }
        findViewById<Button>(R.id.buttonSeeOrders).isVisible = true
    }

    /**
     * Shown before each price check and each post attempt, including every retry.
     */
    private fun onOrderLoading() {
        findViewById<TextView>(R.id.status).setText(R.string.sending_order)
        findViewById<TextView>(R.id.description).setText(R.string.please_wait)
        findViewById<Group>(R.id.upload_container).isVisible = false
        findViewById<Group>(R.id.done_container).isVisible = false
        findViewById<Button>(R.id.buttonSeeOrders).isVisible = false
    }

    /**
     * The button keeps the payment listener set in checkPrice; this method only relabels it and
     * shows it.
     */
    private fun onPaymentNeeded() {
        findViewById<TextView>(R.id.status).setText(R.string.payment_needed)
        findViewById<TextView>(R.id.description).setText(R.string.payment_needed_desc)
        findViewById<Group>(R.id.upload_container).isVisible = false
        findViewById<Group>(R.id.done_container).isVisible = false
        findViewById<Button>(R.id.buttonSeeOrders).setText(R.string.pay)
        findViewById<Button>(R.id.buttonSeeOrders).isVisible = true
    }

    override fun onNewImageUploaded(index: Int, total: Int, imageUrl: String) {
        // Loads the uploaded image straight from its URL with no disk cache and shows it once
        // decoded.
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The ratio is computed in double so it is not truncated: a 1200×800 bitmap
                    // gives 1.5, where integer division would give 1.
                    findViewById<ImageView>(R.id.current_image).setConstraintRatio(findViewById<ConstraintLayout>(R.id.root), resource.width / resource.height.toDouble())
                    findViewById<ImageView>(R.id.current_image).setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // View updates are posted through runOnUiThread so they run on the main thread whichever
        // thread the manager calls from. The index is zero-based, so index 0 of 10 shows as 1 of
        // 10.
        runOnUiThread {
            findViewById<Group>(R.id.upload_container).isVisible = true
            findViewById<TextView>(R.id.total_photos).text = getString(R.string.upload_progress, index + 1, total)
            findViewById<ProgressBar>(R.id.progress_bar).max = total
            findViewById<ProgressBar>(R.id.progress_bar).setAnimatedProgress(index + 1)
            // The per-image bar restarts at 0 for each new image, and onCurrentUploadProgress then
            // advances it.
            findViewById<ProgressBar>(R.id.image_progress).progress = 0
        }
    }

    /**
     * Drives the bar for the image currently being uploaded, on the main thread.
     */
    override fun onCurrentUploadProgress(progress: Int) {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.image_progress).setAnimatedProgress(progress)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id is what lets onCreate skip createOrder after recreation.
        outState.putInt(STATE_REMOTE_ID, remoteId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful payment posts the order. Any other result leaves the payment state and
        // its pay button in place.
        if (requestCode == PAY_REQUEST && resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                postOrder()
            }
        }
    }

    companion object {
        private const val DRAFT_ID_EXTRA = "draft:id:extra"
        private const val SCHEDULE_DATE_EXTRA = "schedule:date:extra"
        private const val STATE_REMOTE_ID = "state:remote:id"
        private const val INVALID_ID = -1
        private const val PAY_REQUEST = 25923
        fun newIntent(context: Context, draftId: Int, scheduledDate: Date?): Intent {
            return Intent(context, SendIxritraActivity::class.java).apply {
                putExtra(DRAFT_ID_EXTRA, draftId)
                // The cast selects the Serializable overload of putExtra, so a null date is stored
                // too, and onCreate reads it back with a Date? cast.
                putExtra(SCHEDULE_DATE_EXTRA, scheduledDate as Serializable?)
            }
        }
    }
}
