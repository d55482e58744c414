/*
 * Binds the welcome-to-subscription layout to its four children. inflate builds the layout,
 * optionally adds it to parent, then hands it to bind. bind looks up description, logo, next and
 * title in that order with ViewFinder.findChildViewById inside a labelled block and returns from
 * the block on success. When a lookup returns null, it throws a NullPointerException naming the id
 * left in id.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the welcome-to-subscription layout: logo, title, description and the next button.
 */
public final class FragmentWelcomeToSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView title;

  private FragmentWelcomeToSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView logo, @NonNull Button next,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.logo = logo;
    this.next = next;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeToSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new view itself, while
    // parent still supplies its layout params, so attaching is done by hand below. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_welcome_to_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeToSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewFinder.findChildViewById(id, rootView);
      if (description == null) {
        break missingId;
      }
      id = R.id.logo;
      ImageView logo = ViewFinder.findChildViewById(id, rootView);
      if (logo == null) {
        break missingId;
      }
      id = R.id.next;
      Button next = ViewFinder.findChildViewById(id, rootView);
      if (next == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }
      return new FragmentWelcomeToSubscriptionBinding((LinearLayout) rootView, description, logo,
          next, title);
    }
    // Reached only after a break. id names the first lookup that failed, e.g. R.id.next if
    // description and logo were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
