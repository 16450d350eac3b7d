// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package com.yandex.mobile.ads.common;

/**
 * Why an ad load failed. Every load of this stand-in fails with {@link #noFill()}.
 */
public class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** No ad to show: code {@link Code#NO_FILL}. Not in the real SDK: the stand-in's loaders share it. */
    public static AdRequestError noFill() {
        return new AdRequestError(Code.NO_FILL, "Ad request completed successfully, but there are no ads available.");
    }

    @Override
    public String toString() {
        return "AdRequestError{code=" + code + ", description=" + description + "}";
    }

    public static final class Code {
        public static final int NO_FILL = 4;

        private Code() {
        }
    }
}
