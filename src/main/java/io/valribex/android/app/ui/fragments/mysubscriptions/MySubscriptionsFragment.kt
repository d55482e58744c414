/*
 * Shows the user's subscriptions as a list and keeps it in step with SubscriptionViewModel. The
 * view is inflated by hand and wrapped in ConstraintListBinding, which is valid only between
 * onCreateView and onDestroyView. Each time viewModel.subscriptions emits, the whole list is
 * rebuilt. Family space and Club Valribex plans become rows. A free Club Valribex offer may be
 * appended, then a payment method row is always added last. The result goes to
 * MySubscriptionsAdapter, and each row's click opens a screen through a lambda object that
 * receives this fragment.
 */
package io.valribex.android.app.ui.fragments.mysubscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.api.CheckoutSource
import app.offers2.SubscriptionViewModel
import app.subscriptions.ui.MySubscriptionsAdapter
import base.BaseContactFragment
import binding.ConstraintListBinding
import io.valribex.android.R
import io.valribex.android.app.carteblanche.model.Subscription
import io.valribex.android.app.ui.fragments.mysubscriptions.model.MySubscriptionItemUiModel
import kotlin.random.Random
import subscriptions.OpenClubValribexNewLambda
import subscriptions.OpenClubValribexSubscriptionLambda
import subscriptions.OpenFenleRixSubscriptionLambda
import subscriptions.OpenPaymentMethodUpdateLambda
import views.ViewLookup

class MySubscriptionsFragment : BaseContactFragment() {

    private var _binding: ConstraintListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: SubscriptionViewModel by viewModels()
    /**
     * Lazy and held by the fragment, so the same adapter outlives view recreation and is set again
     * on each new RecyclerView in onViewCreated.
     */
    private val adapter: MySubscriptionsAdapter by lazy { MySubscriptionsAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_subscriptions, container, false)
        // Fails fast with the resource name when the list is missing from the layout, instead of
        // failing later at first use.
        val recyclerView = ViewLookup.findChildViewById(R.id.my_subscriptions_list, view) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.my_subscriptions_list)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        _binding = ConstraintListBinding(view as ConstraintLayout, recyclerView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        // Tied to viewLifecycleOwner so the observer is removed with the view and never touches a
        // cleared binding.
        viewModel.subscriptions.observe(viewLifecycleOwner) {
          // Kinds are matched as strings against CheckoutSource values, and a subscription with a
          // null plan counts as neither kind.
          val hasFenleRix = it.any { sub -> sub.getPlan()?.getKind() == CheckoutSource.FAMILY_SPACE.value }
          val hasClubValribex = it.any { sub -> sub.getPlan()?.getKind() == CheckoutSource.CLUB_VALRIBEX.value }

          // Plans other than family space and Club Valribex produce no row.
          val items = it.mapNotNull { sub ->
            when (sub.getPlan()?.getKind()) {
              // When getName() is null, the title falls back to a string resource; the description
              // is the plan name and may be null.
              CheckoutSource.FAMILY_SPACE.value -> MySubscriptionItemUiModel(
                  id = sub.getId(),
                  title = sub.getName() ?: getString(R.string.family_space_subscription_title),
                  iconRes = R.drawable.illus_gazette_join,
                  description = sub.getPlan()?.getName()
              ).apply {
                onClick = OpenFenleRixSubscriptionLambda(this@MySubscriptionsFragment, sub)
              }
              CheckoutSource.CLUB_VALRIBEX.value -> MySubscriptionItemUiModel(
                  id = sub.getId(),
                  title = sub.getName() ?: getString(R.string.club_valribex),
                  iconRes = R.drawable.ic_club_valribex_mascotte,
                  description = sub.getPlan()?.getName()
              ).apply {
                onClick = OpenClubValribexSubscriptionLambda(this@MySubscriptionsFragment, sub)
              }

              else -> null
            }
          }.toMutableList()

          // Family space members without a Club Valribex subscription are offered it for free
          if (hasFenleRix && !hasClubValribex) {
            // Added only when a family space subscription exists and no Club Valribex one does, so
            // the offer never sits beside an existing Club Valribex row.
            val newClubValribexSubscriptionItem = MySubscriptionItemUiModel(
                id = Random.nextInt(),
                title = getString(R.string.club_valribex),
                iconRes = R.drawable.ic_club_valribex_mascotte,
                description = getString(R.string.club_valribex_free_with_family_gazette)
            ).apply {
              onClick = OpenClubValribexNewLambda(this@MySubscriptionsFragment)
            }
            items.add(newClubValribexSubscriptionItem)
          }

          val isAlertVisible = it.any { sub -> sub.getStatus() == Subscription.Status.UNPAID }
          // For example, one active family space subscription plus one unpaid subscription of
          // another kind gives three rows: family space, the free Club Valribex offer, and this
          // row with its alert shown. An unpaid subscription turns on the alert even if its kind
          // produced no row.
          val paymentMethodSubscriptionItem = MySubscriptionItemUiModel(
              id = Random.nextInt(),
              title = getString(R.string.payment_method),
              iconRes = null,
              description = if (isAlertVisible) getString(R.string.alert_payment_method) else null,
              isAlertVisible = isAlertVisible
          ).apply {
            onClick = OpenPaymentMethodUpdateLambda(this@MySubscriptionsFragment)
          }
          // Appended on every emission, so an empty subscription list still shows this single row.
          items.add(paymentMethodSubscriptionItem)

          adapter.submitList(items)
        }
    }
}
