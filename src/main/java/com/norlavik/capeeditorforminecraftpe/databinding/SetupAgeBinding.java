/*
 * Wraps an inflated setup_age layout so that callers reach its thirteen child widgets as typed
 * final fields. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * every required id in a fixed order and calls the private constructor only after all of them are
 * found, so an instance never holds a missing view. A layout that lacks any listed id makes bind
 * throw a NullPointerException naming that id, and a root that is not a ConstraintLayout fails on
 * the cast.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.card.MaterialCardView;

public final class SetupAgeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private; getRoot exposes it typed as ConstraintLayout because
   * bind casts the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox setAgeCheckboxAgree;

  @NonNull
  public final AppCompatTextView setAgeCurrentText;

  @NonNull
  public final AppCompatButton setAgeDoneButton;

  @NonNull
  public final MaterialCardView setAgeGdprCard;

  @NonNull
  public final AppCompatTextView setAgeGdprTitle;

  @NonNull
  public final AppCompatImageView setAgeImageEmoji;

  /**
   * setAgeNonpersonalized and setAgePersonalized are looked up on their own, separately from
   * setAgeRadiogroup; bind does not check which container either one sits in.
   */
  @NonNull
  public final AppCompatRadioButton setAgeNonpersonalized;

  @NonNull
  public final AppCompatRadioButton setAgePersonalized;

  @NonNull
  public final AppCompatTextView setAgePrivacyPolicyClick;

  @NonNull
  public final AppCompatTextView setAgePrivacyPolicyDesc;

  @NonNull
  public final RadioGroup setAgeRadiogroup;

  @NonNull
  public final AppCompatSeekBar setAgeSeekBar;

  @NonNull
  public final AppCompatTextView setAgeTitleText;

  /**
   * Private, so instances come only from bind, which passes views that were all found beneath the
   * same rootView.
   */
  private SetupAgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox setAgeCheckboxAgree, @NonNull AppCompatTextView setAgeCurrentText,
      @NonNull AppCompatButton setAgeDoneButton, @NonNull MaterialCardView setAgeGdprCard,
      @NonNull AppCompatTextView setAgeGdprTitle, @NonNull AppCompatImageView setAgeImageEmoji,
      @NonNull AppCompatRadioButton setAgeNonpersonalized,
      @NonNull AppCompatRadioButton setAgePersonalized,
      @NonNull AppCompatTextView setAgePrivacyPolicyClick,
      @NonNull AppCompatTextView setAgePrivacyPolicyDesc, @NonNull RadioGroup setAgeRadiogroup,
      @NonNull AppCompatSeekBar setAgeSeekBar, @NonNull AppCompatTextView setAgeTitleText) {
    this.rootView = rootView;
    this.setAgeCheckboxAgree = setAgeCheckboxAgree;
    this.setAgeCurrentText = setAgeCurrentText;
    this.setAgeDoneButton = setAgeDoneButton;
    this.setAgeGdprCard = setAgeGdprCard;
    this.setAgeGdprTitle = setAgeGdprTitle;
    this.setAgeImageEmoji = setAgeImageEmoji;
    this.setAgeNonpersonalized = setAgeNonpersonalized;
    this.setAgePersonalized = setAgePersonalized;
    this.setAgePrivacyPolicyClick = setAgePrivacyPolicyClick;
    this.setAgePrivacyPolicyDesc = setAgePrivacyPolicyDesc;
    this.setAgeRadiogroup = setAgeRadiogroup;
    this.setAgeSeekBar = setAgeSeekBar;
    this.setAgeTitleText = setAgeTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not resolved against any
    // container, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the root from parent,
    // while attaching is left to the explicit addView below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.setup_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static SetupAgeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so a break always carries the id just tried; e.g. if
    // set_age_done_button is absent, the third check breaks and the message names
    // <package>:id/set_age_done_button.
    missingId: {
      id = R.id.set_age_checkbox_agree;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null instead of throwing when the id is absent.
      AppCompatCheckBox setAgeCheckboxAgree = ViewBindings.findChildViewById(rootView, id);
      if (setAgeCheckboxAgree == null) {
        break missingId;
      }

      id = R.id.set_age_current_text;
      AppCompatTextView setAgeCurrentText = ViewBindings.findChildViewById(rootView, id);
      if (setAgeCurrentText == null) {
        break missingId;
      }

      id = R.id.set_age_done_button;
      AppCompatButton setAgeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (setAgeDoneButton == null) {
        break missingId;
      }

      id = R.id.set_age_gdpr_card;
      MaterialCardView setAgeGdprCard = ViewBindings.findChildViewById(rootView, id);
      if (setAgeGdprCard == null) {
        break missingId;
      }

      id = R.id.set_age_gdpr_title;
      AppCompatTextView setAgeGdprTitle = ViewBindings.findChildViewById(rootView, id);
      if (setAgeGdprTitle == null) {
        break missingId;
      }

      id = R.id.set_age_image_emoji;
      AppCompatImageView setAgeImageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (setAgeImageEmoji == null) {
        break missingId;
      }

      id = R.id.set_age_nonpersonalized;
      AppCompatRadioButton setAgeNonpersonalized = ViewBindings.findChildViewById(rootView, id);
      if (setAgeNonpersonalized == null) {
        break missingId;
      }

      id = R.id.set_age_personalized;
      AppCompatRadioButton setAgePersonalized = ViewBindings.findChildViewById(rootView, id);
      if (setAgePersonalized == null) {
        break missingId;
      }

      id = R.id.set_age_privacy_policy_click;
      AppCompatTextView setAgePrivacyPolicyClick = ViewBindings.findChildViewById(rootView, id);
      if (setAgePrivacyPolicyClick == null) {
        break missingId;
      }

      id = R.id.set_age_privacy_policy_desc;
      AppCompatTextView setAgePrivacyPolicyDesc = ViewBindings.findChildViewById(rootView, id);
      if (setAgePrivacyPolicyDesc == null) {
        break missingId;
      }

      id = R.id.set_age_radiogroup;
      RadioGroup setAgeRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (setAgeRadiogroup == null) {
        break missingId;
      }

      id = R.id.set_age_seek_bar;
      AppCompatSeekBar setAgeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (setAgeSeekBar == null) {
        break missingId;
      }

      id = R.id.set_age_title_text;
      AppCompatTextView setAgeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (setAgeTitleText == null) {
        break missingId;
      }

      // The cast assumes setup_age has a ConstraintLayout root; any other root type throws
      // ClassCastException here, after all thirteen lookups have already succeeded.
      return new SetupAgeBinding((ConstraintLayout) rootView, setAgeCheckboxAgree, setAgeCurrentText,
          setAgeDoneButton, setAgeGdprCard, setAgeGdprTitle, setAgeImageEmoji,
          setAgeNonpersonalized, setAgePersonalized, setAgePrivacyPolicyClick, setAgePrivacyPolicyDesc,
          setAgeRadiogroup, setAgeSeekBar, setAgeTitleText);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
