/*
 * Binds the color_picker_dialog_content layout, whose ScrollView root holds both color pickers and
 * a container for native ads. inflate creates the views and delegates to bind, which resolves all
 * three children and builds the instance, or throws naming the first absent ID. The pickers are
 * typed as their own classes, so callers get their methods without casting.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerSimple;

public final class ColorPickerDialogContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ColorPickerAdvanced colorPickerAdvanced;

  @NonNull
  public final ColorPickerSimple colorPickerSimple;

  @NonNull
  public final LinearLayoutCompat containerForNativeAds;

  private ColorPickerDialogContentBinding(@NonNull ScrollView rootView,
      @NonNull ColorPickerAdvanced colorPickerAdvanced,
      @NonNull ColorPickerSimple colorPickerSimple,
      @NonNull LinearLayoutCompat containerForNativeAds) {
    this.rootView = rootView;
    this.colorPickerAdvanced = colorPickerAdvanced;
    this.colorPickerSimple = colorPickerSimple;
    this.containerForNativeAds = containerForNativeAds;
  }

  /**
   * Narrowed to ScrollView, so callers can scroll the content without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the ScrollView itself; parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.color_picker_dialog_content, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // A failed lookup leaves id at this value, which the code after the block turns into a name
      // for the message.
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

      id = R.id.container_for_native_ads;
      LinearLayoutCompat containerForNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (containerForNativeAds == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException when bind gets a root from another layout.
      return new ColorPickerDialogContentBinding((ScrollView) rootView, colorPickerAdvanced,
          colorPickerSimple, containerForNativeAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
