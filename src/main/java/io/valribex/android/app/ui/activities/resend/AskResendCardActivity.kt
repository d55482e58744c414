/*
 * Runs a step-by-step flow for resending an order's card, with the current stage kept in step.
 * onCreate loads the order in a coroutine and then wires the recipient list, the result observer
 * and the header's send listener. The next menu item moves from RECIPIENTS to COMMENT, and back
 * moves from COMMENT to RECIPIENTS. Each change of step goes through updateForStep, which sets the
 * header, footer and title and rebuilds the menu.
 */
package io.valribex.android.app.ui.activities.resend

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import io.valribex.android.app.ui.activities.common.BaseActivity
import binding.ListBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import app.history.ui.OrderRepository
import contacts.RecipientSelectAdapter
import resend.ResendResultHandler
import resend.ResendViewModel
import resend.SendClickListener

/**
 * Lets the user pick recipients of an order and ask for the card to be resent to them
 */
class AskResendCardActivity : BaseActivity() {

    internal enum class ResendStep {
        RECIPIENTS,
        COMMENT,
        COMPLETE
    }

    /**
     * NONE skips locking, so binding must only be read from the main thread, as it is here.
     */
    internal val binding by lazy(LazyThreadSafetyMode.NONE) {
        ListBinding.inflate(layoutInflater)
    }
    private val repository by lazy { OrderRepository(this@AskResendCardActivity) }
    /**
     * Assigned in onCreate; reading it earlier throws.
     */
    internal lateinit var tracker: ApiClient
    internal val viewModel: ResendViewModel by viewModels()
    /**
     * Falls back to 0 when the extra is missing.
     */
    private val orderId by lazy {
        intent.getIntExtra("order:id:extra", 0)
    }
    /**
     * Stays null until the order loads, so an early tap on next sees an empty selection.
     */
    internal var recipientAdapter: RecipientSelectAdapter? = null

    private val disposables = CompositeDisposable()
    internal var step = ResendStep.RECIPIENTS

    /**
     * COMMENT goes back to the recipient list instead of closing; the other steps close the
     * screen.
     */
    override fun onBackPressed() {
        when (step) {
            ResendStep.RECIPIENTS -> super.onBackPressed()
            ResendStep.COMMENT -> {
                step = ResendStep.RECIPIENTS
                updateForStep()
            }

            ResendStep.COMPLETE -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        tracker = ApiClient.from(this@AskResendCardActivity)

        // lifecycleScope runs on the main thread and is cancelled on destroy, so the views are
        // wired only after the order arrives.
        lifecycleScope.launch {
            val order = repository.orderDao.getOrderById(orderId)

            // If no order matches orderId, the screen closes.
            if (order != null) {

                recipientAdapter = RecipientSelectAdapter(recipients = order.recipients)

                with(binding.recycler) {
                    layoutManager = LinearLayoutManager(this@AskResendCardActivity)
                    adapter = recipientAdapter
                }

                // The observer is tied to this activity's lifecycle, so results reach the handler
                // only while the activity is active.
                viewModel.result.asLiveData().observe(
                    this@AskResendCardActivity,
                    ResendResultHandler(context = this@AskResendCardActivity)
                )
                binding.header.button.setOnClickListener(
                    SendClickListener(context = this@AskResendCardActivity, order.itemId)
                )
            } else {
                finish()
            }
        }

        // A lambda in place of the merged listener (kind 1 closes this screen).
        binding.footer.button.setOnClickListener { finish() }

        // Runs before the order loads, so the first frame already shows the RECIPIENTS layout.
        updateForStep()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(io.valribex.android.R.menu.menu_create_card, menu)

        // This is rebuilt whenever updateForStep invalidates the menu, so next is visible only on
        // the first step.
        if (step == ResendStep.RECIPIENTS) {
            menu.findItem(io.valribex.android.R.id.menu_next).apply {
                setTitle(io.valribex.android.R.string.next)
                isVisible = true
            }
        } else {
            menu.findItem(io.valribex.android.R.id.menu_next).isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        disposables.clear()
        binding.recycler.adapter = null

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }

            item.itemId == io.valribex.android.R.id.menu_next -> {
                // Covers a null adapter, a null selection and an empty one; any of them shows the
                // error and keeps the step.
                if (recipientAdapter?.selectedIds?.toList().isNullOrEmpty()) {
                    Toast.makeText(
                        this,
                        getString(io.valribex.android.R.string.error_empty_resend_list),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    step = ResendStep.COMMENT
                    updateForStep()
                }

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The header is visible only in COMMENT and the footer only in COMPLETE; COMPLETE also hides
     * the action bar.
     */
    internal fun updateForStep() {
        when (step) {
            ResendStep.RECIPIENTS -> {
                binding.header.root.visibility = View.GONE
                binding.footer.root.visibility = View.GONE

                setTitle(io.valribex.android.R.string.toolbar_ask_resend_recipients)
            }

            ResendStep.COMMENT -> {
                binding.header.root.visibility = View.VISIBLE
                binding.footer.root.visibility = View.GONE

                setTitle(io.valribex.android.R.string.toolbar_ask_resend_comment)
            }

            ResendStep.COMPLETE -> {
                binding.header.root.visibility = View.GONE
                binding.footer.root.visibility = View.VISIBLE

                supportActionBar?.hide()
            }
        }

        // Makes onCreateOptionsMenu run again so the menu matches the new step.
        invalidateOptionsMenu()
    }
}
