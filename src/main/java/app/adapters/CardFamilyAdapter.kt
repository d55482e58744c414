/*
 * Holds the card families, their shared size, the category listener and the header texts for a
 * family list built on FamilyListAdapter; AdapterClickListener kind 0 reaches the listener through
 * this adapter.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.common.FamilyListAdapter
import binding.ListGroupBinding
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.onepunch.FamiliesFragment
import io.valribex.android.app.themes.model.CardFamily

class CardFamilyAdapter(
    var families: List<CardFamily>,
    val size: Size,
    val listener: FamiliesFragment.OnCategorySelectedListener,
    headerText: String,
    subtitleText: String?
) : FamilyListAdapter<CardFamilyAdapter.CardFamilyHolder>() {

    val headerText: CharSequence = headerText
    /**
     * Stays null when no subtitle is given.
     */
    val subtitleText: CharSequence? = subtitleText

    inner class CardFamilyHolder(val binding: ListGroupBinding) : RecyclerView.ViewHolder(binding.root)
}
