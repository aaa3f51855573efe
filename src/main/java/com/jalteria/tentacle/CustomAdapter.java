/*
 * Supplies ViewPager pages, each a card showing one Guide's image, title and article plus a native
 * ad slot. instantiateItem adds the page at once, then sends its own config request and fills the
 * slot when the answer comes. With "admob" it loads a native ad through AdLoader and binds it into
 * admob_container via PopulateNativeAd; with "facebook" it fills two LinearLayouts through
 * CustomAds; any other type hides all three slots. The returned page view doubles as the page key,
 * which isViewFromObject and destroyItem rely on.
 */
package com.jalteria.tentacle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAdapter extends PagerAdapter {
    private final Context context;
    private final List<Guide> guideList;

    /**
     * Created lazily by the first instantiateItem and reused for every later page.
     */
    private RequestQueue requestQueue;
    /**
     * Keeps only the first native ad delivered on any page; later ads are still shown but not
     * stored.
     */
    private NativeAd myNativeAd;

    public CustomAdapter(Context context, List<Guide> guideList) {
        this.context = context;
        this.guideList = guideList;
    }

    @Override
    public int getCount() {
        // Read live from the caller's list, so the count reflects whatever was added before the
        // adapter was set.
        return guideList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so equality with the view
        // identifies the page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Once removed, a page that comes back is rebuilt by instantiateItem, which sends a fresh
        // config request and ad load.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new CustomAds per page; only the queue is shared between pages.
        final CustomAds myads = new CustomAds();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        // attachToRoot is false because the view is added to the container explicitly below;
        // adding it twice would throw.
        final View view = LayoutInflater.from(context).inflate(R.layout.card_item, container, false);
        ImageView guideImage = view.findViewById(R.id.guide_image);
        TextView guideTitle = view.findViewById(R.id.guide_title);
        TextView guideArticle = view.findViewById(R.id.guide_article);

        guideImage.setImageResource(guideList.get(position).getImage());
        guideTitle.setText(guideList.get(position).getTitle());
        guideArticle.setText(guideList.get(position).getArticle());
        // The response arrives after the page is already on screen, so the ad slot fills in later,
        // and every page built sends its own request.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, myads.getUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject app = response.getJSONArray("apps").getJSONObject(myads.getAppIndex());
                            final String adType = app.getString("adType");
                            // Read before adType is checked, so a missing key throws even for
                            // "facebook" and skips every branch, leaving all slots as inflated.
                            final String nativeAdUnit = app.getString("nativeAd(admob)");
                            if (adType.equals("admob")) {
                                AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnit);
                                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                    @Override
                                    public void onNativeAdLoaded(NativeAd nativeAd) {
                                        if (myNativeAd == null) {
                                            myNativeAd = nativeAd;
                                        }
                                        view.findViewById(R.id.native_ad_card1).setVisibility(View.INVISIBLE);
                                        view.findViewById(R.id.native_ad_card2).setVisibility(View.INVISIBLE);
                                        CardView admobCard = view.findViewById(R.id.admob_container);
                                        // The cast requires the root element of native_ad_layout
                                        // to be a NativeAdView.
                                        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad_layout, null);
                                        PopulateNativeAd(nativeAd, adView);
                                        // Clearing first means a newly loaded ad replaces the one
                                        // in the card rather than stacking beside it.
                                        admobCard.removeAllViews();
                                        admobCard.addView(adView);
                                    }
                                }).withAdListener(new AdListener() {
                                    // A failed load changes nothing, so the card keeps its
                                    // inflated content while the other slots are already hidden.
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                    }
                                });
                                AdRequest adRequest = new AdRequest.Builder().build();
                                builder.build().loadAd(adRequest);
                            }else if (adType.equals("facebook")){
                                view.findViewById(R.id.admob_container).setVisibility(View.INVISIBLE);
                                LinearLayout first = view.findViewById(R.id.native_ad_card1);
                                LinearLayout second = view.findViewById(R.id.native_ad_card2);
                                myads.ShowFirstNative(first,context);
                                myads.ShowSecondNative(second,context);
                            } else {
                                view.findViewById(R.id.admob_container).setVisibility(View.INVISIBLE);
                                view.findViewById(R.id.native_ad_card1).setVisibility(View.INVISIBLE);
                                view.findViewById(R.id.native_ad_card2).setVisibility(View.INVISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        requestQueue.add(req);
        container.addView(view);
        return view;
    }
    /**
     * Registers each asset view with the NativeAdView first, so the getters below return them.
     * Media and headline are set unconditionally; each optional asset that is null is made
     * INVISIBLE, keeping its space, and otherwise is filled and made VISIBLE, which also resets
     * visibility if the view is reused.
     */
    private void PopulateNativeAd(NativeAd nativeAd, NativeAdView view) {
        view.setHeadlineView(view.findViewById(R.id.ad_headline));
        view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        view.setBodyView(view.findViewById(R.id.ad_body_text));
        view.setStarRatingView(view.findViewById(R.id.ad_rating));
        view.setMediaView(view.findViewById(R.id.media_view));
        view.setCallToActionView(view.findViewById(R.id.add_call_to_action));
        view.setIconView(view.findViewById(R.id.ad_icon));
        // Assign native ad object to their respective view
        view.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            view.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.getBodyView()).setText(nativeAd.getBody());
            view.getBodyView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            view.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            view.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            view.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            view.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            view.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
            view.getCallToActionView().setVisibility(View.VISIBLE);
        }
        // Called last, after all asset views are registered and filled.
        view.setNativeAd(nativeAd);
    }

    private void RefreshAd() {
    }
}
