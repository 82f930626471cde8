/*
 * Gives typed, non-null access to the views of the result layout, whose root is a ScrollView. The
 * two inflate methods create the layout and hand its root to bind, and bind can also be called
 * directly on a root inflated elsewhere. bind looks up each required child by id in a fixed order.
 * It builds the object only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing view. All fields are final, so the references stay
 * the same for the binding's lifetime.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.velmenia.info.R;

/**
 * Holds the root plus twelve child views; the constructor is private, so every instance comes from
 * bind after all lookups have passed.
 */
public final class ResultBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, which returns it typed as ScrollView rather than View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnClosed;

  @NonNull
  public final MaterialButton btnFind;

  @NonNull
  public final MaterialCardView cardCta;

  @NonNull
  public final MaterialCardView cardSearchAddress;

  @NonNull
  public final TextView cta;

  @NonNull
  public final ImageView ivDialogIcon;

  @NonNull
  public final TextView nmbrname;

  @NonNull
  public final TextView searchaddress;

  @NonNull
  public final TextView tvCnic;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPhoneNumber;

  private ResultBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnClosed,
      @NonNull MaterialButton btnFind, @NonNull MaterialCardView cardCta,
      @NonNull MaterialCardView cardSearchAddress, @NonNull TextView cta,
      @NonNull ImageView ivDialogIcon, @NonNull TextView nmbrname,
      @NonNull TextView searchaddress, @NonNull TextView tvCnic, @NonNull TextView tvLocation,
      @NonNull TextView tvOperator, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.btnClosed = btnClosed;
    this.btnFind = btnFind;
    this.cardCta = cardCta;
    this.cardSearchAddress = cardSearchAddress;
    this.cta = cta;
    this.ivDialogIcon = ivDialogIcon;
    this.nmbrname = nmbrname;
    this.searchaddress = searchaddress;
    this.tvCnic = tvCnic;
    this.tvLocation = tvLocation;
    this.tvOperator = tvOperator;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater returns the layout root itself, yet a non-null parent still
    // supplies its layout params; attaching is done below instead. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Reaching the code after this block means a lookup failed, since the success path returns
    // from inside it.
    missingId: {
      id = R.id.btnClosed;
      MaterialButton btnClosed = ViewBindings.findChildViewById(rootView, id);
      if (btnClosed == null) {
        break missingId;
      }

      id = R.id.btnFind;
      MaterialButton btnFind = ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.cardCta;
      MaterialCardView cardCta = ViewBindings.findChildViewById(rootView, id);
      if (cardCta == null) {
        break missingId;
      }

      id = R.id.cardSearchAddress;
      MaterialCardView cardSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchAddress == null) {
        break missingId;
      }

      id = R.id.cta;
      TextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ivDialogIcon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      id = R.id.nmbrname;
      TextView nmbrname = ViewBindings.findChildViewById(rootView, id);
      if (nmbrname == null) {
        break missingId;
      }

      id = R.id.searchaddress;
      TextView searchaddress = ViewBindings.findChildViewById(rootView, id);
      if (searchaddress == null) {
        break missingId;
      }

      id = R.id.tvCnic;
      TextView tvCnic = ViewBindings.findChildViewById(rootView, id);
      if (tvCnic == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOperator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast runs only after all twelve children are found; a root of another type fails here
      // with ClassCastException.
      return new ResultBinding((ScrollView) rootView, btnClosed, btnFind, cardCta,
          cardSearchAddress, cta, ivDialogIcon, nmbrname, searchaddress, tvCnic, tvLocation,
          tvOperator, tvPhoneNumber);
    }
    // getResourceName turns the numeric id into its full name, so a missing tvCnic yields a
    // message ending in :id/tvCnic; views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
