/*
 * Ties the photobook pages editor layout to typed fields: a FrameLayout root and seven children,
 * from the pages list to a PhotosPickerBottomView. bind passes the root and the ids to
 * ViewFinder.requireAll and hands the returned array to the constructor, which casts each slot by
 * position.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import io.valribex.android.app.ui.PhotosPickerBottomView;
import views.ViewFinder;

/**
 * The photobook's pages editor (fragment_ixritra_pages_creation): its double pages, its buttons,
 * the autofill banner and the photos picker.
 */
public final class FragmentIxritraPagesCreationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final RecyclerView pagesList;
  @NonNull
  public final Button layoutsPicker;
  @NonNull
  public final Button photosPickerButton;
  @NonNull
  public final Button next;
  @NonNull
  public final View autofill;
  @NonNull
  public final TextView autofillDesc;
  @NonNull
  public final PhotosPickerBottomView photosPickerBottomView;

  /**
   * views is read by index, so its order must match the ids in bind: 0 pages_list, 1
   * layouts_picker, 2 photos_picker_button, 3 next, 4 autofill, 5 autofill_desc, 6
   * photos_picker_bottom_view. autofill stays a plain View, so any view class fits there; every
   * other slot throws ClassCastException on a mismatch.
   */
  private FragmentIxritraPagesCreationBinding(@NonNull FrameLayout container, @NonNull View[] views) {
    this.container = container;
    this.pagesList = (RecyclerView) views[0];
    this.layoutsPicker = (Button) views[1];
    this.photosPickerButton = (Button) views[2];
    this.next = (Button) views[3];
    this.autofill = views[4];
    this.autofillDesc = (TextView) views[5];
    this.photosPickerBottomView = (PhotosPickerBottomView) views[6];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static FragmentIxritraPagesCreationBinding bind(@NonNull View rootView) {
    return new FragmentIxritraPagesCreationBinding((FrameLayout) rootView, ViewFinder.requireAll(rootView,
        R.id.pages_list, R.id.layouts_picker, R.id.photos_picker_button, R.id.next, R.id.autofill,
        R.id.autofill_desc, R.id.photos_picker_bottom_view));
  }
}
