/*
 * Offers ways to spread the input photos over pages and returns the chosen layout to the caller.
 * It reads the input data from the intent and derives up to three even page counts between the
 * product minimum and the pages the photos can fill. For each count it merges single-photo pages
 * into pages of 2, 3, 4 and 6 photos. Each result is listed with a label and a price or credit
 * summary. The caller gets a result in one of three ways: cancelled on back, OK with the intent
 * unchanged from the action button, or OK with a copy of the input data that carries the chosen
 * distribution.
 */
package io.valribex.android.app.ixritra.autofill

import app.autofill.ui.AutofillFirstOptionClickListener
import app.autofill.ui.AutofillOptionAdapter
import app.autofill.ui.AutofillSelectionHandler
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.TwoTextBinding
import io.valribex.android.R
import io.valribex.android.app.ixritra.autofill.model.AutofillOptionViewItem
import java.math.BigDecimal
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import ixritra.options.OptionItemsMapper
import app.geometry.PriceFormatter
import views.ViewFinder

class AutofillActivity : AppCompatActivity() {

    /**
     * The label for a distribution depends on its position in the list, cycling every three.
     */
    companion object {
        @JvmField
        val photosPerPageLabels = arrayOf(
            R.string.few_photos_per_page, R.string.some_photos_per_page,
            R.string.many_photos_per_page
        )
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) {

        val view = layoutInflater.inflate(R.layout.activity_autofill, null, false)

        // Looks up every required child view; the first missing id is reported.
        var id = R.id.cost
        val cost = ViewFinder.findChildViewById<TextView>(id, view)
        if (cost != null) {
            id = R.id.description
            val description = ViewFinder.findChildViewById<TextView>(id, view)
            if (description != null) {
                id = R.id.no
                val no = ViewFinder.findChildViewById<Button>(id, view)
                if (no != null) {
                    id = R.id.options
                    val options = ViewFinder.findChildViewById<RecyclerView>(id, view)
                    if (options != null) {
                        id = R.id.title
                        if (ViewFinder.findChildViewById<TextView>(id, view) != null) {
                            id = R.id.yes
                            val yes = ViewFinder.findChildViewById<Button>(id, view)
                            if (yes != null) {
                                return@lazy TwoTextBinding(view as ConstraintLayout, cost, description, no, options, yes)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Throws if the intent has no extras or no input data under this key; finishWithSelection
     * writes the updated data back under the same key.
     */
    val inputData by lazy {
        intent.extras!!.getParcelable<Parcelable>("IxritraCreationInputData:ARG")!! as IxritraCreationInputData
    }

    /**
     * Cancelling hands back the launching intent unchanged.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.title.text =
                Html.fromHtml(
                    getString(
                    R.string.autofill_description, inputData.photos.size))

        // Accepting here returns OK with the intent as received, so it carries no autofill
        // distribution.
        binding.actionButton.setOnClickListener {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        val featuredInformation = inputData.presentation

        val page = featuredInformation.page
        // Gazette keeps three photos off the pages and other products keep one; for example, 50
        // photos on a non-gazette product give 49 photos to place.
        val pageOffset = if (featuredInformation.isGazette) 3 else 1
        val maxPageAvailable  = inputData.photos.size - pageOffset
        val minPage = page.quantity.min

        val options2 = mutableListOf<Int>()


        // Example with 49 photos, a minimum of 20 and a maximum of 100: the estimate is 29 × 0.03
        // + 20 = 20.87, so y1 = 20; x2 = 49 gives y2 = 48; the midpoint 34 gives y3 = 34.
        val estimate = (maxPageAvailable - minPage) * 0.03 + minPage

        val x1 = min(estimate, page.quantity.max.toDouble())
        val x2 = min(maxPageAvailable.toDouble(), page.quantity.max.toDouble())

        // Rounding and then subtracting the remainder modulo 2 turns an odd count into the even
        // count below it, for example 20.87 → 21 → 20.
        val y1 = x1.roundToInt() - x1.roundToInt() % 2
        val y2 = x2.roundToInt() - x2.roundToInt() % 2

        val x3 = (y1 + y2) / 2.0

        val y3 = x3.roundToInt() - x3.roundToInt() % 2


        options2.add(y1)


        // The middle and maximum targets are only offered when there are at least six more photos
        // than the minimum page count; otherwise the low target is the only candidate.
        if (maxPageAvailable >= minPage + 6) {

            options2.add(y3)

            options2.add(y2)
        }


        val arr = mutableListOf<MutableList<Int>>()

        // Starts with one photo per page and merges pages until only `filled` pages are left;
        // options[n] counts the pages holding n photos.
        for (index in options2.indices) {

            val filled = options2[index]

            // The list is indexed by photos per page and starts with every photo on its own page;
            // entries 0 and 5 are never changed.
            val options = mutableListOf(0, maxPageAvailable, 0, 0, 0, 0, 0)

            // Every merge below keeps the total number of photos and removes exactly one page, so
            // diff0 is how many merges are still needed.
            val diff0 = maxPageAvailable - filled


            // With 49 photos and filled 20: diff0 is 29 and doubles are min(29, 17) = 17, which
            // leaves 15 singles and 17 doubles, 32 pages in all.
            val doublePhotoPages = min(diff0, ceil(maxPageAvailable / 3.0).roundToInt())

            options[1] -= 2 * doublePhotoPages

            options[2] += doublePhotoPages


            val diff1 = diff0 - doublePhotoPages


            // A triple merges one single with one double. In the example, min(12, round(7.5) = 8,
            // round(8.5) = 9) = 8, which leaves 7 singles, 9 doubles and 8 triples.
            val triplePhotoPages = min(
                diff1, min(
                    (options[1] / 2.0).roundToInt(),
                    (options[2] / 2.0).roundToInt()
                )
            )

            options[1] -= triplePhotoPages

            options[2] -= triplePhotoPages

            options[3] += triplePhotoPages


            val diff2 = diff1 - triplePhotoPages

            // A four merges one single with one triple. In the example, min(4, 7, 8) = 4, giving
            // [0,3,9,4,4,0,0]: 20 pages with nothing left to merge.
            val fourPhotoPages = min(
                diff2, min(
                    options[1], options[3]
                )
            )

            options[1] -= fourPhotoPages

            options[3] -= fourPhotoPages

            options[4] += fourPhotoPages


            val diff3 = diff2 - fourPhotoPages

            // A six merges one double with one four, and only runs if merges are still owed.
            val sixPhotoPages = min(
                diff3, min(
                    options[2], options[4]
                )
            )

            options[2] -= sixPhotoPages

            options[4] -= sixPhotoPages

            options[6] += sixPhotoPages

            val rest = diff3 - sixPhotoPages

            // Only distributions that land on exactly `filled` pages are kept; a target that needs
            // more merges than these steps allow is dropped.
            if (rest == 0) {

                arr.add(options)
            }
        }

        // distinct removes repeated distributions, for example when two targets round to the same
        // count; a list's sum is its page count.
        val result = arr.distinct().mapIndexedTo(ArrayList()) { index, it ->

            val maxOption = it.sum()

            val photosOptionLabel = photosPerPageLabels[index % 3]

            val labelText = getString(photosOptionLabel)
            // Gazette rows get no price summary.
            val summaryText = if (featuredInformation.isGazette) {

                null

            } else {

                describeOption(inputData, maxOption)
            }

            AutofillOptionViewItem(

                title = labelText,
                description = summaryText,
                option = it
            )
        }

        // With exactly one distribution, the list is hidden but keeps its space and the footer
        // button picks that distribution; with none or several, the footer button is gone.
        if (result.size == 1) {
            with(binding.recycler) {
                visibility = View.INVISIBLE
            }
            with(binding.footerButton) {

                setOnClickListener(
                    AutofillFirstOptionClickListener(
                        activity = this@AutofillActivity,
                        optionViewItems = result
                    )
                )
            }
        }
        with(binding.footerButton) {
            visibility = when (result.size == 1) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }


        // The subtitle prices the first distribution's page count, or 0 when no distribution was
        // kept.
        val initialMax = result.firstOrNull()?.run { option.sum() } ?: 0

        binding.subtitle.run {

            // The subtitle shows when there is a single option or every option has the same page
            // count; with no options, distinctBy gives size 0 and the subtitle is hidden.
            val shouldShow = if (result.size == 1) {
                true
            } else {

                val trivialResult = result.distinctBy {
                    it.option.sum()
                }.size == 1

                trivialResult
            }

            visibility = when (shouldShow) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        binding.subtitle.text = describeOption(inputData, initialMax)

        // A row's choose button finishes with that row's distribution.
        binding.recycler.adapter = AutofillOptionAdapter(result, AutofillSelectionHandler(this))
    }

    /**
     * Builds "<pages> - <cost>". The base cost adds the credits of the selected options, which are
     * read from the activity's inputData and not from the parameter.
     */
    fun describeOption(inputData: IxritraCreationInputData, maxOption: Int): String {
        val description = StringBuilder()

        val featuredInformation = inputData.presentation

        val baseCost = featuredInformation.credits + featuredInformation.run {
            OptionItemsMapper.sumSelectedCredits(options, this@AutofillActivity.inputData.options)
        }

        // Each page above the product minimum costs page.credits, rounded once for the total; for
        // example 0.5 × (34 − 20) = 7.
        val totalExtraCost = featuredInformation.run {
            (page.credits * (maxOption - page.quantity.min)).roundToInt()
        }
        val costInCredits = baseCost + totalExtraCost

        description.append(getString(R.string.pages, maxOption))
        description.append(" - ")
        // Subscribed users see money: credit price × total credits plus shipping, formatted in the
        // prices' currency. Everyone else sees a plural credit count.
        if (featuredInformation.isSubbed) {

            val price = featuredInformation.prices.let {

                it.credit.price.multiply(BigDecimal(costInCredits)).add(it.shipping.price)
            }
            description.append(
                PriceFormatter.formatPrice(
                    price,
                    featuredInformation.prices.currency
                )
            )
        } else {

            description.append(
                resources.getQuantityString(
                    R.plurals.x_credits,
                    costInCredits, costInCredits
                )
            )
        }

        return description.toString()
    }

    /**
     * Returns OK with a copy of the input data whose autofill holds the chosen seven-entry
     * distribution, stored under the same key it was read from.
     */
    fun finishWithSelection(autofill: List<Int>) {
        with(intent) {
            putExtra("IxritraCreationInputData:ARG", inputData.copy(autofill = autofill))
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }
}
