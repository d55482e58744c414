/*
 * Wraps an inflated upsell sheet whose root is a LinearLayout. bind casts the root, and the
 * constructor then fetches the description and the yes and no buttons by id.
 */
package io.valribex.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;

/**
 * Holds the magnetic card upsell sheet: its description and the yes and no buttons.
 */
public final class FragmentBottomUpsellMagneticBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView description;
  @NonNull public final Button yes;
  @NonNull public final Button no;

  private FragmentBottomUpsellMagneticBinding(@NonNull LinearLayout rootView) {
    // The lookups happen once, on the root given to bind, in the order of the fields.
    this.rootView = rootView;
    this.description = rootView.findViewById(R.id.description);
    this.yes = rootView.findViewById(R.id.yes);
    this.no = rootView.findViewById(R.id.no);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomUpsellMagneticBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any lookup runs.
    return new FragmentBottomUpsellMagneticBinding((LinearLayout) rootView);
  }
}
