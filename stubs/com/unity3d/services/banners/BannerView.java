// Stand-in for Unity Ads: a banner that fills at once and shows its placement id.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.TextView;

public class BannerView extends TextView {
    private final String placementId;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void load() {
        setText(placementId);
    }
}
