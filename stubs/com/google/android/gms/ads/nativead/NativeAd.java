// Stand-in for Google Mobile Ads: the headline is the ad unit id, the other assets are null.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() { return headline; }
    public String getBody() { return null; }
    public String getAdvertiser() { return null; }
    public Double getStarRating() { return null; }
    public Image getIcon() { return null; }
    public String getCallToAction() { return null; }
    public MediaContent getMediaContent() { return null; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
