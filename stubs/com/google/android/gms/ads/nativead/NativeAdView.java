// Stand-in for Google Mobile Ads: holds the asset views, tracks nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headline, advertiser, body, starRating, callToAction, icon;
    private MediaView media;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headline = view; }
    public View getHeadlineView() { return headline; }
    public void setAdvertiserView(View view) { advertiser = view; }
    public View getAdvertiserView() { return advertiser; }
    public void setBodyView(View view) { body = view; }
    public View getBodyView() { return body; }
    public void setStarRatingView(View view) { starRating = view; }
    public View getStarRatingView() { return starRating; }
    public void setCallToActionView(View view) { callToAction = view; }
    public View getCallToActionView() { return callToAction; }
    public void setIconView(View view) { icon = view; }
    public View getIconView() { return icon; }
    public void setMediaView(MediaView view) { media = view; }
    public MediaView getMediaView() { return media; }
    /**
     * Empty in this stub, whereas Google Mobile Ads' setNativeAd registers the ad with the view
     * for impression and click tracking.
     */
    public void setNativeAd(NativeAd nativeAd) { }
}
