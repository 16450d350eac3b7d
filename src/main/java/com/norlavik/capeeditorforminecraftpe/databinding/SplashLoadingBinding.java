/*
 * Binds the splash_loading layout, exposing six child views found by id plus the root
 * ConstraintLayout as typed fields. inflate builds the tree and passes it to bind, which searches
 * for the children in order and throws naming the first one absent. The root is stored twice, as
 * rootView and as splashMainContainer, because that container is the root itself rather than one
 * of its children.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;

public final class SplashLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addNewCommunityLoad1;

  @NonNull
  public final AppCompatImageView addNewCommunityLoad2;

  @NonNull
  public final AppCompatImageView addNewCommunityLoad3;

  @NonNull
  public final Guideline splashGuideline;

  @NonNull
  public final LinearLayoutCompat splashLoadingContainer;

  @NonNull
  public final AppCompatImageView splashLogo;

  /**
   * Refers to the same ConstraintLayout object as rootView, so changes made through either field
   * act on one view.
   */
  @NonNull
  public final ConstraintLayout splashMainContainer;

  private SplashLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addNewCommunityLoad1,
      @NonNull AppCompatImageView addNewCommunityLoad2,
      @NonNull AppCompatImageView addNewCommunityLoad3, @NonNull Guideline splashGuideline,
      @NonNull LinearLayoutCompat splashLoadingContainer,
      @NonNull AppCompatImageView splashLogo,
      @NonNull ConstraintLayout splashMainContainer) {
    this.rootView = rootView;
    this.addNewCommunityLoad1 = addNewCommunityLoad1;
    this.addNewCommunityLoad2 = addNewCommunityLoad2;
    this.addNewCommunityLoad3 = addNewCommunityLoad3;
    this.splashGuideline = splashGuideline;
    this.splashLoadingContainer = splashLoadingContainer;
    this.splashLogo = splashLogo;
    this.splashMainContainer = splashMainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attach has already happened by this point, so a failed lookup leaves the root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static SplashLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Six ids are checked in this order, and the first lookup that returns null is the one
    // reported; e.g. a layout without splash_logo passes five checks and breaks at the sixth with
    // id set to R.id.splash_logo.
    missingId: {
      id = R.id.add_new_community_load_1;
      AppCompatImageView addNewCommunityLoad1 = ViewBindings.findChildViewById(rootView, id);
      if (addNewCommunityLoad1 == null) {
        break missingId;
      }

      id = R.id.add_new_community_load_2;
      AppCompatImageView addNewCommunityLoad2 = ViewBindings.findChildViewById(rootView, id);
      if (addNewCommunityLoad2 == null) {
        break missingId;
      }

      id = R.id.add_new_community_load_3;
      AppCompatImageView addNewCommunityLoad3 = ViewBindings.findChildViewById(rootView, id);
      if (addNewCommunityLoad3 == null) {
        break missingId;
      }

      id = R.id.splash_guideline;
      Guideline splashGuideline = ViewBindings.findChildViewById(rootView, id);
      if (splashGuideline == null) {
        break missingId;
      }

      id = R.id.splash_loading_container;
      LinearLayoutCompat splashLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadingContainer == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // There is no lookup for the main container, since findChildViewById searches only beneath
      // rootView and would not return the root itself; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout splashMainContainer = (ConstraintLayout) rootView;

      return new SplashLoadingBinding((ConstraintLayout) rootView, addNewCommunityLoad1,
          addNewCommunityLoad2, addNewCommunityLoad3, splashGuideline, splashLoadingContainer,
          splashLogo, splashMainContainer);
    }
    // Only reached through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
