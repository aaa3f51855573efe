/*
 * Reads a JSON config over Volley and takes the entry at getAppIndex() from its "apps" array. That
 * entry's "adType" chooses whether AdMob, Facebook or Unity serves an interstitial or banner, and
 * each unit id comes from a key such as "bannerAd(unity)". Each config-driven ad method sends its
 * own request through readApp and acts only in the response callback, because nothing from the
 * config is kept between calls. The Facebook native cards skip the config and load two fixed
 * placements. getAssetJsonData returns the bundled guide.json as text.
 */
package com.jalteria.tentacle;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote config's address and this app's entry in it, the guide asset, and the config's ads.
 */
public class CustomAds {
    // The facebook native cards get no queue to read the config with.
    private static final String FIRST_NATIVE = "facebook-native-1";
    /**
     * Both native constants go straight to NativeAd as placement ids; ShowFirstNative and
     * ShowSecondNative differ only in which one they pass.
     */
    private static final String SECOND_NATIVE = "facebook-native-2";

    /**
     * readApp reads this for every request; the tests' ConfigServer listens on this same host,
     * port and path.
     */
    public String getUrl() {
        return "http://localhost:8080/apps.json";
    }

    /**
     * Index of this app in the config's "apps" array. If the array has no entry at this index,
     * getJSONObject throws, readApp only prints the error, and no ad is shown.
     */
    public int getAppIndex() {
        return 0;
    }

    /**
     * Returns the whole guide.json asset decoded as UTF-8, or null when opening or reading it
     * throws, so callers must handle null.
     */
    public String getAssetJsonData(Context context) {
        try {
            InputStream is = context.getAssets().open("guide.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An adType other than admob, facebook or unity, for example "none", matches no branch and
     * shows nothing.
     */
    public void ShowInterstitial(final Activity activity, RequestQueue queue) {
        readApp(queue, new AppListener() {
            @Override
            public void onApp(JSONObject app) throws JSONException {
                String adType = app.getString("adType");
                if (adType.equals("admob")) {
                    // show runs inside the load callback because the AdMob interstitial object
                    // exists only once it has loaded.
                    InterstitialAd.load(activity, app.getString("interstitialAd(admob)"), new AdRequest.Builder().build(),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    interstitialAd.show(activity);
                                }
                            });
                } else if (adType.equals("facebook")) {
                    // Final so the listener below can show this same instance once it loads.
                    final com.facebook.ads.InterstitialAd interstitialAd =
                            new com.facebook.ads.InterstitialAd(activity, app.getString("interstitialAd(facebook)"));
                    interstitialAd.setAdListener(new AbstractAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                            interstitialAd.show();
                        }
                    });
                    // Called after setAdListener so the load result reaches the listener that
                    // shows the ad.
                    interstitialAd.loadAd();
                } else if (adType.equals("unity")) {
                    String placement = app.getString("interstitialAd(unity)");
                    UnityAds.load(placement);
                    UnityAds.show(activity, placement);
                }
            }
        });
    }

    /**
     * Loads the AdMob banner whatever the config's adType is; the unit id is set before loadAd
     * because the request uses it.
     */
    public void AdmobBanner(Activity activity, final AdView adView, RequestQueue queue) {
        readApp(queue, new AppListener() {
            @Override
            public void onApp(JSONObject app) throws JSONException {
                adView.setAdUnitId(app.getString("bannerAd(admob)"));
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Only facebook and unity add a banner here; for admob or any other adType the container is
     * left as it was. Each call appends a new view, so two calls leave two banners.
     */
    public void ShowBanner(final Activity activity, RequestQueue queue, final LinearLayout container) {
        readApp(queue, new AppListener() {
            @Override
            public void onApp(JSONObject app) throws JSONException {
                String adType = app.getString("adType");
                if (adType.equals("facebook")) {
                    com.facebook.ads.AdView banner = new com.facebook.ads.AdView(activity,
                            app.getString("bannerAd(facebook)"), AdSize.BANNER_HEIGHT_50);
                    container.addView(banner);
                    banner.loadAd();
                } else if (adType.equals("unity")) {
                    BannerView banner = new BannerView(activity, app.getString("bannerAd(unity)"), new UnityBannerSize(320, 50));
                    container.addView(banner);
                    banner.load();
                }
            }
        });
    }

    public void ShowFirstNative(LinearLayout card, Context context) {
        showNative(card, context, FIRST_NATIVE);
    }

    public void ShowSecondNative(LinearLayout card, Context context) {
        showNative(card, context, SECOND_NATIVE);
    }

    /**
     * Only onAdLoaded is handled, and it appends the rendered view to card, so each successful
     * load adds one more child.
     */
    private void showNative(final LinearLayout card, final Context context, String placement) {
        final NativeAd nativeAd = new NativeAd(context, placement);
        nativeAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                card.addView(NativeAdView.render(context, nativeAd));
            }
        });
        nativeAd.loadAd();
    }

    private interface AppListener {
        /**
         * May throw JSONException for a missing key; readApp catches and prints it.
         */
        void onApp(JSONObject app) throws JSONException;
    }

    // Reads this app's entry of the remote config. A failure, or a missing key, is only logged.
    private void readApp(RequestQueue queue, final AppListener listener) {
        // A null body makes this a plain GET; a response that is not a JSON object goes to the
        // error listener, not to onResponse.
        queue.add(new JsonObjectRequest(Request.Method.GET, getUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Example: with {"apps": []} and index 0, getJSONObject(0) throws, so
                            // onApp never runs.
                            listener.onApp(response.getJSONArray("apps").getJSONObject(getAppIndex()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }));
    }
}
