package com.norlavik.capeeditorforminecraftpe.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.norlavik.capeeditorforminecraftpe.databinding.AdmobNativeVideoBinding;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows an AdMob native ad with video on the admob_native_video layout: the media view, the
 * headline and the call to action.
 */
public class TemplateViewAdmobVideo extends FrameLayout {

    /**
     * Set from every constructor, so it is never null once the view exists.
     */
    private AdmobNativeVideoBinding binding;

    public TemplateViewAdmobVideo(Context context) {
        super(context);
        init(context);
    }

    public TemplateViewAdmobVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout's views are added to this view, which is the binding's root.
        binding = AdmobNativeVideoBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Fills the texts from the ad and registers the views with the NativeAdView, which plays the
     * ad's video in the media view.
     */
    public void setNativeAd(NativeAd nativeAd) {
        NativeAdView adView = binding.nativeAdView;

        // Unlike the template without video, an empty headline is not hidden here.
        binding.primary.setText(nativeAd.getHeadline());
        adView.setHeadlineView(binding.primary);

        // The button is not hidden, even when the ad has no call to action.
        binding.ctaVideo.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(binding.ctaVideo);

        // The media view gets no content here; the SDK fills it with the ad's video or image.
        adView.setMediaView(binding.adMedia);

        // Kept last, after every view has been registered.
        adView.setNativeAd(nativeAd);
    }
}
