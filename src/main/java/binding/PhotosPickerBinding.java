/*
 * Holds typed references to a photo picker screen: a MultiStateView root, a ViewPager2, a
 * PhotosPickerBottomView and a nested PermissionRequestBinding for the permission section. Through
 * the nested binding, callers reach the request button as permissionSection.requestButton.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.kennyc.view.MultiStateView;

import io.valribex.android.app.ui.PhotosPickerBottomView;

public final class PhotosPickerBinding implements ViewBinding {
  @NonNull
  public final MultiStateView rootView;

  @NonNull
  public final PhotosPickerBottomView pickerView;

  @NonNull
  public final PermissionRequestBinding permissionSection;

  @NonNull
  public final MultiStateView stateView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView and stateView are both MultiStateView, and the caller chooses whether they are the
   * same view.
   */
  public PhotosPickerBinding(@NonNull MultiStateView rootView, @NonNull ViewPager2 viewPager,
      @NonNull PermissionRequestBinding permissionSection,
      @NonNull PhotosPickerBottomView pickerView, @NonNull MultiStateView stateView) {
    this.rootView = rootView;
    this.pickerView = pickerView;
    this.permissionSection = permissionSection;
    this.stateView = stateView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
