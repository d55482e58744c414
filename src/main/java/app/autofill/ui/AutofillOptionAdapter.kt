/*
 * Shows autofill options in a RecyclerView, one row per item, with a title, an optional
 * description and a button. Each row is inflated from a layout, and three child views are found by
 * id and wrapped in a binding. If a child is absent, row creation throws an exception that names
 * it. Clicking a row's button passes that option's list of ints to the listener given at
 * construction, through a per-row click listener.
 */
package app.autofill.ui

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import binding.TwoTextButtonBinding
import android.view.LayoutInflater
import io.valribex.android.R
import io.valribex.android.R.id as ViewIds
import io.valribex.android.R.id as Id
import io.valribex.android.app.ixritra.autofill.model.AutofillOptionViewItem

class AutofillOptionAdapter(
    val options: ArrayList<AutofillOptionViewItem>,
    val listener: (List<Int>) -> Unit
) : RecyclerView.Adapter<AutofillOptionAdapter.AutofillOptionViewHolder>() {

    inner class AutofillOptionViewHolder(
        val binding: TwoTextButtonBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AutofillOptionViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_autofill_option, parent, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = ViewIds.choose
        /**
         * The lookups run in the order choose, description, title, and each is nested inside the
         * previous success. A holder is returned only when all three are found, otherwise control
         * falls through to the throw.
         */
        val button = ViewFinder.findChildView(ViewIds.choose, view) as Button?
        if (button != null) {
            missingId = ViewIds.description
            val descriptionView = ViewFinder.findChildView(ViewIds.description, view) as TextView?
            if (descriptionView != null) {
                missingId = Id.title
                val titleView = ViewFinder.findChildView(Id.title, view) as TextView?
                if (titleView != null) {
                    // The cast requires the inflated root to be a ConstraintLayout, and any other
                    // root type fails with ClassCastException.
                    val binding = TwoTextButtonBinding(view as ConstraintLayout, button, descriptionView, titleView)

                    return AutofillOptionViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: AutofillOptionViewHolder,
        position: Int
    ) {
        val option = options[position]
        val binding = holder.binding

        binding.apply {
            secondTextView.text = option.title
            // The view is hidden when the description is null and shown again otherwise, so a
            // recycled row never keeps the previous item's visibility.
            firstTextView.isVisible = option.description != null
            firstTextView.text = option.description
            // A new listener is set on every bind, which replaces the one left by the row's
            // previous item after recycling.
            button.setOnClickListener(
                AutofillOptionClickListener(
                    this@AutofillOptionAdapter,
                    option
                )
            )
        }
    }

    override fun getItemCount(): Int = options.size
}
