package app.options

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.TwoLabelBinding
import ixritra.options.OptionAdapter
import io.valribex.android.R
import io.valribex.android.app.ixritra.options.model.OptionViewItem

/**
 * RecyclerView Adapter that displays a list of options and their selections with click listeners.
 *
 * @property clickListener invoked when any item of this Adapter is clicked.
 */
class OptionValidationAdapter(private val clickListener: () -> Unit) : ListAdapter<OptionViewItem, OptionValidationAdapter.OptionValidationViewHolder>(OptionAdapter.diffCallback) {

    /**
     * Binds an ViewHolder to an OptionViewItem with the given item position.
     *
     * Sets the text of the first and second TextViews to the name of the OptionViewItem and its selected
     * child ChoiceViewItem, respectively. {@param clickListener} is attached to the root of {@param holder}.
     *
     * @param holder the OptionValidationViewHolder with which to associate the item.
     * @param position the position of the item that will be associated to {@param holder}.
     * @see OptionValidationViewHolder
     */
    override fun onBindViewHolder(holder: OptionValidationViewHolder, position: Int) {
        val binding = holder.binding
        val optionViewItem = getItem(position)

        binding.firstTextView.setText(optionViewItem.name)
        // Each option must have a selected choice; the first selected one is shown, and none
        // throws NullPointerException.
        binding.secondTextView.setText(optionViewItem.choices.firstOrNull { choiceViewItem -> choiceViewItem.selected }!!.name)

        // Every row calls the same callback, which receives no position or item.
        binding.root.setOnClickListener { clickListener() }
    }

    /**
     * Inflates an OptionValidationViewHolder from a given ViewGroup parent.
     *
     * @param parent the ViewGroup from which the Context is retrieved for retrieving the
     * LayoutInflater for inflating the item layout.
     * @param viewType ignored.
     * @return a newly inflated OptionValidationViewHolder with R.layout.item_option_validation
     * as its view.
     * @throws NullPointerException if a required child view is missing from the layout.
     * @see R.layout.item_option_validation
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionValidationViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = layoutInflater.inflate(R.layout.item_option_validation, parent, false)

        // missingId tracks the view being looked up, so the exception names the first absent one.
        var missingId = R.id.name
        val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.name)
        if (nameView != null) {
            missingId = R.id.value
            val valueView = ViewBindings.findChildViewById<TextView>(view, R.id.value)
            if (valueView != null) {
                // The cast requires the layout root to be a ConstraintLayout; any other root
                // throws ClassCastException.
                val binding = TwoLabelBinding(view as ConstraintLayout, nameView, valueView)
                return OptionValidationViewHolder(binding)
            }
        }
        // Reached only when a child view is absent; getResourceName puts a readable id in the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * ViewHolder for OptionViewItem reuse code.
     *
     * @property binding the ViewBinding object for this ViewHolder.
     */
    inner class OptionValidationViewHolder(val binding: TwoLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
