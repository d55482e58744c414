/*
 * Dialog click handler that moves the creation activity's ViewPager2 two pages back from the page
 * currently shown.
 */
package app.checkout;

import android.content.DialogInterface;

import androidx.viewpager2.widget.ViewPager2;

import io.valribex.android.app.creation.CardCreationActivity;

/**
 * Goes back two pages.
 */
public final class PreviousPageListener implements DialogInterface.OnClickListener {

  public final CardCreationActivity activity;

  public PreviousPageListener(CardCreationActivity _activity) {
    activity = _activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    int back = 2;
    int newPos = CardCreationActivity.defaultIndex;
    ViewPager2 viewPager = activity.getBinding().viewPager;
    // The target is currentItem minus 2, so page 5 goes to page 3. The button index passed to
    // onClick is not consulted.
    viewPager.setCurrentItem(viewPager.getCurrentItem() - back);
  }

}
