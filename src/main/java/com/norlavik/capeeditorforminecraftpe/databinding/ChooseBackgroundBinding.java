/*
 * Gives typed access to the views of the choose_background layout, whose root is a CardView. The
 * card holds switches, a ViewPager with a CircleIndicator, a preview image and several
 * RelativeLayout containers. Either inflate overload creates the layout and passes its root to
 * bind; the one-argument form supplies no parent and does not attach. bind resolves nineteen child
 * ids one by one in a fixed order and builds the instance only after all of them are found;
 * otherwise it throws, naming the first missing id. No public field refers to the root, so the
 * CardView is reachable only through getRoot.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.norlavik.capeeditorforminecraftpe.R;

import me.relex.circleindicator.CircleIndicator;

public final class ChooseBackgroundBinding implements ViewBinding {
  /**
   * Private and typed as CardView, so getRoot returns the card without a cast at the call site.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView backgroundTitile;

  @NonNull
  public final Button buttonAppleColorPick;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout chooseColorBorder;

  @NonNull
  public final TextView consetRules;

  @NonNull
  public final TextView consetRulesCurrentAge;

  @NonNull
  public final RelativeLayout gridlayout;

  @NonNull
  public final RelativeLayout gridlayout2;

  @NonNull
  public final RelativeLayout gridlayout3;

  @NonNull
  public final RelativeLayout gridlayout5;

  @NonNull
  public final CircleIndicator indicator;

  /**
   * The binding only stores pager and indicator; nothing here connects the two to each other.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView previewFullSkin;

  @NonNull
  public final TextView previewFullSkinText;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textViewSound;

  private ChooseBackgroundBinding(@NonNull CardView rootView,
      @NonNull TextView backgroundTitile, @NonNull Button buttonAppleColorPick,
      @NonNull TextView cancelText, @NonNull RelativeLayout chooseColorBorder,
      @NonNull TextView consetRules, @NonNull TextView consetRulesCurrentAge,
      @NonNull RelativeLayout gridlayout, @NonNull RelativeLayout gridlayout2,
      @NonNull RelativeLayout gridlayout3, @NonNull RelativeLayout gridlayout5,
      @NonNull CircleIndicator indicator, @NonNull ViewPager pager,
      @NonNull ImageView previewFullSkin, @NonNull TextView previewFullSkinText,
      @NonNull ScrollView scrollView2, @NonNull SwitchCompat switch1,
      @NonNull SwitchCompat switchSound, @NonNull TextView textView3,
      @NonNull TextView textViewSound) {
    this.rootView = rootView;
    this.backgroundTitile = backgroundTitile;
    this.buttonAppleColorPick = buttonAppleColorPick;
    this.cancelText = cancelText;
    this.chooseColorBorder = chooseColorBorder;
    this.consetRules = consetRules;
    this.consetRulesCurrentAge = consetRulesCurrentAge;
    this.gridlayout = gridlayout;
    this.gridlayout2 = gridlayout2;
    this.gridlayout3 = gridlayout3;
    this.gridlayout5 = gridlayout5;
    this.indicator = indicator;
    this.pager = pager;
    this.previewFullSkin = previewFullSkin;
    this.previewFullSkinText = previewFullSkinText;
    this.scrollView2 = scrollView2;
    this.switch1 = switch1;
    this.switchSound = switchSound;
    this.textView3 = textView3;
    this.textViewSound = textViewSound;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the root card are not turned into layout params
    // and the card stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build the card's layout params from parent, while
    // the card stays detached until the addView below.
    View root = inflater.inflate(R.layout.choose_background, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseBackgroundBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The nineteen ids are checked in the order below, and the first null ends the search. The
      // root is not cast until the constructor call, so a wrong root type surfaces only after
      // every lookup passes.
      id = R.id.backgroundTitile;
      TextView backgroundTitile = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTitile == null) {
        break missingId;
      }

      id = R.id.buttonAppleColorPick;
      Button buttonAppleColorPick = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppleColorPick == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.chooseColorBorder;
      RelativeLayout chooseColorBorder = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorBorder == null) {
        break missingId;
      }

      // Field names are the layout ids turned into camelCase: conset_rules becomes consetRules and
      // switch_sound becomes switchSound. Ids already in camelCase, such as backgroundTitile, keep
      // their spelling.
      id = R.id.conset_rules;
      TextView consetRules = ViewBindings.findChildViewById(rootView, id);
      if (consetRules == null) {
        break missingId;
      }

      id = R.id.conset_rules_current_age;
      TextView consetRulesCurrentAge = ViewBindings.findChildViewById(rootView, id);
      if (consetRulesCurrentAge == null) {
        break missingId;
      }

      id = R.id.gridlayout;
      RelativeLayout gridlayout = ViewBindings.findChildViewById(rootView, id);
      if (gridlayout == null) {
        break missingId;
      }

      id = R.id.gridlayout2;
      RelativeLayout gridlayout2 = ViewBindings.findChildViewById(rootView, id);
      if (gridlayout2 == null) {
        break missingId;
      }

      id = R.id.gridlayout3;
      RelativeLayout gridlayout3 = ViewBindings.findChildViewById(rootView, id);
      if (gridlayout3 == null) {
        break missingId;
      }

      id = R.id.gridlayout5;
      RelativeLayout gridlayout5 = ViewBindings.findChildViewById(rootView, id);
      if (gridlayout5 == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.preview_full_skin;
      ImageView previewFullSkin = ViewBindings.findChildViewById(rootView, id);
      if (previewFullSkin == null) {
        break missingId;
      }

      id = R.id.preview_full_skin_text;
      TextView previewFullSkinText = ViewBindings.findChildViewById(rootView, id);
      if (previewFullSkinText == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // This is the last lookup. If every earlier id is present but textView_sound is absent, id
      // still holds R.id.textView_sound and the message ends with ":id/textView_sound".
      id = R.id.textView_sound;
      TextView textViewSound = ViewBindings.findChildViewById(rootView, id);
      if (textViewSound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView, even though all
      // nineteen children were found.
      return new ChooseBackgroundBinding((CardView) rootView, backgroundTitile, buttonAppleColorPick,
          cancelText, chooseColorBorder, consetRules, consetRulesCurrentAge, gridlayout,
          gridlayout2, gridlayout3, gridlayout5, indicator, pager, previewFullSkin,
          previewFullSkinText, scrollView2, switch1, switchSound, textView3, textViewSound);
    }
    // Prints the resource name rather than the integer id, so the log shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
