/*
 * Holds typed references to the activity_splash layout, whose root is a ConstraintLayout rather
 * than the CoordinatorLayout used by the other screens. The layout contains two plain decorative
 * views, a logo image in a FrameLayout, the app name and tagline, and a loading area with a
 * progress bar and text. inflate creates the tree and calls bind, which resolves nine ids in
 * order. It builds the holder only if every one is present; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velmenia.info.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get just the base View API, such as animation and visibility,
   * for circle1 and circle2.
   */
  @NonNull
  public final View circle1;

  @NonNull
  public final View circle2;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final FrameLayout logoCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLoadingText;

  /**
   * A LinearLayout, so callers get a container, not a TextView.
   */
  @NonNull
  public final LinearLayout tvTagline;

  /**
   * Private; bind passes views it has already confirmed are non-null, in the same order as these
   * parameters.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull View circle1,
      @NonNull View circle2, @NonNull ImageView ivAppLogo, @NonNull LinearLayout loadingContainer,
      @NonNull FrameLayout logoCard, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvLoadingText,
      @NonNull LinearLayout tvTagline) {
    this.rootView = rootView;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.ivAppLogo = ivAppLogo;
    this.loadingContainer = loadingContainer;
    this.logoCard = logoCard;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvLoadingText = tvLoadingText;
    this.tvTagline = tvTagline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the splash root itself; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.circle1;
      View circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        // Nine checks run in sequence; the first null skips the rest. For example, a missing
        // logoCard ends the search at the fifth check, so progressBar, tvAppName, tvLoadingText
        // and tvTagline are not checked.
        break missingId;
      }

      id = R.id.circle2;
      View circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.logoCard;
      FrameLayout logoCard = ViewBindings.findChildViewById(rootView, id);
      if (logoCard == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView tvLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingText == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      LinearLayout tvTagline = ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      // Reached only after all nine views are found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, circle1, circle2, ivAppLogo,
          loadingContainer, logoCard, progressBar, tvAppName, tvLoadingText, tvTagline);
    }
    // Converts the id to a name such as "com.velmenia.info:id/progressBar" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
