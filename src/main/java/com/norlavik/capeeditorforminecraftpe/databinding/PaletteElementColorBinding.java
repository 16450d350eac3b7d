/*
 * Wraps the palette_element_color layout, a LinearLayout root holding an image button and a card.
 * Each inflate builds the tree from R.layout.palette_element_color and hands it to bind. bind
 * looks up the two children, casts the root and calls the private constructor.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.card.MaterialCardView;

public final class PaletteElementColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton paletteAddMoreColors;

  @NonNull
  public final MaterialCardView paletteColors;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout paletteItemColor;

  private PaletteElementColorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton paletteAddMoreColors,
      @NonNull MaterialCardView paletteColors, @NonNull LinearLayout paletteItemColor) {
    this.rootView = rootView;
    this.paletteAddMoreColors = paletteAddMoreColors;
    this.paletteColors = paletteColors;
    this.paletteItemColor = paletteItemColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteElementColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteElementColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.palette_element_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteElementColorBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.palette_add_more_colors;
      AppCompatImageButton paletteAddMoreColors = ViewBindings.findChildViewById(rootView, id);
      if (paletteAddMoreColors == null) {
        break missingId;
      }

      id = R.id.palette_colors;
      MaterialCardView paletteColors = ViewBindings.findChildViewById(rootView, id);
      if (paletteColors == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass. A wrong-typed root with a missing child
      // therefore reports the missing id, not a ClassCastException.
      LinearLayout paletteItemColor = (LinearLayout) rootView;

      return new PaletteElementColorBinding((LinearLayout) rootView, paletteAddMoreColors,
          paletteColors, paletteItemColor);
    }
    // Lookups run in the order above, so with both children absent the message names
    // palette_add_more_colors, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
