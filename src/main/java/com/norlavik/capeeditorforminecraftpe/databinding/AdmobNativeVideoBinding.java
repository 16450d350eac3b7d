/*
 * Gives typed access to the views of the admob_native_video layout, including a NativeAdView and
 * its MediaView. No new root view is created: inflate adds the layout's views straight into the
 * caller's parent and then binds that parent. As a result, getRoot returns the container that was
 * passed in. bind looks up six required children in a fixed order and fails on the first one it
 * cannot find.
 */
package com.norlavik.capeeditorforminecraftpe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;

public final class AdmobNativeVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adNotificationView;

  @NonNull
  public final MaterialCardView containerAdsFrame;

  @NonNull
  public final AppCompatTextView ctaVideo;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView primary;

  private AdmobNativeVideoBinding(@NonNull View rootView, @NonNull MediaView adMedia,
      @NonNull TextView adNotificationView, @NonNull MaterialCardView containerAdsFrame,
      @NonNull AppCompatTextView ctaVideo, @NonNull NativeAdView nativeAdView,
      @NonNull TextView primary) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.adNotificationView = adNotificationView;
    this.containerAdsFrame = containerAdsFrame;
    this.ctaVideo = ctaVideo;
    this.nativeAdView = nativeAdView;
    this.primary = primary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check makes a null parent fail here,
    // with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because parent itself is what gets bound.
    inflater.inflate(R.layout.admob_native_video, parent);
    return bind(parent);
  }

  /**
   * rootView must be the container that already holds the layout's views; it is kept unchanged as
   * the binding's root.
   */
  @NonNull
  public static AdmobNativeVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Ids are checked in this order and the first null stops the search, so only one missing
      // view is named per failure.
      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_notification_view;
      TextView adNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (adNotificationView == null) {
        break missingId;
      }

      id = R.id.container_ads_frame;
      MaterialCardView containerAdsFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerAdsFrame == null) {
        break missingId;
      }

      id = R.id.cta_video;
      AppCompatTextView ctaVideo = ViewBindings.findChildViewById(rootView, id);
      if (ctaVideo == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      return new AdmobNativeVideoBinding(rootView, adMedia, adNotificationView, containerAdsFrame,
          ctaVideo, nativeAdView, primary);
    }
    // Turns the stored id into its resource name for the exception text. If only primary is
    // absent, the message ends with ":id/primary".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
