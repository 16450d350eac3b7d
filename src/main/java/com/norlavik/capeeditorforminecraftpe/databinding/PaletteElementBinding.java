/*
 * Wraps the palette_element layout in an object whose final fields point at its card root and five
 * child views, so callers reach them without repeated lookups. Both inflate overloads build the
 * tree from R.layout.palette_element and pass it to bind, which finds each required child by id
 * before calling the private constructor. bind also accepts a tree inflated elsewhere. getRoot and
 * paletteCardView return the same card.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.card.MaterialCardView;

public final class PaletteElementBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the layout root itself, not a child, so bind fills it and rootView with the same
   * object.
   */
  @NonNull
  public final MaterialCardView paletteCardView;

  @NonNull
  public final LinearLayoutCompat paletteItemsLayoutColors;

  @NonNull
  public final ConstraintLayout paletteMainContent;

  @NonNull
  public final AppCompatTextView paletteName;

  @NonNull
  public final AppCompatImageView paletteNameIconText;

  @NonNull
  public final AppCompatImageView paletteOptions;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field ends up null.
   */
  private PaletteElementBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paletteCardView,
      @NonNull LinearLayoutCompat paletteItemsLayoutColors,
      @NonNull ConstraintLayout paletteMainContent, @NonNull AppCompatTextView paletteName,
      @NonNull AppCompatImageView paletteNameIconText,
      @NonNull AppCompatImageView paletteOptions) {
    this.rootView = rootView;
    this.paletteCardView = paletteCardView;
    this.paletteItemsLayoutColors = paletteItemsLayoutColors;
    this.paletteMainContent = paletteMainContent;
    this.paletteName = paletteName;
    this.paletteNameIconText = paletteNameIconText;
    this.paletteOptions = paletteOptions;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching happens below,
    // and only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.palette_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteElementBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing; id then names it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException ahead of any missing-id check.
      MaterialCardView paletteCardView = (MaterialCardView) rootView;

      id = R.id.palette_items_layout_colors;
      // A child with this id but an incompatible type throws ClassCastException on this assignment
      // instead of taking the missing-view path.
      LinearLayoutCompat paletteItemsLayoutColors = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemsLayoutColors == null) {
        break missingId;
      }

      id = R.id.palette_main_content;
      ConstraintLayout paletteMainContent = ViewBindings.findChildViewById(rootView, id);
      if (paletteMainContent == null) {
        break missingId;
      }

      id = R.id.paletteName;
      AppCompatTextView paletteName = ViewBindings.findChildViewById(rootView, id);
      if (paletteName == null) {
        break missingId;
      }

      id = R.id.palette_name_icon_text;
      AppCompatImageView paletteNameIconText = ViewBindings.findChildViewById(rootView, id);
      if (paletteNameIconText == null) {
        break missingId;
      }

      id = R.id.paletteOptions;
      AppCompatImageView paletteOptions = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptions == null) {
        break missingId;
      }

      return new PaletteElementBinding((MaterialCardView) rootView, paletteCardView,
          paletteItemsLayoutColors, paletteMainContent, paletteName, paletteNameIconText,
          paletteOptions);
    }
    // If only palette_main_content is absent, id still holds R.id.palette_main_content, and the
    // message ends in package:id/palette_main_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
