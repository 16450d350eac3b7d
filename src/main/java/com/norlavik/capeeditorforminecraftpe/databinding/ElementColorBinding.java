/*
 * Gives typed access to the element_color layout, whose LinearLayout root must contain a
 * RelativeLayout with id rd. Both inflate overloads build the tree and pass it to bind, which
 * either returns the holder or throws a NullPointerException naming the missing id.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;

public final class ElementColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rd;

  private ElementColorBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rd) {
    this.rootView = rootView;
    this.rd = rd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand, so bind gets the layout's own root. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static ElementColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rd is the only required view, so a failure here always reports rd. A root that is not a
   * LinearLayout makes the cast throw a ClassCastException.
   */
  @NonNull
  public static ElementColorBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.rd;
      RelativeLayout rd = ViewBindings.findChildViewById(rootView, id);
      if (rd == null) {
        break missingId;
      }

      return new ElementColorBinding((LinearLayout) rootView, rd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
