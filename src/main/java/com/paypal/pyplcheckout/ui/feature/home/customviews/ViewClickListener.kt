/*
 * Routes a click to one of five screen actions chosen by type and casts context to the matching
 * fragment or view, so a mismatched context throws ClassCastException; any value other than 0–3
 * takes the profile branch. Only the members branch builds arguments: it bundles the members, the
 * space id, an optional payer id and the invitation link, then navigates to the members
 * destination.
 */
package com.paypal.pyplcheckout.ui.feature.home.customviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.auth2.AuthBottomSheetDialogFragment
import fenlerix.FenleRixDetailsSettingsFragment
import navigation.NavigationUtils
import app.history.ui.OrdersFragment
import app.history.ui.RefreshTriggerLambda
import app.dialogs.ProfileFragment
import subscription.CurrentSubscriptionFragment

import io.valribex.android.R.id as ViewIds
import io.valribex.android.app.ui.activities.settings.FeedbacksActivity

class ViewClickListener(val type: Int, val context: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                PayPalPoliciesAndRightsLinkView.i(context as PayPalPoliciesAndRightsLinkView, v)
            }

            1 -> {
                val fragment = context as FenleRixDetailsSettingsFragment
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "arg:members",
                    ArrayList(fragment.sharedViewModel.members.value!!)
                )
                bundle.putInt(
                    "arg:family:space:id",
                    fragment.settingsViewModel.fenleRixId
                )
                val id: Int? = fragment.sharedViewModel.payerId.value
                // When no payer id is known, arg:payer:id is left out of the bundle, so the key is
                // absent rather than holding a placeholder int.
                if (id != null) {
                    bundle.putInt("arg:payer:id", id)
                }
                bundle.putString(
                    "arg:invitation:link",
                    fragment.sharedViewModel.invitationLink.value
                )
                NavigationUtils.findController(fragment).navigate(
                    ViewIds.action_family_space_detail_to_members,
                    bundle,
                    null
                )
            }

            2 -> {
                val fragment = context as OrdersFragment
                // The auth sheet gets a callback bound to the orders fragment and is shown on that
                // fragment's child manager with no tag.
                AuthBottomSheetDialogFragment(
                    null,
                    RefreshTriggerLambda(fragment)
                ).show(fragment.childFragmentManager, null)
            }

            3 -> {
                val fragment = context as CurrentSubscriptionFragment
                val context: Context = fragment.requireContext()
                fragment.startActivity(
                    Intent(
                        context,
                        FeedbacksActivity::class.java
                    )
                )
            }

            else -> {
                val fragment = context as ProfileFragment
                fragment.requestMediaAccess()
            }
        }
    }
}
