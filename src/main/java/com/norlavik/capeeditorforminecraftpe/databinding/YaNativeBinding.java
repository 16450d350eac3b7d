/*
 * Binds the ya_native layout, inflated directly into a caller-supplied parent, and exposes
 * fourteen of its views as typed fields, including a NativeAdView and a MediaView from the ads
 * library. inflate adds the layout to parent and then binds parent itself, so the binding's root
 * is the container passed in, not a view from the layout. bind looks up each id in a fixed order
 * and throws a NullPointerException naming the first that is absent.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public final class YaNativeBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was handed to inflate or bind; no root
   * type is fixed or cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adYandex;

  @NonNull
  public final TextView age;

  @NonNull
  public final CardView cardIconAds;

  @NonNull
  public final LinearLayoutCompat containerForProvider;

  @NonNull
  public final LinearLayoutCompat containerForTextview;

  @NonNull
  public final MaterialButton cta;

  @NonNull
  public final TextView domain;

  @NonNull
  public final ImageView feedback;

  @NonNull
  public final ImageView iconYandex;

  @NonNull
  public final MediaView mediaYandex;

  /**
   * Found as a descendant like the other views, not used as the root; getRoot returns the outer
   * container instead.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final MaterialTextView primary;

  @NonNull
  public final TextView ter;

  @NonNull
  public final TextView warning;

  private YaNativeBinding(@NonNull View rootView, @NonNull TextView adYandex, @NonNull TextView age,
      @NonNull CardView cardIconAds, @NonNull LinearLayoutCompat containerForProvider,
      @NonNull LinearLayoutCompat containerForTextview, @NonNull MaterialButton cta,
      @NonNull TextView domain, @NonNull ImageView feedback, @NonNull ImageView iconYandex,
      @NonNull MediaView mediaYandex, @NonNull NativeAdView nativeAdView,
      @NonNull MaterialTextView primary, @NonNull TextView ter, @NonNull TextView warning) {
    this.rootView = rootView;
    this.adYandex = adYandex;
    this.age = age;
    this.cardIconAds = cardIconAds;
    this.containerForProvider = containerForProvider;
    this.containerForTextview = containerForTextview;
    this.cta = cta;
    this.domain = domain;
    this.feedback = feedback;
    this.iconYandex = iconYandex;
    this.mediaYandex = mediaYandex;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
    this.ter = ter;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and it always attaches, so this binding cannot be inflated
   * without a parent.
   */
  @NonNull
  public static YaNativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation,
    // since the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views to parent. Its return value is unused
    // because bind receives parent, so lookups span all of parent's descendants. If parent already
    // holds views with these ids, the first match in child order is the one bound.
    inflater.inflate(R.layout.ya_native, parent);
    return bind(parent);
  }

  @NonNull
  public static YaNativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Fourteen ids are checked in this order; e.g. if media_yandex is absent, the first nine
    // checks pass and the tenth breaks with id set to R.id.media_yandex.
    missingId: {
      id = R.id.ad_yandex;
      // findChildViewById returns null rather than throwing for an absent id, and it never matches
      // rootView itself.
      TextView adYandex = ViewBindings.findChildViewById(rootView, id);
      if (adYandex == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.card_icon_ads;
      CardView cardIconAds = ViewBindings.findChildViewById(rootView, id);
      if (cardIconAds == null) {
        break missingId;
      }

      id = R.id.container_for_provider;
      LinearLayoutCompat containerForProvider = ViewBindings.findChildViewById(rootView, id);
      if (containerForProvider == null) {
        break missingId;
      }

      id = R.id.container_for_textview;
      LinearLayoutCompat containerForTextview = ViewBindings.findChildViewById(rootView, id);
      if (containerForTextview == null) {
        break missingId;
      }

      id = R.id.cta;
      MaterialButton cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.domain;
      TextView domain = ViewBindings.findChildViewById(rootView, id);
      if (domain == null) {
        break missingId;
      }

      id = R.id.feedback;
      ImageView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.icon_yandex;
      ImageView iconYandex = ViewBindings.findChildViewById(rootView, id);
      if (iconYandex == null) {
        break missingId;
      }

      id = R.id.media_yandex;
      MediaView mediaYandex = ViewBindings.findChildViewById(rootView, id);
      if (mediaYandex == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.primary;
      MaterialTextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.ter;
      TextView ter = ViewBindings.findChildViewById(rootView, id);
      if (ter == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // rootView is passed uncast, so any View is accepted as root as long as all fourteen
      // children are found beneath it.
      return new YaNativeBinding(rootView, adYandex, age, cardIconAds, containerForProvider,
          containerForTextview, cta, domain, feedback, iconYandex, mediaYandex, nativeAdView,
          primary, ter, warning);
    }
    // getResourceName yields the package:type/entry form, so in the example above the message ends
    // with <package>:id/media_yandex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
