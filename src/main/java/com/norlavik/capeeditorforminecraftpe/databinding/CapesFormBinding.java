/*
 * Binds the capes_form layout, whose RelativeLayout root holds eight ImageView children, skin1
 * through skin8. Either inflate overload creates the layout, optionally attaches it to a parent,
 * and passes the new root to bind. bind casts the root, resolves the eight ids in ascending order,
 * and builds the instance only if none is missing. The root is stored twice: as rootView for
 * getRoot and as the public fragmentSkins field.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;

public final class CapesFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the cast root instead of a lookup, so it is present
   * whenever a binding exists.
   */
  @NonNull
  public final RelativeLayout fragmentSkins;

  @NonNull
  public final ImageView skin1;

  @NonNull
  public final ImageView skin2;

  @NonNull
  public final ImageView skin3;

  @NonNull
  public final ImageView skin4;

  @NonNull
  public final ImageView skin5;

  @NonNull
  public final ImageView skin6;

  @NonNull
  public final ImageView skin7;

  @NonNull
  public final ImageView skin8;

  private CapesFormBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentSkins, @NonNull ImageView skin1, @NonNull ImageView skin2,
      @NonNull ImageView skin3, @NonNull ImageView skin4, @NonNull ImageView skin5,
      @NonNull ImageView skin6, @NonNull ImageView skin7, @NonNull ImageView skin8) {
    this.rootView = rootView;
    this.fragmentSkins = fragmentSkins;
    this.skin1 = skin1;
    this.skin2 = skin2;
    this.skin3 = skin3;
    this.skin4 = skin4;
    this.skin5 = skin5;
    this.skin6 = skin6;
    this.skin7 = skin7;
    this.skin8 = skin8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapesFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the returned root is detached and has no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapesFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the view returned here is always the new layout root,
    // never parent. Attachment, if requested, happens by hand below.
    View root = inflater.inflate(R.layout.capes_form, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapesFormBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the layout's root is not a RelativeLayout.
      RelativeLayout fragmentSkins = (RelativeLayout) rootView;

      // Lookups run from skin1 to skin8 and stop at the first null. If skin3 and skin6 are both
      // missing, the error names only skin3.
      id = R.id.skin1;
      ImageView skin1 = ViewBindings.findChildViewById(rootView, id);
      if (skin1 == null) {
        break missingId;
      }

      id = R.id.skin2;
      ImageView skin2 = ViewBindings.findChildViewById(rootView, id);
      if (skin2 == null) {
        break missingId;
      }

      id = R.id.skin3;
      ImageView skin3 = ViewBindings.findChildViewById(rootView, id);
      if (skin3 == null) {
        break missingId;
      }

      id = R.id.skin4;
      ImageView skin4 = ViewBindings.findChildViewById(rootView, id);
      if (skin4 == null) {
        break missingId;
      }

      id = R.id.skin5;
      ImageView skin5 = ViewBindings.findChildViewById(rootView, id);
      if (skin5 == null) {
        break missingId;
      }

      id = R.id.skin6;
      ImageView skin6 = ViewBindings.findChildViewById(rootView, id);
      if (skin6 == null) {
        break missingId;
      }

      id = R.id.skin7;
      ImageView skin7 = ViewBindings.findChildViewById(rootView, id);
      if (skin7 == null) {
        break missingId;
      }

      id = R.id.skin8;
      ImageView skin8 = ViewBindings.findChildViewById(rootView, id);
      if (skin8 == null) {
        break missingId;
      }

      return new CapesFormBinding((RelativeLayout) rootView, fragmentSkins, skin1, skin2, skin3,
          skin4, skin5, skin6, skin7, skin8);
    }
    // Reports the resource name rather than the raw integer, so a missing skin3 yields a message
    // ending in ":id/skin3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
