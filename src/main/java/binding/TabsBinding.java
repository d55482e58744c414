/*
 * Holds a MultiStateView root with an image, an action button, a ViewPager2 with its TabLayout, a
 * search EditText, a MembersLayout and an inner MultiStateView, contentState. The constructor
 * fills each field, and getRoot returns the outer root.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.kennyc.view.MultiStateView;

import io.valribex.android.app.ui.views.MembersLayout;

public final class TabsBinding implements ViewBinding {

  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final MultiStateView contentState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MembersLayout members;

  /**
   * Order is rootView, image, actionButton, pager, members, searchInput, contentState, tabs;
   * rootView and contentState are both MultiStateView, so swapping them compiles, and getRoot
   * would then return the inner view.
   */
  public TabsBinding(@NonNull MultiStateView rootView, @NonNull ImageView image,
      @NonNull Button actionButton, @NonNull ViewPager2 pager, @NonNull MembersLayout members,
      @NonNull EditText searchInput, @NonNull MultiStateView contentState, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentState = contentState;
    this.image = image;
    this.pager = pager;
    this.searchInput = searchInput;
    this.tabs = tabs;
    this.members = members;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
