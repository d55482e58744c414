/*
 * Builds the view binding for the pay-plan screen from an already inflated root view and serves as
 * the factory for the fragment's viewBinding delegate. Each required view is looked up by ID
 * through ViewFinder. A missing view throws NullPointerException naming its resource, so a layout
 * that lacks a view fails as soon as it is bound. The plan card's children are only checked for
 * presence. The card itself is then wrapped in CardBinding and combined with the root into
 * FragmentPayPlanBinding.
 */
package io.valribex.android.app.payment

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import binding.CardBinding
import binding.FragmentPayPlanBinding
import com.google.android.material.card.MaterialCardView
import io.valribex.android.R
import views.ViewFinder

object PayPlanBinder : (View) -> FragmentPayPlanBinding {

    /**
     * Precondition: view must be the layout's root ScrollView. A found view of the wrong type
     * makes the `as` cast throw ClassCastException, which is different from the
     * NullPointerException thrown when the view is absent.
     */
    override fun invoke(view: View): FragmentPayPlanBinding {
        val payBtn = ViewFinder.findChildViewById(R.id.btn_pay, view) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_pay))
            )
        val paymentMethods = ViewFinder.findChildViewById(R.id.payment_methods, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.payment_methods))
            )
        // plan is fetched as a plain View so that its own children can be searched below; it is
        // cast to MaterialCardView only at the end.
        val plan = ViewFinder.findChildViewById(R.id.plan, view) as View?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.plan))
            )
        // The included plan card must contain all of its child views
        ViewFinder.findChildViewById(R.id.catchphrase, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.catchphrase))
            )
        // The results of these lookups are discarded; only their exceptions matter.
        ViewFinder.findChildViewById(R.id.container, plan) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.container))
            )
        ViewFinder.findChildViewById(R.id.middle, plan) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.middle))
            )
        ViewFinder.findChildViewById(R.id.plan_cover, plan) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_cover))
            )
        ViewFinder.findChildViewById(R.id.plan_credits, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_credits))
            )
        ViewFinder.findChildViewById(R.id.plan_original_price, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_original_price))
            )
        ViewFinder.findChildViewById(R.id.plan_price, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_price))
            )
        ViewFinder.findChildViewById(R.id.plan_subtitle, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_subtitle))
            )
        ViewFinder.findChildViewById(R.id.plan_title, plan) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(plan.resources.getResourceName(R.id.plan_title))
            )
        // Throws ClassCastException if the included card's root is not a MaterialCardView.
        val planBinder = CardBinding(plan as MaterialCardView)
        // The same root view fills two constructor slots, once cast to ScrollView. A root of
        // another type throws here, even after every lookup has succeeded.
        return FragmentPayPlanBinding((view as ScrollView), payBtn, paymentMethods, planBinder, view)
    }
}
