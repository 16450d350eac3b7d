/*
 * Wraps the palette_items layout, a CardView root, exposing a title text, two buttons, two
 * RelativeLayout sections and a RecyclerView as final fields. Each inflate overload builds the
 * tree from R.layout.palette_items and passes it to bind. bind resolves all six children by id and
 * hands them to the private constructor, so a built instance has every field set. Fields are
 * assigned once and never changed.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;

public final class PaletteItemsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView nameBackgroundPalettes;

  @NonNull
  public final MaterialButton paletteButtonChoosePalette;

  @NonNull
  public final MaterialButton paletteButtonCreateNew;

  @NonNull
  public final RelativeLayout paletteItemsLayoutBottom;

  @NonNull
  public final RelativeLayout paletteItemsLayoutTitle;

  /**
   * Only the RecyclerView widget is held here. Its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView paletteRecycle;

  /**
   * This is reached only from bind, once every lookup has returned a view.
   */
  private PaletteItemsBinding(@NonNull CardView rootView, @NonNull TextView nameBackgroundPalettes,
      @NonNull MaterialButton paletteButtonChoosePalette,
      @NonNull MaterialButton paletteButtonCreateNew,
      @NonNull RelativeLayout paletteItemsLayoutBottom,
      @NonNull RelativeLayout paletteItemsLayoutTitle, @NonNull RecyclerView paletteRecycle) {
    this.rootView = rootView;
    this.nameBackgroundPalettes = nameBackgroundPalettes;
    this.paletteButtonChoosePalette = paletteButtonChoosePalette;
    this.paletteButtonCreateNew = paletteButtonCreateNew;
    this.paletteItemsLayoutBottom = paletteItemsLayoutBottom;
    this.paletteItemsLayoutTitle = paletteItemsLayoutTitle;
    this.paletteRecycle = paletteRecycle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root that container's layout params without attaching
    // it. The addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.palette_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteItemsBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.nameBackgroundPalettes;
      // A view found under this id but not a TextView throws ClassCastException here rather than
      // reaching the missing-id message.
      TextView nameBackgroundPalettes = ViewBindings.findChildViewById(rootView, id);
      if (nameBackgroundPalettes == null) {
        break missingId;
      }

      id = R.id.palette_button_choose_palette;
      MaterialButton paletteButtonChoosePalette = ViewBindings.findChildViewById(rootView, id);
      if (paletteButtonChoosePalette == null) {
        break missingId;
      }

      id = R.id.palette_button_create_new;
      MaterialButton paletteButtonCreateNew = ViewBindings.findChildViewById(rootView, id);
      if (paletteButtonCreateNew == null) {
        break missingId;
      }

      id = R.id.palette_items_layout_bottom;
      RelativeLayout paletteItemsLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemsLayoutBottom == null) {
        break missingId;
      }

      id = R.id.palette_items_layout_title;
      RelativeLayout paletteItemsLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemsLayoutTitle == null) {
        break missingId;
      }

      id = R.id.palette_recycle;
      RecyclerView paletteRecycle = ViewBindings.findChildViewById(rootView, id);
      if (paletteRecycle == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a root that is not a CardView fails
      // with ClassCastException only once every child has been found.
      return new PaletteItemsBinding((CardView) rootView, nameBackgroundPalettes,
          paletteButtonChoosePalette, paletteButtonCreateNew, paletteItemsLayoutBottom,
          paletteItemsLayoutTitle, paletteRecycle);
    }
    // Checks run top to bottom, so the message names the first absent id. If both
    // palette_button_create_new and palette_recycle are missing, only palette_button_create_new is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
