// Stand-in for Facebook Audience Network: a rendered native ad is a plain view naming its placement.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.placementId);
        return view;
    }
}
