// Stand-in for Google Mobile Ads: a banner that fills at once and shows its ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub can be set again; Google's AdView throws if the id is set twice.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText(adUnitId);
    }
}
