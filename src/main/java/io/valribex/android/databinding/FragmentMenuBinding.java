/*
 * Gives typed access to the menu tab: a ScrollView root holding eight text rows, two separator
 * views and a version text. inflate turns fragment_menu into a view tree and passes it to bind,
 * which looks the eleven children up one after another through ViewFinder. The first null result
 * ends the search and raises a NullPointerException naming that id; otherwise all eleven are
 * stored in final fields.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.valribex.android.R;
import views.ViewFinder;

/**
 * Holds the menu tab's layout: a row for each entry, the separators under the subscriptions and
 * sponsorship rows, and the version text.
 */
public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView buyCredits;

  @NonNull
  public final TextView clubValribex;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView help;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView sponsorship;

  /**
   * A plain View, so the layout may use any view class for this separator; the same holds for
   * subscriptionsSeparator.
   */
  @NonNull
  public final View sponsorshipSeparator;

  @NonNull
  public final TextView subscriptions;

  @NonNull
  public final View subscriptionsSeparator;

  @NonNull
  public final TextView version;

  /**
   * Private, so instances come only from bind, which sets every field once and passes none of them
   * while null.
   */
  private FragmentMenuBinding(@NonNull ScrollView rootView,
      @NonNull TextView buyCredits,
      @NonNull TextView clubValribex,
      @NonNull TextView gift,
      @NonNull TextView help,
      @NonNull TextView rate,
      @NonNull TextView settings,
      @NonNull TextView sponsorship,
      @NonNull View sponsorshipSeparator,
      @NonNull TextView subscriptions,
      @NonNull View subscriptionsSeparator,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.buyCredits = buyCredits;
    this.clubValribex = clubValribex;
    this.gift = gift;
    this.help = help;
    this.rate = rate;
    this.settings = settings;
    this.sponsorship = sponsorship;
    this.sponsorshipSeparator = sponsorshipSeparator;
    this.subscriptions = subscriptions;
    this.subscriptionsSeparator = subscriptionsSeparator;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only lends layout params, then adds the view by hand
    // when attachToParent is set; that path needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so on a break it still names the view that was
    // missing. With sponsorship_separator absent, the seven views before it are found and the
    // message names sponsorship_separator.
    int id;
    missingId: {
      id = R.id.buy_credits;
      TextView buyCredits = ViewFinder.findChildViewById(id, rootView);
      if (buyCredits == null) {
        break missingId;
      }
      id = R.id.club_valribex;
      TextView clubValribex = ViewFinder.findChildViewById(id, rootView);
      if (clubValribex == null) {
        break missingId;
      }
      id = R.id.gift;
      TextView gift = ViewFinder.findChildViewById(id, rootView);
      if (gift == null) {
        break missingId;
      }
      id = R.id.help;
      TextView help = ViewFinder.findChildViewById(id, rootView);
      if (help == null) {
        break missingId;
      }
      id = R.id.rate;
      TextView rate = ViewFinder.findChildViewById(id, rootView);
      if (rate == null) {
        break missingId;
      }
      id = R.id.settings;
      TextView settings = ViewFinder.findChildViewById(id, rootView);
      if (settings == null) {
        break missingId;
      }
      id = R.id.sponsorship;
      TextView sponsorship = ViewFinder.findChildViewById(id, rootView);
      if (sponsorship == null) {
        break missingId;
      }
      id = R.id.sponsorship_separator;
      // Looked up as View, so the type check at this assignment accepts any view class.
      View sponsorshipSeparator = ViewFinder.findChildViewById(id, rootView);
      if (sponsorshipSeparator == null) {
        break missingId;
      }
      id = R.id.subscriptions;
      TextView subscriptions = ViewFinder.findChildViewById(id, rootView);
      if (subscriptions == null) {
        break missingId;
      }
      id = R.id.subscriptions_separator;
      View subscriptionsSeparator = ViewFinder.findChildViewById(id, rootView);
      if (subscriptionsSeparator == null) {
        break missingId;
      }
      id = R.id.version;
      TextView version = ViewFinder.findChildViewById(id, rootView);
      if (version == null) {
        break missingId;
      }
      // Reached only when all eleven lookups succeeded; a root that is not a ScrollView throws
      // ClassCastException here.
      return new FragmentMenuBinding((ScrollView) rootView, buyCredits, clubValribex, gift, help,
          rate, settings, sponsorship, sponsorshipSeparator, subscriptions, subscriptionsSeparator,
          version);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
