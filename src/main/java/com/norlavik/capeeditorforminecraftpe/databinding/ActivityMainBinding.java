/*
 * Holds direct references to the views of the activity_main layout, so callers read fields instead
 * of searching by id. Either inflate overload creates the layout and hands the new root to bind.
 * bind looks up six required children once, in a fixed order, and builds the instance only when
 * all six are found. The root must be a ConstraintLayout; it is stored both as the private root
 * returned by getRoot and as the public activityMain field.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.flaviofaria.kenburnsview.KenBurnsView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the cast root rather than from a lookup, so it
   * exists whenever the binding does.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final AppCompatTextView descSize;

  @NonNull
  public final KenBurnsView image;

  @NonNull
  public final AppCompatButton moreCapes;

  @NonNull
  public final AppCompatButton selectCape;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final AppCompatButton startEditor;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull AppCompatTextView descSize,
      @NonNull KenBurnsView image, @NonNull AppCompatButton moreCapes,
      @NonNull AppCompatButton selectCape, @NonNull ImageButton settings,
      @NonNull AppCompatButton startEditor) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.descSize = descSize;
    this.image = image;
    this.moreCapes = moreCapes;
    this.selectCape = selectCape;
    this.settings = settings;
    this.startEditor = startEditor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the returned root has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent,
    // while attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout activityMain = (ConstraintLayout) rootView;

      // Each lookup stores its id first, so a null result leaves that id for the message below.
      // Only the first missing view, in this order, is reported, even if several are absent.
      id = R.id.desc_size;
      AppCompatTextView descSize = ViewBindings.findChildViewById(rootView, id);
      if (descSize == null) {
        break missingId;
      }

      id = R.id.image;
      KenBurnsView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.moreCapes;
      AppCompatButton moreCapes = ViewBindings.findChildViewById(rootView, id);
      if (moreCapes == null) {
        break missingId;
      }

      id = R.id.selectCape;
      AppCompatButton selectCape = ViewBindings.findChildViewById(rootView, id);
      if (selectCape == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.startEditor;
      AppCompatButton startEditor = ViewBindings.findChildViewById(rootView, id);
      if (startEditor == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, activityMain, descSize, image,
          moreCapes, selectCape, settings, startEditor);
    }
    // getResourceName returns the full name rather than the integer, so a missing desc_size gives
    // a message ending in ":id/desc_size".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
