/*
 * Binds one gift-plan item, whose root must be a MaterialCardView, to its container and two text
 * views. inflate creates the item and, when asked, adds it to parent before calling bind. bind
 * looks the three children up in order inside a labelled block and throws a NullPointerException
 * naming the id that came back null. Otherwise it casts the root and builds the binding.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * item_gift_plan: one gift plan card, its credit count and the label under it.
 */
public final class ItemGiftPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView credits;

  @NonNull
  public final TextView desc;

  private ItemGiftPlanBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout container, @NonNull TextView credits, @NonNull TextView desc) {
    this.rootView = rootView;
    // cardView and rootView are the same object, so changes made through either field affect the
    // one card view that getRoot returns.
    this.cardView = rootView;
    this.container = container;
    this.credits = credits;
    this.desc = desc;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the return value is the item itself.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_gift_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewFinder.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }
      id = R.id.credits;
      TextView credits = ViewFinder.findChildViewById(id, rootView);
      if (credits == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewFinder.findChildViewById(id, rootView);
      if (desc == null) {
        break missingId;
      }
      return new ItemGiftPlanBinding((MaterialCardView) rootView, container, credits, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
