package com.norlavik.capeeditorforminecraftpe.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlavik.capeeditorforminecraftpe.databinding.AdsNativeMainBinding;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows an AdMob native ad without video on the ads_native_main layout: headline, star rating or
 * advertiser, body, icon and the call-to-action button.
 */
public class TemplateView extends FrameLayout {

    /**
     * Set from every constructor, so it is never null once the view exists.
     */
    private AdsNativeMainBinding binding;

    public TemplateView(Context context) {
        super(context);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout's views are added to this view, which is the binding's root.
        binding = AdsNativeMainBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Fills the views from the ad and registers them with the NativeAdView, so the SDK counts
     * clicks on them. A rated ad shows its stars in place of the advertiser.
     */
    public void setNativeAd(NativeAd nativeAd) {
        // Each asset view is registered before the final adView.setNativeAd call, which ties the
        // ad to the views registered so far.
        NativeAdView adView = binding.nativeAdView;

        showText(binding.primary, nativeAd.getHeadline());
        adView.setHeadlineView(binding.primary);

        showText(binding.ter, nativeAd.getBody());
        adView.setBodyView(binding.ter);

        // The button is not hidden here, even when the ad has no call to action.
        binding.cta.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(binding.cta);

        Double starRating = nativeAd.getStarRating();
        // A missing rating and a rating of 0 both fall back to the advertiser line.
        if (starRating != null && starRating > 0) {
            binding.ratingBar.setRating(starRating.floatValue());
            binding.ratingBar.setVisibility(VISIBLE);
            // Only one of stars and advertiser is shown, and only the shown one is registered.
            binding.secondary.setVisibility(GONE);
            adView.setStarRatingView(binding.ratingBar);
        } else {
            binding.ratingBar.setVisibility(GONE);
            // With no advertiser either, this line is hidden too.
            showText(binding.secondary, nativeAd.getAdvertiser());
            adView.setAdvertiserView(binding.secondary);
        }

        NativeAd.Image icon = nativeAd.getIcon();
        // Without an icon the whole card around it is hidden, not only the image.
        if (icon != null) {
            binding.icon.setImageDrawable(icon.getDrawable());
            binding.cardIconAds.setVisibility(VISIBLE);
            adView.setIconView(binding.icon);
        } else {
            binding.cardIconAds.setVisibility(GONE);
        }

        // Must stay last: it runs only after every view above has been filled and registered.
        adView.setNativeAd(nativeAd);
    }

    // An asset the ad does not have leaves no empty line behind.
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
