// Stand-in for Facebook Audience Network: show puts up a plain dialog naming the placement.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage(placementId).show();
    }
}
