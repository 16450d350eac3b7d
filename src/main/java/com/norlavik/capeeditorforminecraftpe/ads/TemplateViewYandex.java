package com.norlavik.capeeditorforminecraftpe.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlavik.capeeditorforminecraftpe.databinding.YaNativeBinding;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

/**
 * Shows a Yandex native ad on the ya_native layout: title, body, domain, age, warning, icon,
 * media, the feedback button and the call to action.
 */
public class TemplateViewYandex extends FrameLayout {

    /**
     * Set from every constructor, so it is never null once the view exists.
     */
    private YaNativeBinding binding;

    public TemplateViewYandex(Context context) {
        super(context);
        init(context);
    }

    public TemplateViewYandex(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The layout's views are added to this view, which is the binding's root.
        binding = YaNativeBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Fills the views from the ad's assets, then binds the ad to them so the SDK counts its shows
     * and clicks. A bind failure is only logged; the texts stay filled.
     */
    public void setNativeAd(NativeAd nativeAd) {
        // Every asset below is read from this one object, before any binding takes place.
        NativeAdAssets assets = nativeAd.getAdAssets();

        showText(binding.primary, assets.getTitle());
        showText(binding.ter, assets.getBody());
        showText(binding.domain, assets.getDomain());
        showText(binding.age, assets.getAge());
        showText(binding.warning, assets.getWarning());
        // The button stays visible, even when the ad has no call to action.
        binding.cta.setText(assets.getCallToAction());

        NativeAdImage icon = assets.getIcon();
        // Without an icon the whole card around it is hidden, not only the image.
        if (icon != null) {
            binding.iconYandex.setImageBitmap(icon.getBitmap());
            binding.cardIconAds.setVisibility(VISIBLE);
        } else {
            binding.cardIconAds.setVisibility(GONE);
        }

        // The feedback and media views get no content here; they are only handed to the SDK with
        // the binder.
        NativeAdViewBinder binder = new NativeAdViewBinder.Builder(binding.nativeAdView)
                .setTitleView(binding.primary)
                .setBodyView(binding.ter)
                .setDomainView(binding.domain)
                .setAgeView(binding.age)
                .setWarningView(binding.warning)
                .setCallToActionView(binding.cta)
                .setIconView(binding.iconYandex)
                .setFeedbackView(binding.feedback)
                .setMediaView(binding.mediaYandex)
                .build();
        // The views are filled before binding, so they show the ad's texts whether or not the bind
        // succeeds.
        try {
            nativeAd.bindNativeAd(binder);
        } catch (NativeAdException e) {
            Log.e("TemplateViewYandex", "Could not bind the native ad", e);
        }
    }

    // An asset the ad does not have leaves no empty line behind.
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
