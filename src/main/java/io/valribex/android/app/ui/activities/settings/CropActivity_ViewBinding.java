/*
 * Binds CropActivity's crop view, its two rotate buttons and a title string from a view hierarchy,
 * and releases them again on unbind. The one-argument constructor binds against the activity's
 * window decor view. unbind can run once per binding: it clears the stored target, so a second
 * call throws.
 */
package io.valribex.android.app.ui.activities.settings;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import io.valribex.android.R;

public class CropActivity_ViewBinding implements Unbinder {
  private CropActivity target;

  private View rotateLeftView;
  private View rotateRightView;

  public CropActivity_ViewBinding(CropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CropActivity_ViewBinding(final CropActivity target, View view) {
    this.target = target;

    // The required-view lookups fail when the id is absent, and the quoted text names the field or
    // method in that failure message.
    target.mCropView = Utils.findRequiredViewAsType(view, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    rotateLeftView = Utils.findRequiredView(view, R.id.rotateLeft, "method 'rotateLeft'");
    // ButterKnife's debouncing listener drops clicks that come in rapid succession, so a double
    // tap rotates only once.
    rotateLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rotateLeft();
      }
    });
    rotateRightView = Utils.findRequiredView(view, R.id.rotateRight, "method 'rotateRight'");
    rotateRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rotateRight();
      }
    });

    Context context = view.getContext();
    // The string is resolved once at bind time, and unbind leaves it alone because it holds no
    // view.
    target.cropImageTitle = context.getResources().getString(R.string.crop_image_title);
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the other fields makes any later unbind hit the exception above.
    this.target = null;

    target.mCropView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    rotateLeftView.setOnClickListener(null);
    rotateLeftView = null;
    rotateRightView.setOnClickListener(null);
    rotateRightView = null;
  }
}
