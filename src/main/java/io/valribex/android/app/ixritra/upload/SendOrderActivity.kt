package io.valribex.android.app.ixritra.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.checkout.CheckoutViewModel
import app.checkout.RemoteOrderRetryAction
import app.checkout.SubmitOrderContinuation
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory
import io.valribex.android.R
import io.valribex.android.app.payment.model.JustPriceState
import io.valribex.android.app.ui.activities.home.HomeActivity
import io.valribex.android.app.ui.activities.plans.PlansActivity
import io.valribex.android.databinding.ActivitySendOrderBinding
import kotlinx.coroutines.launch
import sendorder.ImageLoadTarget
import sendorder.ImageProgressRunnable
import sendorder.PriceClickListener
import sendorder.ReviewFlowListener
import sendorder.UploadProgressRunnable

/**
 * Checks out one draft (card, photobook or gazette; extras draft:id:extra, type:extra and
 * schedule:date:extra, which CheckoutViewModel reads): each photo is uploaded with its progress, the
 * order is created and placed when the credits cover it, otherwise the plans screen sells the
 * missing credits first. Once the order is posted, the store's review is asked for.
 */
class SendOrderActivity : AppCompatActivity() {

    internal lateinit var binding: ActivitySendOrderBinding

    private val viewModel: CheckoutViewModel by viewModels()

    /** Whether the plans screen was already opened for the current price state. */
    private var plansShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showStatus(R.string.sending_order, getString(R.string.please_wait))
        plansShown = savedInstanceState?.getBoolean(STATE_PLANS_SHOWN) ?: false
        viewModel.uiState.observe(this) { onUiState(it) }
        // A recreated screen finds its order under way in the same view model.
        if (savedInstanceState == null) {
            lifecycleScope.launch { SubmitOrderContinuation(viewModel, this@SendOrderActivity).run() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_PLANS_SHOWN, plansShown)
    }

    private fun onUiState(state: CheckoutViewModel.UiState) {
        if (state !is CheckoutViewModel.UiState.PriceState) plansShown = false
        when (state) {
            is CheckoutViewModel.UiState.NewImage -> {
                UploadProgressRunnable(this, state.index, state.total).run()
                Glide.with(this).asBitmap().load(state.imageUrl).into(ImageLoadTarget(this))
            }
            is CheckoutViewModel.UiState.Upload -> ImageProgressRunnable(this, state.progress).run()
            is CheckoutViewModel.UiState.PriceState -> showPaymentNeeded(state.index, state.state)
            is CheckoutViewModel.UiState.ErrorState -> showError(state)
            CheckoutViewModel.UiState.IdleState -> onOrderSent()
        }
    }

    private fun showStatus(@StringRes title: Int, description: String) {
        binding.status.setText(title)
        binding.description.text = description
    }

    /**
     * The order waits for neededCredits: the plans screen sells them, and the Pay button opens it
     * again if the user comes back without paying.
     */
    fun showPaymentNeeded(neededCredits: Int, priceState: JustPriceState) {
        binding.uploadContainer.isVisible = false
        showStatus(R.string.payment_needed, resources.getQuantityString(R.plurals.payment_needed_desc, neededCredits, neededCredits))
        binding.actionButton.setText(R.string.pay)
        binding.actionButton.isVisible = true
        binding.actionButton.setOnClickListener(PriceClickListener(this, neededCredits, priceState))
        if (plansShown) return
        plansShown = true
        val intent = Intent(this, PlansActivity::class.java)
            .putExtra("arg:totalNeededCredits", neededCredits)
            .putExtra("arg:ixritra:price:state", priceState)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, PAY_REQUEST)
    }

    private fun showError(state: CheckoutViewModel.UiState.ErrorState) {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.oh_no)
            setMessage(R.string.common_error_retry)
            setCancelable(false)
            // A retryable error places the order created before again; otherwise the user leaves.
            if (state.isRetryable) {
                setPositiveButton(R.string.retry) { _, _ ->
                    lifecycleScope.launch { RemoteOrderRetryAction(viewModel, this@SendOrderActivity).invoke() }
                }
            }
            setNegativeButton(R.string.cancel) { _, _ -> finish() }
        }.show()
    }

    private fun onOrderSent() {
        binding.uploadContainer.isVisible = false
        showStatus(R.string.order_sent, getString(R.string.order_sent_desc))
        binding.actionButton.setText(R.string.action_see_orders)
        binding.actionButton.isVisible = true
        binding.actionButton.setOnClickListener {
            startActivity(HomeActivity.Launcher.newReloadIntent(this))
        }
        val reviewManager = ReviewManagerFactory.create(this)
        reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(reviewManager, this))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAY_REQUEST && resultCode == Activity.RESULT_OK) {
            // The credits now cover the order created before: it is placed.
            lifecycleScope.launch { RemoteOrderRetryAction(viewModel, this@SendOrderActivity).invoke() }
        } else {
            // A 3-D Secure challenge's result goes back to Stripe.
            viewModel.stripe.onPaymentResult(requestCode, data, viewModel.stripeCallback)
        }
    }

    companion object {
        /** Kept below 65536, as FragmentActivity accepts only request codes of 16 bits. */
        private const val PAY_REQUEST = 25924

        private const val STATE_PLANS_SHOWN = "state:plansShown"
    }
}
