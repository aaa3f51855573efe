// Stand-in for Facebook Audience Network: only the members this app calls.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }
}
