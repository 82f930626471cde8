/*
 * Binds the activity_sim_details layout, the largest of these holders, whose CoordinatorLayout
 * root contains twelve required views. These include the app bar parts, the mobile number input,
 * the search button, three navigation cards, a history icon and two message views. inflate creates
 * the tree and calls bind. bind resolves each id in sequence and builds the immutable holder only
 * if none is missing. The first absent id stops the sequence and is reported through a
 * NullPointerException.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.velmenia.info.R;

public final class ActivitySimDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnSearchData;

  @NonNull
  public final MaterialCardView cardRecentSearches;

  @NonNull
  public final MaterialCardView cardSavedNumbers;

  @NonNull
  public final MaterialCardView cardSettings;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * TextInputEditText, so callers read the typed text through getText on this field.
   */
  @NonNull
  public final TextInputEditText etMobileNumber;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvInfoMessage;

  /**
   * Declared as a LinearLayout, so callers get a container, not a TextView.
   */
  @NonNull
  public final LinearLayout tvNoData;

  /**
   * Private, with all twelve arguments already checked by bind; the parameter order must match the
   * order of the call in bind.
   */
  private ActivitySimDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnSearchData, @NonNull MaterialCardView cardRecentSearches,
      @NonNull MaterialCardView cardSavedNumbers, @NonNull MaterialCardView cardSettings,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextInputEditText etMobileNumber, @NonNull ImageView ivHistory,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvInfoMessage,
      @NonNull LinearLayout tvNoData) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.btnSearchData = btnSearchData;
    this.cardRecentSearches = cardRecentSearches;
    this.cardSavedNumbers = cardSavedNumbers;
    this.cardSettings = cardSettings;
    this.collapsingToolbar = collapsingToolbar;
    this.etMobileNumber = etMobileNumber;
    this.ivHistory = ivHistory;
    this.toolbar = toolbar;
    this.tvInfoMessage = tvInfoMessage;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent layout params and remains detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_sim_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // Twelve checks follow the same pattern; the first null stops the rest. For example, with
        // etMobileNumber absent, the block exits at the eighth check, and ivHistory, toolbar,
        // tvInfoMessage and tvNoData are never looked up.
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSearchData;
      MaterialButton btnSearchData = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchData == null) {
        break missingId;
      }

      id = R.id.cardRecentSearches;
      MaterialCardView cardRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentSearches == null) {
        break missingId;
      }

      id = R.id.cardSavedNumbers;
      MaterialCardView cardSavedNumbers = ViewBindings.findChildViewById(rootView, id);
      if (cardSavedNumbers == null) {
        break missingId;
      }

      id = R.id.cardSettings;
      MaterialCardView cardSettings = ViewBindings.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      TextInputEditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInfoMessage;
      TextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      LinearLayout tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeed; the CoordinatorLayout cast throws
      // ClassCastException for any other root type.
      return new ActivitySimDetailsBinding((CoordinatorLayout) rootView, adContainer, appBarLayout,
          btnSearchData, cardRecentSearches, cardSavedNumbers, cardSettings, collapsingToolbar,
          etMobileNumber, ivHistory, toolbar, tvInfoMessage, tvNoData);
    }
    // Turns the numeric id into a readable name, e.g. "com.velmenia.info:id/etMobileNumber".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
