/*
 * Binds the items_background layout: a LinearLayout root with an ImageView of id backPager
 * somewhere below it. Callers inflate through either overload or call bind on an existing tree.
 * Both paths end in bind, which returns the holder or throws a NullPointerException naming
 * backPager.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;

public final class ItemsBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backPager;

  private ItemsBackgroundBinding(@NonNull LinearLayout rootView, @NonNull ImageView backPager) {
    this.rootView = rootView;
    this.backPager = backPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemsBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own, so the view handed to bind is the layout root even when a
   * parent is given. addView follows only if attachToParent is true, and in that case parent must
   * not be null.
   */
  @NonNull
  public static ItemsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.items_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemsBackgroundBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.backPager;
      // The lookup searches only below the root. When it fails, id still holds R.id.backPager, and
      // the thrown message names that id.
      ImageView backPager = ViewBindings.findChildViewById(rootView, id);
      if (backPager == null) {
        break missingId;
      }

      return new ItemsBackgroundBinding((LinearLayout) rootView, backPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
