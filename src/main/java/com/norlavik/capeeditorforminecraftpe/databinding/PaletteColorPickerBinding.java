/*
 * Gives typed access to the palette_color_picker layout: a RelativeLayout root holding six
 * required views, among them a ColorPickerAdvanced and an AppCompatEditText. Either inflate
 * overload builds the tree from R.layout.palette_color_picker and hands it to bind, and bind can
 * also be called on an existing tree. bind checks each view in turn and either returns a holder
 * whose fields stay fixed or throws a NullPointerException naming the first id it could not find.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PaletteColorPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id below the root, so this is a separate RelativeLayout from rootView, not the same
   * object.
   */
  @NonNull
  public final RelativeLayout mainAdvancedColorPicker;

  @NonNull
  public final MaterialButton paletteButtonApplePickColor;

  /**
   * Typed as ColorPickerAdvanced, so the layout must declare that class or a subclass at this id.
   * Otherwise the assignment from the generic lookup throws a ClassCastException.
   */
  @NonNull
  public final ColorPickerAdvanced paletteColorPicker;

  @NonNull
  public final TextView paletteEditClose;

  @NonNull
  public final AppCompatEditText paletteEditColor;

  @NonNull
  public final MaterialCardView palettePreviewColorEdit;

  private PaletteColorPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainAdvancedColorPicker,
      @NonNull MaterialButton paletteButtonApplePickColor,
      @NonNull ColorPickerAdvanced paletteColorPicker, @NonNull TextView paletteEditClose,
      @NonNull AppCompatEditText paletteEditColor,
      @NonNull MaterialCardView palettePreviewColorEdit) {
    this.rootView = rootView;
    this.mainAdvancedColorPicker = mainAdvancedColorPicker;
    this.paletteButtonApplePickColor = paletteButtonApplePickColor;
    this.paletteColorPicker = paletteColorPicker;
    this.paletteEditClose = paletteEditClose;
    this.paletteEditColor = paletteEditColor;
    this.palettePreviewColorEdit = palettePreviewColorEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Passing attachToRoot as false keeps the
   * returned view as the picker's own root rather than parent.
   */
  @NonNull
  public static PaletteColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.palette_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in field order. If both palette_edit_close and palette_edit_color are missing,
   * the message names palette_edit_close. A root that is not a RelativeLayout can pass every
   * lookup yet still fail the final cast.
   */
  @NonNull
  public static PaletteColorPickerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.mainAdvancedColorPicker;
      RelativeLayout mainAdvancedColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (mainAdvancedColorPicker == null) {
        break missingId;
      }

      id = R.id.palette_button_apple_pick_color;
      MaterialButton paletteButtonApplePickColor = ViewBindings.findChildViewById(rootView, id);
      if (paletteButtonApplePickColor == null) {
        break missingId;
      }

      id = R.id.palette_color_picker;
      ColorPickerAdvanced paletteColorPicker = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorPicker == null) {
        break missingId;
      }

      id = R.id.palette_edit_close;
      TextView paletteEditClose = ViewBindings.findChildViewById(rootView, id);
      if (paletteEditClose == null) {
        break missingId;
      }

      id = R.id.palette_edit_color;
      AppCompatEditText paletteEditColor = ViewBindings.findChildViewById(rootView, id);
      if (paletteEditColor == null) {
        break missingId;
      }

      id = R.id.palette_preview_color_edit;
      MaterialCardView palettePreviewColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (palettePreviewColorEdit == null) {
        break missingId;
      }

      return new PaletteColorPickerBinding((RelativeLayout) rootView, mainAdvancedColorPicker,
          paletteButtonApplePickColor, paletteColorPicker, paletteEditClose, paletteEditColor,
          palettePreviewColorEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
