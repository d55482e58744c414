/*
 * Dispatches a view click to one of four fragment handlers chosen by a, casting b to the fragment
 * type the code expects. Any a above 2 takes the last branch, which builds a delete-contact
 * confirmation dialog. If b's type does not match its code, the click fails with
 * ClassCastException.
 */
package com.paypal.android.platform.authsdk.otplogin.ui.login

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertController
import androidx.fragment.app.Fragment
import io.valribex.android.R
import io.valribex.android.app.carteblanche.WelcomeToSubscriptionFragment
import io.valribex.android.app.jalrelix.view.fragment.DeleteFenleRixFragment
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.valribex.android.app.ui.fragments.contact.DeleteContactClickListener

// Shared click listener on fragments: [a] selects the handler, [b] is the fragment it acts on
class b_2(fragment: Fragment, i: Int) : View.OnClickListener {
    /**
     * The constructor takes the fragment first and the code second, but the fields store the code
     * as a and the fragment as b.
     */
    @JvmField
    val a: Int = i

    @JvmField
    val b: Fragment = fragment

    override fun onClick(view: View?) {
        when (a) {
            0 -> OtpLoginFragment.A(b as OtpLoginFragment, view)
            1 -> {
                val fragment = b as WelcomeToSubscriptionFragment
                val navController = l4.d_2.b(fragment)
                // c() is called only when r() returns true for family_space_detail_fragment with
                // both flags false.
                if (navController.r(R.id.family_space_detail_fragment, false, false)) {
                    navController.c()
                }
            }
            2 -> { l4.d_2.b(b as DeleteFenleRixFragment).p() }
            else -> {
                val fragment = b as AddressableFragment
                // The dialog context comes from the clicked view, so a null view throws here.
                val context: Context = view!!.context
                val builder = ac.b_2(context, 0)
                builder.i(R.string.delete_contact)
                builder.f(R.string.contact_deletion)
                builder.g(R.string.delete, DeleteContactClickListener(fragment))
                val cancelListener = com.stripe.android.view.b_2(1)
                // The cancel button's text and listener are written straight into the params
                // fields k and l, not through a builder setter.
                val params: AlertController.b_2 = builder.a
                params.k = params.a.getText(R.string.cancel)
                params.l = cancelListener
                // d() is called last, after the title, message and both buttons are set.
                builder.d()
            }
        }
    }
}
