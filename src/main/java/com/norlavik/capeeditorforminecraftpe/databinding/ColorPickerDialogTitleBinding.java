/*
 * Binds the color_picker_dialog_title layout: a LinearLayout root with a colors container, a
 * palette card, a text field and a selected-color card. inflate builds the tree and passes the
 * root to bind, which must find all four children before it calls the private constructor; if any
 * is absent, it throws instead of returning a partial binding. Several of these IDs also occur in
 * choose_color, and each bind looks them up only under the root it is given.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.card.MaterialCardView;

public final class ColorPickerDialogTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerColors;

  @NonNull
  public final MaterialCardView paletteColorContainerColor;

  @NonNull
  public final AppCompatEditText paletteColorEditText;

  @NonNull
  public final MaterialCardView selectedColorView;

  /**
   * Private: the only way in is bind, after every view has been found.
   */
  private ColorPickerDialogTitleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerColors,
      @NonNull MaterialCardView paletteColorContainerColor,
      @NonNull AppCompatEditText paletteColorEditText, @NonNull MaterialCardView selectedColorView) {
    this.rootView = rootView;
    this.containerColors = containerColors;
    this.paletteColorContainerColor = paletteColorContainerColor;
    this.paletteColorEditText = paletteColorEditText;
    this.selectedColorView = selectedColorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take parent's layout params, while
    // inflate still returns the root itself.
    View root = inflater.inflate(R.layout.color_picker_dialog_title, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Checked first, so it is the ID reported when it and any later view are missing together.
      id = R.id.container_colors;
      RelativeLayout containerColors = ViewBindings.findChildViewById(rootView, id);
      if (containerColors == null) {
        break missingId;
      }

      id = R.id.palette_color_container_color;
      MaterialCardView paletteColorContainerColor = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorContainerColor == null) {
        break missingId;
      }

      id = R.id.palette_color_edit_text;
      AppCompatEditText paletteColorEditText = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorEditText == null) {
        break missingId;
      }

      id = R.id.selected_color_view;
      MaterialCardView selectedColorView = ViewBindings.findChildViewById(rootView, id);
      if (selectedColorView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout.
      return new ColorPickerDialogTitleBinding((LinearLayout) rootView, containerColors,
          paletteColorContainerColor, paletteColorEditText, selectedColorView);
    }
    // getResourceName yields the package:id/name form, so a missing palette_color_edit_text gives
    // a message ending in :id/palette_color_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
