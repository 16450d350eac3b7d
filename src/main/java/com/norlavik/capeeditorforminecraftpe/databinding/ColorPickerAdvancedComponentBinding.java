/*
 * Binds the color_picker_advanced_component layout. inflate builds the tree, and bind resolves
 * three required children, gradient, gradientBorder and seekBar, before the private constructor
 * stores them with the RelativeLayout root. gradient is kept as a plain View, so only View methods
 * are available on it without a cast.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.card.MaterialCardView;

public final class ColorPickerAdvancedComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View gradient;

  @NonNull
  public final MaterialCardView gradientBorder;

  @NonNull
  public final AppCompatSeekBar seekBar;

  private ColorPickerAdvancedComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull View gradient, @NonNull MaterialCardView gradientBorder,
      @NonNull AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.gradient = gradient;
    this.gradientBorder = gradientBorder;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerAdvancedComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerAdvancedComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the component's own root while still using
    // parent for its layout params; attachment, if asked for, is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.color_picker_advanced_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerAdvancedComponentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Order matters only for reporting: with gradient and seek_bar both absent, the message
      // names gradient.
      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.gradient_border;
      MaterialCardView gradientBorder = ViewBindings.findChildViewById(rootView, id);
      if (gradientBorder == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a RelativeLayout.
      return new ColorPickerAdvancedComponentBinding((RelativeLayout) rootView, gradient,
          gradientBorder, seekBar);
    }
    // id here is the one whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
