/*
 * Shows a progress screen while a drafted card is sent as an order, then switches it to a
 * completed or failed state. On creation a coroutine loads the draft by the id in the intent,
 * resolves its format and product name, builds a SendCardManager with this activity as its
 * listener, sets up the visuals and then starts the order. The manager reports back through the
 * SendOrderListener callbacks, which update the status text, percentage and progress bar. A failed
 * start shows the failed state and a blocking dialog that either retries or sends the user to the
 * home screen.
 */
package io.valribex.android.app.ui.activities.cards

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.valribex.android.R
import io.valribex.android.app.data.DraftPostcard
import io.valribex.android.app.home.FormatsRepository
import io.valribex.android.app.managers.card.SendCardManager
import io.valribex.android.app.managers.card.SendOrderManager
import io.valribex.android.app.onepunch.models.BundleSettings
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.product.ProductMapper
import io.valribex.android.app.services.ApiUtils
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.utils.setAnimatedProgress
import io.valribex.android.app.utils.UserDefaults

import java.text.NumberFormat
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SendingActivity : BaseActivity(), SendOrderManager.SendOrderListener {

    /**
     * Read lazily from the extras, so starting the activity without extras throws here; build the
     * intent with newIntent.
     */
    private val draftId by lazy { intent.extras!!.getInt(EXTRA_DRAFT_ID) }
    private lateinit var format: Format
    private lateinit var productName: String
    private lateinit var sendCardManager: SendCardManager

    companion object {

        /**
         * The prompt fires only when the incremented count is above this value, so a count of 1
         * gives no prompt and a count of 2 does.
         */
        private const val SENT_CARDS_RATING_THRESHOLD = 1

        private const val EXTRA_DRAFT_ID = "extra::draftID"
        private const val EXTRA_DATE = "extra::date"
        private const val EXTRA_BUNDLE_SETTINGS = "extra:quantity"

        /**
         * The date and bundle settings may be null. onCreate reads them back with nullable casts,
         * so leaving them out gives a null date or null settings.
         */
        fun newIntent(context: Context, draftId: Int, scheduledDate: Date?, bundleSettings: BundleSettings? = null) =
            Intent(context, SendingActivity::class.java).apply {
                putExtra(EXTRA_DRAFT_ID, draftId)
                putExtra(EXTRA_DATE, scheduledDate)
                putExtra(EXTRA_BUNDLE_SETTINGS, bundleSettings)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sending)

        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. The !! calls
        // throw if the draft id or its format is not found.
        lifecycleScope.launchWhenCreated {
            val draft = DraftPostcard.getCopyFromRealm(draftId)!!
            format = FormatsRepository(this@SendingActivity).getFormat(draft.formatId)!!
            productName = ProductMapper(this@SendingActivity).getProductName(draft)
            val date = intent.extras!!.get(EXTRA_DATE) as Date?
            val bundleSettings = intent.extras!!.get(EXTRA_BUNDLE_SETTINGS) as BundleSettings?
            sendCardManager = SendCardManager(this@SendingActivity, draft, date, bundleSettings, this@SendingActivity)

            // Must come after format is assigned, because setupUI branches on format.isGreeting.
            setupUI()
            // A cancelled retry has left the screen: nothing was sent.
            if (startOrder()) onSuccess()
        }
    }

    /**
     * Returns true when the order went through and false once the user declines a retry. Every
     * failure is recorded to Crashlytics and logged before the dialog is shown.
     */
    private suspend fun startOrder(): Boolean {
        try {
            sendCardManager.startOrder()
            return true
        } catch (e: Exception) {
            onFailure()
            val httpException = ApiUtils.handleHttpException(e)
            FirebaseCrashlytics.getInstance()
                .recordException(RuntimeException("Error uploading card", httpException))
            Log.e("Valribex", "Error uploading card $draftId", httpException)

            // Retrying calls this method again, so the result of the last attempt is returned back
            // up through each earlier call.
            if (shouldRetry()) return startOrder()
            navigateAway()
            return false
        }
    }

    /**
     * Suspends until a button is tapped. Because the dialog cannot be cancelled, exactly one of
     * the two handlers resumes the continuation.
     */
    private suspend fun shouldRetry() = suspendCoroutine<Boolean> {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.oh_no)
            .setMessage(R.string.common_error_retry)
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _: DialogInterface, _: Int ->
                it.resume(true)
            }
            .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
                it.resume(false)
            }
            .show()
    }

    /**
     * Greeting formats get the yellow background and blue check. Every other format gets the
     * reverse colours plus a yellow tint on the button. The animation starts after either branch.
     */
    private fun setupUI() {
        findViewById<Button>(R.id.buttonSeeOrders).apply {
            setOnClickListener { navigateAway() }
        }
        when {
            format.isGreeting -> {
                findViewById<ImageView>(R.id.background).setImageResource(R.drawable.yellow_background)
                findViewById<ImageView>(R.id.checkImageView).setImageResource(R.drawable.blue_check)
                findViewById<LottieAnimationView>(R.id.animationView).apply {
                    setAnimation(R.raw.send_greeting)
                    imageAssetsFolder = "send_greeting_images"
                }
            }
            else -> {
                findViewById<ImageView>(R.id.background).setImageResource(R.drawable.blue_background)
                findViewById<ImageView>(R.id.checkImageView).setImageResource(R.drawable.yellow_check)
                findViewById<LottieAnimationView>(R.id.animationView).apply {
                    setAnimation(R.raw.send_postcard)
                    imageAssetsFolder = "send_postcard_images"
                }
                ViewCompat.setBackgroundTintList(
                    findViewById<Button>(R.id.buttonSeeOrders),
                    ContextCompat.getColorStateList(this, R.color.yellow)
                )
            }
        }
        findViewById<LottieAnimationView>(R.id.animationView).playAnimation()
    }

    /**
     * Both the button and a declined retry end here.
     */
    private fun navigateAway() {
        startActivity(HomeActivity.newIntent(this, true))
    }

    /**
     * Called when sending begins. Resets the percentage label and bar to 0 and makes them and the
     * animation visible.
     */
    override fun onOrderStarted() {
        findViewById<TextView>(R.id.statusTextView).text = getString(R.string.card_sending_title, productName)
        findViewById<TextView>(R.id.progressTextView).apply {
            visibility = View.VISIBLE
            text = NumberFormat.getPercentInstance().format(0L)
        }
        findViewById<ProgressBar>(R.id.progressBar).apply {
            progress = 0
            visibility = View.VISIBLE
        }
        findViewById<LottieAnimationView>(R.id.animationView).apply {
            visibility = View.VISIBLE
        }
    }

    override fun onNewImageUploaded(index: Int, total: Int, imageUrl: String) = Unit // no-op
    /**
     * Expects progress as 0–100 and divides by 100 for the percent formatter, e.g. 45 becomes
     * 0.45, shown as 45% in a locale-dependent form. Posted with runOnUiThread because the
     * callback may arrive off the main thread.
     */
    override fun onCurrentUploadProgress(progress: Int) {
        runOnUiThread {
            findViewById<ProgressBar>(R.id.progressBar).setAnimatedProgress(progress)
            findViewById<TextView>(R.id.progressTextView).text =
                NumberFormat.getPercentInstance().format(progress / 100.toDouble())
        }
    }

    private fun onSuccess() {
        UserDefaults.incrementSentCardsCount()

        if (UserDefaults.sentCardsCount > SENT_CARDS_RATING_THRESHOLD) {
            val manager = ReviewManagerFactory.create(this)
            // The review flow is launched only if the request succeeds; a failed request is
            // ignored.
            manager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val info = request.result
                    manager.launchReviewFlow(this, info)
                }
            }
        }

        // Swaps the progress views for the check image and the button, and changes the status text
        // to the completed message.
        runOnUiThread {
            findViewById<Button>(R.id.buttonSeeOrders).apply {
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.statusTextView).apply {
                text = getString(R.string.card_sending_completed, productName)
            }
            findViewById<TextView>(R.id.progressTextView).apply {
                visibility = View.INVISIBLE
            }
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.checkImageView).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.animationView).apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Called from the catch block inside the lifecycleScope coroutine, which runs on the main
     * thread, so the views are changed directly.
     */
    private fun onFailure() {
        findViewById<Button>(R.id.buttonSeeOrders).visibility = View.VISIBLE
        findViewById<TextView>(R.id.statusTextView).text = "FAILED"
        findViewById<TextView>(R.id.progressTextView).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.animationView).visibility = View.INVISIBLE
    }

    /**
     * Swallows the back press so the screen cannot be left mid-send; the user leaves only through
     * the button or by declining a retry.
     */
    override fun onBackPressed() {
        // no-op
    }
}
