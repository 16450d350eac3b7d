/*
 * Binds the container_more_skins layout, which holds a ViewPager, left and right buttons, a
 * page-count label and name views. inflate turns the layout into views and hands the root to bind.
 * bind needs all seven children, resolves them in field order, and either builds the instance or
 * throws with the first missing ID. Here the R.id names are camel case or run together, unlike the
 * underscored IDs of the other layouts, and bind refers to them exactly as written.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;

public final class ContainerMoreSkinsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only locates this pager; no adapter is set on it here.
   */
  @NonNull
  public final ViewPager chooseSkinPager;

  @NonNull
  public final RelativeLayout cont;

  @NonNull
  public final MaterialButton leftMoreSkins;

  @NonNull
  public final TextView nameBackground;

  @NonNull
  public final RelativeLayout nameofchoose;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final MaterialButton rightMoreSkins;

  /**
   * Private; bind is the single place that creates instances.
   */
  private ContainerMoreSkinsBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager chooseSkinPager, @NonNull RelativeLayout cont,
      @NonNull MaterialButton leftMoreSkins, @NonNull TextView nameBackground,
      @NonNull RelativeLayout nameofchoose, @NonNull TextView pageCount,
      @NonNull MaterialButton rightMoreSkins) {
    this.rootView = rootView;
    this.chooseSkinPager = chooseSkinPager;
    this.cont = cont;
    this.leftMoreSkins = leftMoreSkins;
    this.nameBackground = nameBackground;
    this.nameofchoose = nameofchoose;
    this.pageCount = pageCount;
    this.rightMoreSkins = rightMoreSkins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerMoreSkinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerMoreSkinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and parent, if any, only provides layout params, so inflate
    // returns the RelativeLayout rather than parent.
    View root = inflater.inflate(R.layout.container_more_skins, parent, false);
    // When true, parent must not be null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerMoreSkinsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Each id assignment precedes its lookup, so a break leaves id naming the view that was not
      // found, such as chooseSkinPager if the pager is absent.
      id = R.id.chooseSkinPager;
      ViewPager chooseSkinPager = ViewBindings.findChildViewById(rootView, id);
      if (chooseSkinPager == null) {
        break missingId;
      }

      id = R.id.cont;
      RelativeLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.leftMoreSkins;
      MaterialButton leftMoreSkins = ViewBindings.findChildViewById(rootView, id);
      if (leftMoreSkins == null) {
        break missingId;
      }

      id = R.id.nameBackground;
      TextView nameBackground = ViewBindings.findChildViewById(rootView, id);
      if (nameBackground == null) {
        break missingId;
      }

      id = R.id.nameofchoose;
      RelativeLayout nameofchoose = ViewBindings.findChildViewById(rootView, id);
      if (nameofchoose == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.rightMoreSkins;
      MaterialButton rightMoreSkins = ViewBindings.findChildViewById(rootView, id);
      if (rightMoreSkins == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a RelativeLayout.
      return new ContainerMoreSkinsBinding((RelativeLayout) rootView, chooseSkinPager, cont,
          leftMoreSkins, nameBackground, nameofchoose, pageCount, rightMoreSkins);
    }
    // getResourceName turns the int back into its package:id/entry name, so a missing pageCount
    // gives a message ending in :id/pageCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
