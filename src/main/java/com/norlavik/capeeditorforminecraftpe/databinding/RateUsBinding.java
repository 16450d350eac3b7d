/*
 * Wraps the rate_us layout, a ConstraintLayout root, exposing eight child views as final fields:
 * two texts, a panel, a rating bar, a title, two images and one untyped view. Each inflate
 * overload builds the tree from R.layout.rate_us and passes it to bind. bind resolves every child
 * by id in a fixed order and builds the instance through the private constructor. Fields are set
 * once and never reassigned.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;

public final class RateUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonRateOk;

  @NonNull
  public final TextView cancelTextRate;

  /**
   * This field is typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View editAddSkinRebRate;

  @NonNull
  public final RelativeLayout rateBottomPanel;

  @NonNull
  public final AppCompatRatingBar rateRatingBar;

  @NonNull
  public final TextView rateTitle;

  @NonNull
  public final ImageView rateUsCatBad;

  @NonNull
  public final ImageView rateUsCatGood;

  /**
   * bind calls this only after all eight lookups return views, so every field is non-null.
   */
  private RateUsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonRateOk,
      @NonNull TextView cancelTextRate, @NonNull View editAddSkinRebRate,
      @NonNull RelativeLayout rateBottomPanel, @NonNull AppCompatRatingBar rateRatingBar,
      @NonNull TextView rateTitle, @NonNull ImageView rateUsCatBad,
      @NonNull ImageView rateUsCatGood) {
    this.rootView = rootView;
    this.buttonRateOk = buttonRateOk;
    this.cancelTextRate = cancelTextRate;
    this.editAddSkinRebRate = editAddSkinRebRate;
    this.rateBottomPanel = rateBottomPanel;
    this.rateRatingBar = rateRatingBar;
    this.rateTitle = rateTitle;
    this.rateUsCatBad = rateUsCatBad;
    this.rateUsCatGood = rateUsCatGood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params. The addView call below attaches
    // it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.button_rate_ok;
      // A view with this id that is not a TextView throws ClassCastException on this assignment
      // instead of reaching the missing-id message.
      TextView buttonRateOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateOk == null) {
        break missingId;
      }

      id = R.id.cancelText_rate;
      TextView cancelTextRate = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextRate == null) {
        break missingId;
      }

      id = R.id.edit_add_skin_reb_rate;
      // Because the target type is View, this lookup can fail only by being absent, never by type.
      View editAddSkinRebRate = ViewBindings.findChildViewById(rootView, id);
      if (editAddSkinRebRate == null) {
        break missingId;
      }

      id = R.id.rate_bottom_panel;
      RelativeLayout rateBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (rateBottomPanel == null) {
        break missingId;
      }

      id = R.id.rate_rating_bar;
      AppCompatRatingBar rateRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (rateRatingBar == null) {
        break missingId;
      }

      id = R.id.rate_title;
      TextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_us_cat_bad;
      ImageView rateUsCatBad = ViewBindings.findChildViewById(rootView, id);
      if (rateUsCatBad == null) {
        break missingId;
      }

      id = R.id.rate_us_cat_good;
      ImageView rateUsCatGood = ViewBindings.findChildViewById(rootView, id);
      if (rateUsCatGood == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once all eight children have been found.
      return new RateUsBinding((ConstraintLayout) rootView, buttonRateOk, cancelTextRate,
          editAddSkinRebRate, rateBottomPanel, rateRatingBar, rateTitle, rateUsCatBad,
          rateUsCatGood);
    }
    // Lookups run top to bottom and stop at the first gap. If both rate_title and rate_us_cat_good
    // are missing, only rate_title appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
