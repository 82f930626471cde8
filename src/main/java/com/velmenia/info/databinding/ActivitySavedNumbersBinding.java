/*
 * Maps the views of the activity_saved_numbers layout onto typed, final fields under a
 * CoordinatorLayout root. Both inflate overloads inflate that layout and hand the result to bind.
 * bind looks up six required children by id in a fixed order. It either builds the holder with all
 * six or throws NullPointerException naming the first id it could not find. Once built, the
 * instance never changes; it only keeps references to views that the inflated hierarchy already
 * holds.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.velmenia.info.R;

public final class ActivitySavedNumbersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root only as the layout's
   * top-level view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final MaterialCardView adContainerCard;

  @NonNull
  public final ExtendedFloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView recyclerViewSaved;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as a LinearLayout, so code using this field gets a container, not a TextView.
   */
  @NonNull
  public final LinearLayout tvEmpty;

  /**
   * Private, so each instance is made by bind, which has already rejected any null view before
   * calling this.
   */
  private ActivitySavedNumbersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull MaterialCardView adContainerCard,
      @NonNull ExtendedFloatingActionButton fabAdd, @NonNull RecyclerView recyclerViewSaved,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout tvEmpty) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adContainerCard = adContainerCard;
    this.fabAdd = fabAdd;
    this.recyclerViewSaved = recyclerViewSaved;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavedNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavedNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout params, and it keeps
    // root as the returned view; with true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_saved_numbers, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent or addView
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavedNumbersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.adContainer;
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        // For example, if both fabAdd and toolbar are absent, the block exits here at fabAdd with
        // id equal to R.id.fabAdd, so the message names only fabAdd.
        break missingId;
      }

      id = R.id.adContainerCard;
      MaterialCardView adContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (adContainerCard == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.recyclerViewSaved;
      RecyclerView recyclerViewSaved = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSaved == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the cast throws ClassCastException if
      // the given root is not a CoordinatorLayout.
      return new ActivitySavedNumbersBinding((CoordinatorLayout) rootView, adContainer,
          adContainerCard, fabAdd, recyclerViewSaved, toolbar, tvEmpty);
    }
    // Gives a full name such as "com.velmenia.info:id/toolbar" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
