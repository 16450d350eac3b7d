/*
 * Wraps the edit_activity layout so callers reach its views through typed fields instead of
 * repeated id lookups. Callers either use an inflate overload, which builds the tree from
 * R.layout.edit_activity and hands it to bind, or call bind directly on a tree they already hold.
 * bind looks up each required view in a fixed order and then either builds the holder from all of
 * them or throws, naming the first id it could not find. After construction the fields never
 * change, and getRoot returns the NonTouchableCoordinatorLayout at the top of the tree, which is
 * the same object as the cor field.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.utils.NonTouchableCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds direct references into one inflated edit_activity tree. Instances come only from bind,
 * because the constructor is private.
 */
public final class EditActivityBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed through getRoot so the holder meets
   * the ViewBinding contract.
   */
  @NonNull
  private final NonTouchableCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final AppCompatImageView bgView;

  @NonNull
  public final AppCompatImageView clearPaletteColors;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView colorItems;

  @NonNull
  public final LinearLayout colorPanel;

  @NonNull
  public final LinearLayoutCompat containerForEditColors;

  @NonNull
  public final LinearLayoutCompat containerForSwitch;

  @NonNull
  public final FrameLayout containerTexture;

  /**
   * Refers to the same object as rootView, because bind takes it by casting the root rather than
   * by looking up an id.
   */
  @NonNull
  public final NonTouchableCoordinatorLayout cor;

  @NonNull
  public final RelativeLayout count;

  @NonNull
  public final TextView countBackward;

  @NonNull
  public final AppCompatImageView createPaletteColors;

  @NonNull
  public final ShapeableImageView currentColor;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton erase;

  @NonNull
  public final FrameLayout frameLayoutAds;

  @NonNull
  public final ImageButton lock;

  @NonNull
  public final ImageButton openDraw;

  @NonNull
  public final ImageButton pen;

  @NonNull
  public final ImageButton pick;

  @NonNull
  public final WebView preview;

  @NonNull
  public final ImageButton save;

  @NonNull
  public final ImageButton startpos;

  @NonNull
  public final SwitchCompat switchCube;

  @NonNull
  public final MaterialCheckBox switchOnePart;

  /**
   * Only stores the references. bind is its sole caller, so every argument has already been
   * checked for null before it gets here.
   */
  private EditActivityBinding(@NonNull NonTouchableCoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton back,
      @NonNull AppCompatImageView bgView, @NonNull AppCompatImageView clearPaletteColors,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RecyclerView colorItems,
      @NonNull LinearLayout colorPanel, @NonNull LinearLayoutCompat containerForEditColors,
      @NonNull LinearLayoutCompat containerForSwitch, @NonNull FrameLayout containerTexture,
      @NonNull NonTouchableCoordinatorLayout cor, @NonNull RelativeLayout count,
      @NonNull TextView countBackward, @NonNull AppCompatImageView createPaletteColors,
      @NonNull ShapeableImageView currentColor, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageButton erase, @NonNull FrameLayout frameLayoutAds, @NonNull ImageButton lock,
      @NonNull ImageButton openDraw, @NonNull ImageButton pen, @NonNull ImageButton pick,
      @NonNull WebView preview, @NonNull ImageButton save, @NonNull ImageButton startpos,
      @NonNull SwitchCompat switchCube, @NonNull MaterialCheckBox switchOnePart) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bgView = bgView;
    this.clearPaletteColors = clearPaletteColors;
    this.collapsingToolbar = collapsingToolbar;
    this.colorItems = colorItems;
    this.colorPanel = colorPanel;
    this.containerForEditColors = containerForEditColors;
    this.containerForSwitch = containerForSwitch;
    this.containerTexture = containerTexture;
    this.cor = cor;
    this.count = count;
    this.countBackward = countBackward;
    this.createPaletteColors = createPaletteColors;
    this.currentColor = currentColor;
    this.drawerLayout = drawerLayout;
    this.erase = erase;
    this.frameLayoutAds = frameLayoutAds;
    this.lock = lock;
    this.openDraw = openDraw;
    this.pen = pen;
    this.pick = pick;
    this.preview = preview;
    this.save = save;
    this.startpos = startpos;
    this.switchCube = switchCube;
    this.switchOnePart = switchOnePart;
  }

  /**
   * Narrows the ViewBinding return type to NonTouchableCoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public NonTouchableCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until someone adds it
   * to one.
   */
  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand, so the view given to bind is always the
   * layout's own root. When attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return parent instead of the
    // inflated root. A non-null parent still lends its layout params to the root.
    View root = inflater.inflate(R.layout.edit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required child of an existing tree and builds the holder, or throws a
   * NullPointerException. For example, if app_bar_layout is found but back is not, id is left at
   * R.id.back and the message ends with that id's full resource name.
   */
  @NonNull
  public static EditActivityBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // In this labelled block, each failed lookup breaks out with id still set to the view it
    // looked for, and only a full pass reaches the return inside. The order of the checks decides
    // which id is reported when several views are missing.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the descendants of rootView, so a view with this id anywhere
      // below the root counts, while the root itself never matches. If rootView is not a
      // ViewGroup, every lookup returns null and bind throws on this first id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgView;
      AppCompatImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.clear_palette_colors;
      AppCompatImageView clearPaletteColors = ViewBindings.findChildViewById(rootView, id);
      if (clearPaletteColors == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.colorItems;
      RecyclerView colorItems = ViewBindings.findChildViewById(rootView, id);
      if (colorItems == null) {
        break missingId;
      }

      id = R.id.colorPanel;
      LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, id);
      if (colorPanel == null) {
        break missingId;
      }

      id = R.id.container_for_edit_colors;
      LinearLayoutCompat containerForEditColors = ViewBindings.findChildViewById(rootView, id);
      if (containerForEditColors == null) {
        break missingId;
      }

      id = R.id.container_for_switch;
      LinearLayoutCompat containerForSwitch = ViewBindings.findChildViewById(rootView, id);
      if (containerForSwitch == null) {
        break missingId;
      }

      id = R.id.container_texture;
      FrameLayout containerTexture = ViewBindings.findChildViewById(rootView, id);
      if (containerTexture == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A tree whose root has another type makes this cast
      // throw a ClassCastException instead of the missing-view exception.
      NonTouchableCoordinatorLayout cor = (NonTouchableCoordinatorLayout) rootView;

      id = R.id.count;
      RelativeLayout count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.countBackward;
      TextView countBackward = ViewBindings.findChildViewById(rootView, id);
      if (countBackward == null) {
        break missingId;
      }

      id = R.id.create_palette_colors;
      AppCompatImageView createPaletteColors = ViewBindings.findChildViewById(rootView, id);
      if (createPaletteColors == null) {
        break missingId;
      }

      id = R.id.currentColor;
      ShapeableImageView currentColor = ViewBindings.findChildViewById(rootView, id);
      if (currentColor == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.erase;
      ImageButton erase = ViewBindings.findChildViewById(rootView, id);
      if (erase == null) {
        break missingId;
      }

      id = R.id.frame_layout_ads;
      FrameLayout frameLayoutAds = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAds == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageButton lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.openDraw;
      ImageButton openDraw = ViewBindings.findChildViewById(rootView, id);
      if (openDraw == null) {
        break missingId;
      }

      id = R.id.pen;
      ImageButton pen = ViewBindings.findChildViewById(rootView, id);
      if (pen == null) {
        break missingId;
      }

      id = R.id.pick;
      ImageButton pick = ViewBindings.findChildViewById(rootView, id);
      if (pick == null) {
        break missingId;
      }

      id = R.id.preview;
      WebView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.save;
      ImageButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.startpos;
      ImageButton startpos = ViewBindings.findChildViewById(rootView, id);
      if (startpos == null) {
        break missingId;
      }

      id = R.id.switch_cube;
      SwitchCompat switchCube = ViewBindings.findChildViewById(rootView, id);
      if (switchCube == null) {
        break missingId;
      }

      id = R.id.switch_one_part;
      MaterialCheckBox switchOnePart = ViewBindings.findChildViewById(rootView, id);
      if (switchOnePart == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // argument, so rootView and cor end up as the same object.
      return new EditActivityBinding((NonTouchableCoordinatorLayout) rootView, appBarLayout, back,
          bgView, clearPaletteColors, collapsingToolbar, colorItems, colorPanel,
          containerForEditColors, containerForSwitch, containerTexture, cor, count, countBackward,
          createPaletteColors, currentColor, drawerLayout, erase, frameLayoutAds, lock, openDraw,
          pen, pick, preview, save, startpos, switchCube, switchOnePart);
    }
    // Turns the numeric id into its full resource name for a readable message. This line is
    // reached only by a break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
