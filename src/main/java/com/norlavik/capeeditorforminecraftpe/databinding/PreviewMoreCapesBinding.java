/*
 * Wraps the preview_more_capes layout, a RelativeLayout root exposed both as rootView and as
 * mainPreview, plus six child views. Each inflate overload builds the tree from
 * R.layout.preview_more_capes and passes it to bind. bind checks each child id in turn, casts the
 * root midway, and calls the private constructor only when nothing is missing.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PreviewMoreCapesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton buttonEdit;

  @NonNull
  public final RelativeLayout capeR;

  @NonNull
  public final AppCompatImageButton closeFull;

  @NonNull
  public final RelativeLayout containerForSwitch;

  /**
   * This is the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout mainPreview;

  @NonNull
  public final SwitchMaterial previewSwitchCube;

  @NonNull
  public final AppCompatTextView previewTextElytra;

  /**
   * Only bind calls this, and only after every required child has been found.
   */
  private PreviewMoreCapesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonEdit, @NonNull RelativeLayout capeR,
      @NonNull AppCompatImageButton closeFull, @NonNull RelativeLayout containerForSwitch,
      @NonNull RelativeLayout mainPreview, @NonNull SwitchMaterial previewSwitchCube,
      @NonNull AppCompatTextView previewTextElytra) {
    this.rootView = rootView;
    this.buttonEdit = buttonEdit;
    this.capeR = capeR;
    this.closeFull = closeFull;
    this.containerForSwitch = containerForSwitch;
    this.mainPreview = mainPreview;
    this.previewSwitchCube = previewSwitchCube;
    this.previewTextElytra = previewTextElytra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMoreCapesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMoreCapesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is the separate addView step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_more_capes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMoreCapesBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.buttonEdit;
      // The variable's type fixes the expected class, so a view with this id but an incompatible
      // type throws ClassCastException here.
      MaterialButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.capeR;
      RelativeLayout capeR = ViewBindings.findChildViewById(rootView, id);
      if (capeR == null) {
        break missingId;
      }

      id = R.id.close_full;
      AppCompatImageButton closeFull = ViewBindings.findChildViewById(rootView, id);
      if (closeFull == null) {
        break missingId;
      }

      id = R.id.container_for_switch;
      RelativeLayout containerForSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerForSwitch == null) {
        break missingId;
      }

      // The root cast sits between lookups. With buttonEdit through container_for_switch present
      // and a root that is not a RelativeLayout, ClassCastException is thrown here before
      // preview_switch_cube is checked. With any of those four missing, the missing-id message
      // comes first.
      RelativeLayout mainPreview = (RelativeLayout) rootView;

      id = R.id.preview_switch_cube;
      SwitchMaterial previewSwitchCube = ViewBindings.findChildViewById(rootView, id);
      if (previewSwitchCube == null) {
        break missingId;
      }

      id = R.id.preview_text_elytra;
      AppCompatTextView previewTextElytra = ViewBindings.findChildViewById(rootView, id);
      if (previewTextElytra == null) {
        break missingId;
      }

      // The cast repeats the one assigned to mainPreview, which has already passed.
      return new PreviewMoreCapesBinding((RelativeLayout) rootView, buttonEdit, capeR, closeFull,
          containerForSwitch, mainPreview, previewSwitchCube, previewTextElytra);
    }
    // For example, if only preview_text_elytra is absent, id holds R.id.preview_text_elytra and
    // the message names it as package:id/preview_text_elytra.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
