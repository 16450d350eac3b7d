/*
 * Gives typed access to the palette_colors_fragment layout, whose CardView root contains ten
 * required views. They include a RecyclerView, two AppCompatImageView icons, a MaterialCardView
 * and several containers and labels. Both inflate overloads end in bind, and bind can also wrap a
 * tree inflated elsewhere. bind looks up the views one by one, builds the holder only after all
 * are found, and otherwise throws a NullPointerException carrying the full resource name of the
 * first missing id. getRoot returns the CardView so callers need no cast.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PaletteColorsFragmentBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the given view to CardView, so a root of a different type throws a
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton buttonApplePalette;

  @NonNull
  public final TextView nameBackground;

  @NonNull
  public final ConstraintLayout paletteBottomApple;

  @NonNull
  public final TextView paletteClose;

  @NonNull
  public final RecyclerView paletteColorsRecycle;

  @NonNull
  public final AppCompatImageView paletteItemColorDelete;

  @NonNull
  public final AppCompatImageView paletteItemColorEdit;

  @NonNull
  public final RelativeLayout paletteLinearForRecycle;

  @NonNull
  public final MaterialCardView palettePreviewImage;

  @NonNull
  public final RelativeLayout paletteTitleMain;

  /**
   * Only stores the views. bind is the sole caller, so every argument has already been checked for
   * null.
   */
  private PaletteColorsFragmentBinding(@NonNull CardView rootView,
      @NonNull MaterialButton buttonApplePalette, @NonNull TextView nameBackground,
      @NonNull ConstraintLayout paletteBottomApple, @NonNull TextView paletteClose,
      @NonNull RecyclerView paletteColorsRecycle, @NonNull AppCompatImageView paletteItemColorDelete,
      @NonNull AppCompatImageView paletteItemColorEdit,
      @NonNull RelativeLayout paletteLinearForRecycle,
      @NonNull MaterialCardView palettePreviewImage, @NonNull RelativeLayout paletteTitleMain) {
    this.rootView = rootView;
    this.buttonApplePalette = buttonApplePalette;
    this.nameBackground = nameBackground;
    this.paletteBottomApple = paletteBottomApple;
    this.paletteClose = paletteClose;
    this.paletteColorsRecycle = paletteColorsRecycle;
    this.paletteItemColorDelete = paletteItemColorDelete;
    this.paletteItemColorEdit = paletteItemColorEdit;
    this.paletteLinearForRecycle = paletteLinearForRecycle;
    this.palettePreviewImage = palettePreviewImage;
    this.paletteTitleMain = paletteTitleMain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params until it is added somewhere.
   */
  @NonNull
  public static PaletteColorsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot as false so LayoutInflater returns the CardView root instead of parent,
   * then adds the root by hand. With attachToParent true and a null parent, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static PaletteColorsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.palette_colors_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first failure. For example, if only
   * palette_item_color_edit and paletteTitleMain are missing, the message names
   * palette_item_color_edit because it is checked first.
   */
  @NonNull
  public static PaletteColorsFragmentBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.buttonApplePalette;
      // findChildViewById searches below the root only and returns null when rootView has no
      // children to search. Passing a bare view that is not a group therefore fails here, on
      // buttonApplePalette.
      MaterialButton buttonApplePalette = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplePalette == null) {
        break missingId;
      }

      id = R.id.nameBackground;
      TextView nameBackground = ViewBindings.findChildViewById(rootView, id);
      if (nameBackground == null) {
        break missingId;
      }

      id = R.id.paletteBottomApple;
      ConstraintLayout paletteBottomApple = ViewBindings.findChildViewById(rootView, id);
      if (paletteBottomApple == null) {
        break missingId;
      }

      id = R.id.paletteClose;
      TextView paletteClose = ViewBindings.findChildViewById(rootView, id);
      if (paletteClose == null) {
        break missingId;
      }

      id = R.id.palette_colors_recycle;
      RecyclerView paletteColorsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (paletteColorsRecycle == null) {
        break missingId;
      }

      id = R.id.palette_item_color_delete;
      AppCompatImageView paletteItemColorDelete = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemColorDelete == null) {
        break missingId;
      }

      id = R.id.palette_item_color_edit;
      AppCompatImageView paletteItemColorEdit = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemColorEdit == null) {
        break missingId;
      }

      id = R.id.palette_linear_for_recycle;
      RelativeLayout paletteLinearForRecycle = ViewBindings.findChildViewById(rootView, id);
      if (paletteLinearForRecycle == null) {
        break missingId;
      }

      id = R.id.palettePreviewImage;
      MaterialCardView palettePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (palettePreviewImage == null) {
        break missingId;
      }

      id = R.id.paletteTitleMain;
      RelativeLayout paletteTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (paletteTitleMain == null) {
        break missingId;
      }

      return new PaletteColorsFragmentBinding((CardView) rootView, buttonApplePalette,
          nameBackground, paletteBottomApple, paletteClose, paletteColorsRecycle,
          paletteItemColorDelete, paletteItemColorEdit, paletteLinearForRecycle, palettePreviewImage,
          paletteTitleMain);
    }
    // Reached only by a break, with id still holding the view that was not found. getResourceName
    // gives the package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
