/*
 * Gives typed access to the activity_settings layout: a CoordinatorLayout root, an ad container,
 * four MaterialCardView entries and a toolbar. inflate builds the view tree and then delegates to
 * bind. bind checks the six ids one after another and stops at the first that resolves to null.
 * The holder is created only when every lookup succeeds; otherwise a NullPointerException names
 * the missing id. The fields are final and public, so callers read the views directly after
 * binding.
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

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final MaterialCardView cardAbout;

  @NonNull
  public final MaterialCardView cardClearHistory;

  @NonNull
  public final MaterialCardView cardClearSaved;

  @NonNull
  public final MaterialCardView cardPrivacy;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after it has confirmed that every argument is non-null.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull MaterialCardView cardAbout,
      @NonNull MaterialCardView cardClearHistory, @NonNull MaterialCardView cardClearSaved,
      @NonNull MaterialCardView cardPrivacy, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.cardAbout = cardAbout;
    this.cardClearHistory = cardClearHistory;
    this.cardClearSaved = cardClearSaved;
    this.cardPrivacy = cardPrivacy;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root; attaching,
    // if requested, happens separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // The lookups run in field order, so when several views are absent, only the earliest one
        // reaches the exception; for example, a missing cardAbout hides a missing toolbar.
        break missingId;
      }

      id = R.id.cardAbout;
      MaterialCardView cardAbout = ViewBindings.findChildViewById(rootView, id);
      if (cardAbout == null) {
        break missingId;
      }

      id = R.id.cardClearHistory;
      MaterialCardView cardClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardClearHistory == null) {
        break missingId;
      }

      id = R.id.cardClearSaved;
      MaterialCardView cardClearSaved = ViewBindings.findChildViewById(rootView, id);
      if (cardClearSaved == null) {
        break missingId;
      }

      id = R.id.cardPrivacy;
      MaterialCardView cardPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six views are non-null at this point; the cast fails with ClassCastException if
      // rootView is a different layout type.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, adContainer, cardAbout,
          cardClearHistory, cardClearSaved, cardPrivacy, toolbar);
    }
    // The message carries the full resource name, e.g. "com.velmenia.info:id/cardAbout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
