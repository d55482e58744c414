/*
 * Hosts a fragment that lists the offers passed in through its Intent. newIntent copies the list
 * into an ArrayList extra, and onCreate reads it back and hands it to the fragment, which is added
 * only once under a fixed tag.
 */
package io.valribex.android.app.set

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.valribex.android.R
import io.valribex.android.app.offers.Offer
import io.valribex.android.app.ui.activities.common.BaseActivity

class OfferSelectionActivity : BaseActivity() {

    /**
     * Read lazily on first use in onCreate; the !! throws if the extra is missing, so start this
     * activity through newIntent.
     */
    private val offers by lazy {
        intent.getParcelableArrayListExtra<Offer>(OFFERS_LIST_EXTRA)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // Adding only when no fragment with this tag exists keeps a restored fragment from being
        // doubled after recreation.
        if(supportFragmentManager.findFragmentByTag(FRAGMENT_OFFER_SELECTION) == null){
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, OfferSelectionFragment.newInstance(offers), FRAGMENT_OFFER_SELECTION)
                .commit()
        }
    }

    companion object {
        private const val FRAGMENT_OFFER_SELECTION = "fragment:offer:selection"

        const val OFFERS_LIST_EXTRA = "offers:list:extra"

        @JvmStatic
        fun newIntent(context: Context, list: List<Offer>): Intent {
            return Intent(context, OfferSelectionActivity::class.java).apply {
                putParcelableArrayListExtra(OFFERS_LIST_EXTRA, ArrayList(list))
            }
        }
    }
}
