/*
 * Keeps the owner fragment's view model in step with the selected pager page.
 */
package app.jalrelix.listeners;

import androidx.viewpager2.widget.ViewPager2;

import app.jalrelix.viewmodel.BasePostViewModel;

public final class PagerPageChangeListener extends ViewPager2.OnPageChangeCallback
{
    public final BasePostsFragment owner;

    public PagerPageChangeListener(BasePostsFragment owner) {
        this.owner = owner;
    }

    // Stores the position reported by the pager and refreshes the view model.
    @Override
    public final void onPageSelected(int position)
    {
        // The position is stored first, so the refresh and updatePage that follow run after it is
        // set. The pending flag is cleared before refresh, so each pending request triggers one
        // refresh.
        BasePostViewModel viewModel = owner.getViewModel();
        viewModel.setSelectedPosition(position);
        if (viewModel.getPendingRefresh()) {
            viewModel.setPendingRefresh(false);
            viewModel.refresh();
        }
        viewModel.updatePage();
    }
}
