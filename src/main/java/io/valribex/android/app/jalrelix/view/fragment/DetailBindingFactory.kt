/*
 * Builds a TabsBinding from an inflated view by looking up each required child in turn. The first
 * lookup that returns null leaves the run block early. The id saved just before that lookup is
 * then turned into a resource name for a NullPointerException. When every lookup succeeds, the
 * method returns from inside run, so the throw is never reached.
 */
package io.valribex.android.app.jalrelix.view.fragment

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import binding.TabsBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import io.valribex.android.R
import io.valribex.android.app.ui.views.MembersLayout
import views.ViewFinder

/**
 * As a (View) -> TabsBinding function object, it can be passed wherever a binding factory lambda
 * is expected, as in viewBinding(DetailBindingFactory).
 */
internal object DetailBindingFactory : (View) -> TabsBinding {

    override fun invoke(view: View): TabsBinding {
        // Each lookup updates id first, so after an early exit it names the view that was missing.
        // For example, if invite_button is absent, id holds R.id.invite_button when the exception
        // is built.
        var id = R.id.appbar
        run {
            val appbar = ViewFinder.find<AppBarLayout>(R.id.appbar, view)
            if (appbar == null) {
                return@run
            }
            id = R.id.edit_name_image
            val editNameImage = ViewFinder.find<ImageView>(R.id.edit_name_image, view)
            if (editNameImage == null) {
                return@run
            }
            id = R.id.invite_button
            val inviteButton = ViewFinder.find<Button>(R.id.invite_button, view)
            if (inviteButton == null) {
                return@run
            }
            id = R.id.main_view_pager
            val mainViewPager = ViewFinder.find<ViewPager2>(R.id.main_view_pager, view)
            if (mainViewPager == null) {
                return@run
            }
            id = R.id.members_layout
            val membersLayout = ViewFinder.find<MembersLayout>(R.id.members_layout, view)
            if (membersLayout == null) {
                return@run
            }
            id = R.id.name_text
            val nameText = ViewFinder.find<EditText>(R.id.name_text, view)
            if (nameText == null) {
                return@run
            }
            // This cast is not guarded like the lookups, so a root that is not a MultiStateView
            // throws ClassCastException instead of the missing-view error.
            val rootView = view as MultiStateView
            id = R.id.subscribe_button
            val subscribeButton = ViewFinder.find<Button>(R.id.subscribe_button, view)
            if (subscribeButton == null) {
                return@run
            }
            id = R.id.tab_layout
            val tabLayout = ViewFinder.find<TabLayout>(R.id.tab_layout, view)
            if (tabLayout == null) {
                return@run
            }
            // The same MultiStateView is passed as both the first and the seventh argument.
            return TabsBinding(
                rootView,
                editNameImage,
                inviteButton,
                mainViewPager,
                membersLayout,
                nameText,
                rootView,
                tabLayout
            )
        }
        // getResourceName gives the full "package:type/name" form, so the message names the exact
        // missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
