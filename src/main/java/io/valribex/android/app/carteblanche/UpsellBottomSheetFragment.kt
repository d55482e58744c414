/*
 * Backs a bottom-sheet upsell dialog. onCreateView inflates its layout, checks that the discover
 * text, logo image and the no and yes buttons are present, and keeps the two buttons in a
 * DualButtonBinding. onViewCreated then gives each button a click listener. The binding field is
 * assigned only after every lookup succeeds, so onViewCreated depends on onCreateView having
 * returned normally.
 */
package io.valribex.android.app.carteblanche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.DualButtonBinding
import app.club.ActionClickListener
import app.club.FragmentClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.valribex.android.R
import views.ViewLookup

class UpsellBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned only at the end of a fully successful onCreateView, so reading it earlier fails as
     * an unset lateinit property.
     */
    lateinit var binding: DualButtonBinding

    /**
     * Called when the fragments view is created
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the view detached from container, so the inflated layout root itself
        // is what gets checked and returned.
        val view = inflater.inflate(R.layout.fragment_bottom_club_valribex_upsell, container, false)
        // Each required child is looked up in turn; the first one missing is reported by its resource name.
        var missingId = R.id.discover
        if ((ViewLookup.findChildView(R.id.discover, view) as TextView?) != null) {
            missingId = R.id.logo
            if ((ViewLookup.findChildView(R.id.logo, view) as ImageView?) != null) {
                missingId = R.id.no
                val no = ViewLookup.findChildView(R.id.no, view) as Button?
                if (no != null) {
                    missingId = R.id.yes
                    val yes = ViewLookup.findChildView(R.id.yes, view) as Button?
                    if (yes != null) {
                        // The cast requires the layout root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here.
                        val root = view as ConstraintLayout
                        binding = DualButtonBinding(root, no, yes)
                        return root
                    }
                }
            }
        }
        // missingId holds the ID set just before the failed check. For example, if the logo is
        // absent, it is R.id.logo, because the discover check already passed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here because binding is only guaranteed to exist once
        // onCreateView has returned.
        binding.yes.setOnClickListener(ActionClickListener(0, this))
        binding.no.setOnClickListener(FragmentClickListener(0, this))
    }
}
