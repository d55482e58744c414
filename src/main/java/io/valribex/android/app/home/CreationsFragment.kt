/*
 * This screen shows offer lists in a tabbed pager, with the tab titles set by
 * CreationsTabConfigurator. When it is opened with ORDER_COMPLETED set to true, it opens entry 1
 * in the first tab's list.
 */
package io.valribex.android.app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import app.offers2.CreationsTabConfigurator
import app.offers2.OffersPagerAdapter
import databinding.FragmentCreationsBinding
import io.valribex.android.R
import viewbinding.viewBinding

class CreationsFragment : Fragment(R.layout.fragment_creations) {

    val binding by viewBinding(FragmentCreationsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager's own view state is neither saved nor restored.
        binding.pager.isSaveEnabled = false
        binding.pager.adapter = OffersPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.pager, CreationsTabConfigurator(this)).attach()

        if (arguments?.getBoolean("ORDER_COMPLETED") == true) {
            // Posting defers the lookup until the pager has added its child fragments. If nothing
            // under "f0" is an OffersListFragment, the as? cast gives null and nothing opens.
            binding.pager.postDelayed({
                (childFragmentManager.findFragmentByTag("f0") as? OffersListFragment)?.open(1)
            }, 1)
        }
    }
}
