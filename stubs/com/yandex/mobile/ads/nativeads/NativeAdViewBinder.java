// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.nativeads;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Names the views of a NativeAdView that show each asset of a native ad; the real SDK fills and
 * watches them when the ad is bound. No ad is ever bound here.
 */
public final class NativeAdViewBinder {

    private final NativeAdView nativeAdView;
    private final TextView titleView;
    private final TextView bodyView;
    private final TextView domainView;
    private final TextView ageView;
    private final TextView warningView;
    private final TextView callToActionView;
    private final ImageView iconView;
    private final ImageView feedbackView;
    private final MediaView mediaView;

    private NativeAdViewBinder(Builder builder) {
        nativeAdView = builder.nativeAdView;
        titleView = builder.titleView;
        bodyView = builder.bodyView;
        domainView = builder.domainView;
        ageView = builder.ageView;
        warningView = builder.warningView;
        callToActionView = builder.callToActionView;
        iconView = builder.iconView;
        feedbackView = builder.feedbackView;
        mediaView = builder.mediaView;
    }

    public static final class Builder {
        private final NativeAdView nativeAdView;
        private TextView titleView;
        private TextView bodyView;
        private TextView domainView;
        private TextView ageView;
        private TextView warningView;
        private TextView callToActionView;
        private ImageView iconView;
        private ImageView feedbackView;
        private MediaView mediaView;

        public Builder(NativeAdView nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder setTitleView(TextView view) {
            titleView = view;
            return this;
        }

        public Builder setBodyView(TextView view) {
            bodyView = view;
            return this;
        }

        public Builder setDomainView(TextView view) {
            domainView = view;
            return this;
        }

        public Builder setAgeView(TextView view) {
            ageView = view;
            return this;
        }

        public Builder setWarningView(TextView view) {
            warningView = view;
            return this;
        }

        public Builder setCallToActionView(TextView view) {
            callToActionView = view;
            return this;
        }

        public Builder setIconView(ImageView view) {
            iconView = view;
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            feedbackView = view;
            return this;
        }

        public Builder setMediaView(MediaView view) {
            mediaView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
