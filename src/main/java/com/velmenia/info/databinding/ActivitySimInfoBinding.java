/*
 * Wraps the activity_sim_info layout: a CoordinatorLayout root holding an ad container, three
 * MaterialCardView entries, a LinearLayout for SIM card rows and a toolbar. The inflate overloads
 * produce the view tree and pass it to bind. bind checks each id in order and builds the holder
 * only when all six are found. Otherwise it throws NullPointerException with the first missing
 * id's resource name. The fields never change after construction.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.velmenia.info.R;

public final class ActivitySimInfoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final MaterialCardView cardDataSettings;

  @NonNull
  public final MaterialCardView cardNetworkSettings;

  @NonNull
  public final MaterialCardView cardSimManager;

  /**
   * A LinearLayout, so callers can add child views to it at run time.
   */
  @NonNull
  public final LinearLayout layoutSimCards;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind creates instances, after every view has passed its null check.
   */
  private ActivitySimInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull MaterialCardView cardDataSettings,
      @NonNull MaterialCardView cardNetworkSettings, @NonNull MaterialCardView cardSimManager,
      @NonNull LinearLayout layoutSimCards, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardDataSettings = cardDataSettings;
    this.cardNetworkSettings = cardNetworkSettings;
    this.cardSimManager = cardSimManager;
    this.layoutSimCards = layoutSimCards;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; the optional attach follows
    // as a separate step.
    View root = inflater.inflate(R.layout.activity_sim_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // The first failing check ends the search; for example, if cardSimManager and toolbar are
        // both absent, only cardSimManager is reported.
        break missingId;
      }

      id = R.id.cardDataSettings;
      MaterialCardView cardDataSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardDataSettings == null) {
        break missingId;
      }

      id = R.id.cardNetworkSettings;
      MaterialCardView cardNetworkSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardNetworkSettings == null) {
        break missingId;
      }

      id = R.id.cardSimManager;
      MaterialCardView cardSimManager = ViewBindings.findChildViewById(rootView, id);
      if (cardSimManager == null) {
        break missingId;
      }

      id = R.id.layoutSimCards;
      LinearLayout layoutSimCards = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimCards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once all six views exist; the cast throws ClassCastException when rootView is
      // not a CoordinatorLayout.
      return new ActivitySimInfoBinding((CoordinatorLayout) rootView, adContainer, cardDataSettings,
          cardNetworkSettings, cardSimManager, layoutSimCards, toolbar);
    }
    // Produces a name like "com.velmenia.info:id/cardSimManager" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
