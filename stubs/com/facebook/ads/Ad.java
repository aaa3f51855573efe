// Stand-in for Facebook Audience Network: an ad that loads at once and calls its listener.
package com.facebook.ads;

import android.content.Context;

public abstract class Ad {
    final Context context;
    final String placementId;
    private AbstractAdListener listener;

    Ad(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once, unlike the real SDK, whose load is asynchronous.
     */
    public void loadAd() {
        listener.onAdLoaded(this);
    }
}
