/*
 * Gives typed, final references to the views of the choose_color layout, so callers can reach them
 * without doing their own ID lookups. Either inflate overload builds the view tree and passes its
 * root to bind, and a caller that already holds an inflated root can call bind directly. bind
 * finds the eleven required children by ID and hands them, with the root, to the private
 * constructor, so an instance exists only when every view was found. A layout that lacks one of
 * these IDs therefore fails in bind with an exception naming that ID, rather than leaving a null
 * field.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerSimple;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding, so code that only knows that interface can still get the root view
 * through getRoot.
 */
public final class ChooseColorBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout blankDivider2;

  @NonNull
  public final MaterialButton buttonColorAccept;

  @NonNull
  public final AppCompatImageView buttonOpenPalette;

  @NonNull
  public final ImageButton chooseBlankClose;

  @NonNull
  public final ColorPickerAdvanced colorPickerAdvanced;

  @NonNull
  public final ColorPickerSimple colorPickerSimple;

  @NonNull
  public final RelativeLayout containerColors;

  @NonNull
  public final LinearLayoutCompat containerForNativeAds;

  @NonNull
  public final MaterialCardView paletteColorContainerColor;

  @NonNull
  public final AppCompatEditText paletteColorEditText;

  @NonNull
  public final MaterialCardView selectedColorView;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ChooseColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout blankDivider2, @NonNull MaterialButton buttonColorAccept,
      @NonNull AppCompatImageView buttonOpenPalette, @NonNull ImageButton chooseBlankClose,
      @NonNull ColorPickerAdvanced colorPickerAdvanced,
      @NonNull ColorPickerSimple colorPickerSimple, @NonNull RelativeLayout containerColors,
      @NonNull LinearLayoutCompat containerForNativeAds,
      @NonNull MaterialCardView paletteColorContainerColor,
      @NonNull AppCompatEditText paletteColorEditText, @NonNull MaterialCardView selectedColorView) {
    this.rootView = rootView;
    this.blankDivider2 = blankDivider2;
    this.buttonColorAccept = buttonColorAccept;
    this.buttonOpenPalette = buttonOpenPalette;
    this.chooseBlankClose = chooseBlankClose;
    this.colorPickerAdvanced = colorPickerAdvanced;
    this.colorPickerSimple = colorPickerSimple;
    this.containerColors = containerColors;
    this.containerForNativeAds = containerForNativeAds;
    this.paletteColorContainerColor = paletteColorContainerColor;
    this.paletteColorEditText = paletteColorEditText;
    this.selectedColorView = selectedColorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not parent;
    // a non-null parent still supplies the layout params the root is built with.
    View root = inflater.inflate(R.layout.choose_color, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ChooseColorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that failed. Lookups
      // run in field order, so if both button_color_accept and selected_color_view are missing,
      // the message names button_color_accept.
      id = R.id.blank_divider_2;
      ConstraintLayout blankDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (blankDivider2 == null) {
        break missingId;
      }

      id = R.id.button_color_accept;
      MaterialButton buttonColorAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonColorAccept == null) {
        break missingId;
      }

      id = R.id.button_open_palette;
      AppCompatImageView buttonOpenPalette = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenPalette == null) {
        break missingId;
      }

      id = R.id.choose_blank_close;
      ImageButton chooseBlankClose = ViewBindings.findChildViewById(rootView, id);
      if (chooseBlankClose == null) {
        break missingId;
      }

      id = R.id.color_picker_advanced;
      ColorPickerAdvanced colorPickerAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerAdvanced == null) {
        break missingId;
      }

      id = R.id.color_picker_simple;
      ColorPickerSimple colorPickerSimple = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerSimple == null) {
        break missingId;
      }

      id = R.id.container_colors;
      RelativeLayout containerColors = ViewBindings.findChildViewById(rootView, id);
      if (containerColors == null) {
        break missingId;
      }

      id = R.id.container_for_native_ads;
      LinearLayoutCompat containerForNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (containerForNativeAds == null) {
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

      // Throws ClassCastException if the supplied root is not a RelativeLayout, for example a root
      // from another layout.
      return new ChooseColorBinding((RelativeLayout) rootView, blankDivider2, buttonColorAccept,
          buttonOpenPalette, chooseBlankClose, colorPickerAdvanced, colorPickerSimple,
          containerColors, containerForNativeAds, paletteColorContainerColor, paletteColorEditText,
          selectedColorView);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so a
    // missing button_color_accept gives a message ending in :id/button_color_accept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
