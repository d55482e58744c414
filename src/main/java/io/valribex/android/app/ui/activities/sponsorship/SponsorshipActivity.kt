/*
 * Shows the signed-in user's referral code, with one panel that copies it to the clipboard and
 * another that shares it as plain text through the system chooser. The layout binding is built
 * lazily on first use in onCreate. It checks the required child views in a fixed order and throws,
 * naming the first one it cannot find. onCreate then observes the user from the view model. Each
 * emission rewrites the label and re-attaches both click listeners so they capture the current
 * code, and a null user triggers a reload while a generic error string stands in as the code.
 */
package io.valribex.android.app.ui.activities.sponsorship

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import binding.LinearPanelsBinding
import app.checkout.ViewInflater
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import views.ViewLookup
import app.offers2.SubscriptionViewModel

class SponsorshipActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private val viewModel: SubscriptionViewModel by viewModels()

    // Inflates the layout and checks that every required child view is present
    private val binding: LinearPanelsBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = ViewInflater.inflate(this, "layoutInflater", R.layout.activity_sponsorship, null, false)
        // missingId is set before each lookup, so when the chain stops it still holds the ID of
        // the first absent view; for example, if share_code is missing, the exception names
        // share_code and the later views are never checked.
        var missingId = R.id.illustration_sponsorship
        if (ViewLookup.findChildViewById(R.id.illustration_sponsorship, view) as ImageView? != null) {
            missingId = R.id.share_code
            val leftPanel = ViewLookup.findChildViewById(R.id.share_code, view) as LinearLayout?
            if (leftPanel != null) {
                missingId = R.id.sponsorship_code_container
                val rightPanel = ViewLookup.findChildViewById(R.id.sponsorship_code_container, view) as LinearLayout?
                if (rightPanel != null) {
                    missingId = R.id.sponsorship_container
                    if (ViewLookup.findChildViewById(R.id.sponsorship_container, view) as LinearLayout? != null) {
                        missingId = R.id.sponsorship_subtitle
                        if (ViewLookup.findChildViewById(R.id.sponsorship_subtitle, view) as TextView? != null) {
                            missingId = R.id.sponsorship_title
                            if (ViewLookup.findChildViewById(R.id.sponsorship_title, view) as TextView? != null) {
                                missingId = R.id.text_sponsorship_code
                                val label = ViewLookup.findChildViewById(R.id.text_sponsorship_code, view) as TextView?
                                if (label != null) {
                                    // Only the root, the two panels and the label are kept; the
                                    // other three lookups exist just to prove those views are
                                    // present.
                                    return@lazy LinearPanelsBinding(view as ConstraintLayout, leftPanel, rightPanel, label)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its readable package:type/entry name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here runs the lazy block; LazyThreadSafetyMode.NONE adds no locking, so
        // binding should only be touched on the main thread, as here and in the observer.
        setContentView(binding.root)

        // With this activity as owner, values are delivered only while it is at least started, and
        // observation ends when it is destroyed.
        viewModel.observeUser().observe(this) { user ->
            if (user == null) {
                // reload does not stop this pass, so the generic error text is displayed and wired
                // to both panels until a non-null user arrives.
                viewModel.reload()
            }

            val sponsorshipCode = user?.referralCode ?: getString(R.string.generic_error)
            binding.label.text = sponsorshipCode

            // The code container copies the code; the share panel sends it as plain text.
            binding.rightPanel.setOnClickListener {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, sponsorshipCode))
            }
            // Each emission replaces the earlier listeners because a view keeps only one click
            // listener.
            binding.leftPanel.setOnClickListener {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sponsorshipCode)
                startActivity(Intent.createChooser(share, null))
            }
        }
    }
}
