/*
 * Gives typed, non-null access to the views of the SIM card item layout, whose root is a
 * MaterialCardView. Both inflate methods create the layout and pass its root to bind, which can
 * also be called on a root obtained elsewhere. bind resolves each of the sixteen required children
 * by id in declaration order and constructs the binding only when all are present. The first
 * absent child ends the search with a NullPointerException naming it. The fields are final and
 * public, so callers read them directly after bind returns.
 */
package com.velmenia.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.velmenia.info.R;

/**
 * Instances are created only by bind through the private constructor, so every public field is set
 * to a view that was actually found.
 */
public final class SimCardItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows View to MaterialCardView for callers.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApplyNetwork;

  @NonNull
  public final RelativeLayout headerSection;

  @NonNull
  public final ImageView ivSimIcon;

  @NonNull
  public final MaterialRadioButton rb3gOnly;

  @NonNull
  public final MaterialRadioButton rb5gOnly;

  @NonNull
  public final MaterialRadioButton rbAuto;

  @NonNull
  public final MaterialRadioButton rbLte5g;

  @NonNull
  public final MaterialRadioButton rbLteOnly;

  /**
   * rgNetworkType and the five radio buttons are bound as separate fields, each found by its own
   * id, so each button is reachable without going through the group.
   */
  @NonNull
  public final RadioGroup rgNetworkType;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvSerial;

  /**
   * Bound as a MaterialCardView, so only card and view methods are available on it, not TextView
   * methods such as setText.
   */
  @NonNull
  public final MaterialCardView tvSimBadge;

  @NonNull
  public final TextView tvSimSlot;

  @NonNull
  public final TextView tvSimState;

  private SimCardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApplyNetwork, @NonNull RelativeLayout headerSection,
      @NonNull ImageView ivSimIcon, @NonNull MaterialRadioButton rb3gOnly,
      @NonNull MaterialRadioButton rb5gOnly, @NonNull MaterialRadioButton rbAuto,
      @NonNull MaterialRadioButton rbLte5g, @NonNull MaterialRadioButton rbLteOnly,
      @NonNull RadioGroup rgNetworkType, @NonNull TextView tvCarrierName,
      @NonNull TextView tvCountry, @NonNull TextView tvPhoneNumber, @NonNull TextView tvSerial,
      @NonNull MaterialCardView tvSimBadge, @NonNull TextView tvSimSlot,
      @NonNull TextView tvSimState) {
    this.rootView = rootView;
    this.btnApplyNetwork = btnApplyNetwork;
    this.headerSection = headerSection;
    this.ivSimIcon = ivSimIcon;
    this.rb3gOnly = rb3gOnly;
    this.rb5gOnly = rb5gOnly;
    this.rbAuto = rbAuto;
    this.rbLte5g = rbLte5g;
    this.rbLteOnly = rbLteOnly;
    this.rgNetworkType = rgNetworkType;
    this.tvCarrierName = tvCarrierName;
    this.tvCountry = tvCountry;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSerial = tvSerial;
    this.tvSimBadge = tvSimBadge;
    this.tvSimSlot = tvSimSlot;
    this.tvSimState = tvSimState;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root, which bind needs, while a
    // non-null parent still provides matching layout params. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.sim_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimCardItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    // Every break lands after this block; the only way to complete without throwing is the return
    // inside it.
    missingId: {
      id = R.id.btnApplyNetwork;
      MaterialButton btnApplyNetwork = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyNetwork == null) {
        break missingId;
      }

      id = R.id.headerSection;
      RelativeLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.ivSimIcon;
      ImageView ivSimIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSimIcon == null) {
        break missingId;
      }

      id = R.id.rb3gOnly;
      MaterialRadioButton rb3gOnly = ViewBindings.findChildViewById(rootView, id);
      if (rb3gOnly == null) {
        break missingId;
      }

      id = R.id.rb5gOnly;
      MaterialRadioButton rb5gOnly = ViewBindings.findChildViewById(rootView, id);
      if (rb5gOnly == null) {
        break missingId;
      }

      id = R.id.rbAuto;
      MaterialRadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbAuto == null) {
        break missingId;
      }

      id = R.id.rbLte5g;
      MaterialRadioButton rbLte5g = ViewBindings.findChildViewById(rootView, id);
      if (rbLte5g == null) {
        break missingId;
      }

      id = R.id.rbLteOnly;
      MaterialRadioButton rbLteOnly = ViewBindings.findChildViewById(rootView, id);
      if (rbLteOnly == null) {
        break missingId;
      }

      id = R.id.rgNetworkType;
      RadioGroup rgNetworkType = ViewBindings.findChildViewById(rootView, id);
      if (rgNetworkType == null) {
        break missingId;
      }

      id = R.id.tvCarrierName;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvSerial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.tvSimBadge;
      // The result is cast to the local variable's type at assignment, so an id that belongs to a
      // view of another class fails here with ClassCastException rather than returning null.
      MaterialCardView tvSimBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSimBadge == null) {
        break missingId;
      }

      id = R.id.tvSimSlot;
      TextView tvSimSlot = ViewBindings.findChildViewById(rootView, id);
      if (tvSimSlot == null) {
        break missingId;
      }

      id = R.id.tvSimState;
      TextView tvSimState = ViewBindings.findChildViewById(rootView, id);
      if (tvSimState == null) {
        break missingId;
      }

      // rootView is cast only after all sixteen lookups succeed; if the layout root is not a
      // MaterialCardView this throws ClassCastException.
      return new SimCardItemBinding((MaterialCardView) rootView, btnApplyNetwork, headerSection,
          ivSimIcon, rb3gOnly, rb5gOnly, rbAuto, rbLte5g, rbLteOnly, rgNetworkType, tvCarrierName,
          tvCountry, tvPhoneNumber, tvSerial, tvSimBadge, tvSimSlot, tvSimState);
    }
    // The value left in id is the first missing one; getResourceName gives its full name, so a
    // missing tvSerial reports a message ending in :id/tvSerial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
