// Stand-in for Unity Ads: a load fills at once; show puts up a plain dialog naming a loaded placement.
package com.unity3d.ads;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    private static final Set<String> loaded = new HashSet<>();

    public static void load(String placementId) {
        loaded.add(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (loaded.remove(placementId)) {
            new AlertDialog.Builder(activity).setMessage(placementId).show();
        }
    }
}
