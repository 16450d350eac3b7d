/*
 * Binds the download_cape layout: a close button, a text field, a radio group, two radio buttons
 * and a download button under a RelativeLayout root. Either inflate overload creates the views and
 * goes through bind, which finds all seven required children by ID before the private constructor
 * stores them. A missing child stops bind with an exception that names it. The radio buttons are
 * held as separate fields next to the group, so callers can check each button's state or query the
 * group.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DownloadCapeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout blankDivider2;

  @NonNull
  public final MaterialButton buttonDownloadCape;

  @NonNull
  public final ImageButton downloadBlankClose;

  @NonNull
  public final TextInputEditText downloadCapeEdittext;

  @NonNull
  public final RadioGroup radiogroupSaveCape;

  @NonNull
  public final MaterialRadioButton selectorFullCape;

  @NonNull
  public final MaterialRadioButton selectorOnlyCape;

  /**
   * Private; construction happens only in bind, once each view is known to be non-null.
   */
  private DownloadCapeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout blankDivider2, @NonNull MaterialButton buttonDownloadCape,
      @NonNull ImageButton downloadBlankClose, @NonNull TextInputEditText downloadCapeEdittext,
      @NonNull RadioGroup radiogroupSaveCape, @NonNull MaterialRadioButton selectorFullCape,
      @NonNull MaterialRadioButton selectorOnlyCape) {
    this.rootView = rootView;
    this.blankDivider2 = blankDivider2;
    this.buttonDownloadCape = buttonDownloadCape;
    this.downloadBlankClose = downloadBlankClose;
    this.downloadCapeEdittext = downloadCapeEdittext;
    this.radiogroupSaveCape = radiogroupSaveCape;
    this.selectorFullCape = selectorFullCape;
    this.selectorOnlyCape = selectorOnlyCape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadCapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadCapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the cape layout's own root; a given parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.download_cape, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DownloadCapeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // blank_divider_2 is also looked up by the choose_color binding, but each bind searches only
      // under the root it is given, so the shared name causes no clash.
      id = R.id.blank_divider_2;
      ConstraintLayout blankDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (blankDivider2 == null) {
        break missingId;
      }

      id = R.id.button_download_cape;
      MaterialButton buttonDownloadCape = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadCape == null) {
        break missingId;
      }

      id = R.id.download_blank_close;
      ImageButton downloadBlankClose = ViewBindings.findChildViewById(rootView, id);
      if (downloadBlankClose == null) {
        break missingId;
      }

      id = R.id.download_cape_edittext;
      TextInputEditText downloadCapeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (downloadCapeEdittext == null) {
        break missingId;
      }

      // Lookups stop at the first failure: if radiogroup_save_cape and both selectors are missing,
      // only radiogroup_save_cape is named.
      id = R.id.radiogroup_save_cape;
      RadioGroup radiogroupSaveCape = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSaveCape == null) {
        break missingId;
      }

      id = R.id.selector_full_cape;
      MaterialRadioButton selectorFullCape = ViewBindings.findChildViewById(rootView, id);
      if (selectorFullCape == null) {
        break missingId;
      }

      id = R.id.selector_only_cape;
      MaterialRadioButton selectorOnlyCape = ViewBindings.findChildViewById(rootView, id);
      if (selectorOnlyCape == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException when the root belongs to a different
      // layout.
      return new DownloadCapeBinding((RelativeLayout) rootView, blankDivider2, buttonDownloadCape,
          downloadBlankClose, downloadCapeEdittext, radiogroupSaveCape, selectorFullCape,
          selectorOnlyCape);
    }
    // getResourceName maps the int back to package:id/entry, so a missing download_cape_edittext
    // gives a message ending in :id/download_cape_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
