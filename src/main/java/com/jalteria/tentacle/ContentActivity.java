/*
 * Shows a paged guide and gates it on a remote config entry. onCreate builds one Volley queue,
 * sets the buttons for page 0 and sends two separate GETs to the CustomAds URL, both reading the
 * "apps" entry at getAppIndex(). The first either shows a new-version dialog that cannot be
 * dismissed or loads guides from a JSON asset into guideList and attaches a CustomAdapter. The
 * second picks a banner provider from "adType". guideList is shared by the adapter and the page
 * listener, which uses its size to decide when the More button replaces Next.
 */
package com.jalteria.tentacle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and passed to every CustomAds call, so all requests from this
     * screen share one queue.
     */
    private RequestQueue rQueue;
    CustomPager viewPager;
    JSONArray guide;
    private Button nextButton, prevButton, moreButton;
    /**
     * Filled only by initData; the same list object goes to the adapter and is read by
     * onPageSelected to find the last page.
     */
    List<Guide> guideList;
    private CustomAds myads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity);
        rQueue = Volley.newRequestQueue(this);
        myads = new CustomAds();
        guideList = new ArrayList<>();
        viewPager = findViewById(R.id.view_pager);
        prevButton = findViewById(R.id.button_previous);
        nextButton = findViewById(R.id.button_next);
        moreButton = findViewById(R.id.button_more);
        // The pager does not report its starting page through onPageSelected, so the buttons are
        // set here to match page 0.
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
        // Both requests run asynchronously and may answer in either order; the pager has no
        // adapter, and so no pages, until the first response arrives.
        ActualInitData();
        pageChange();
        BannerType();
    }
    public void ActualInitData() {
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, myads.getUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key or an index beyond the array throws JSONException,
                            // caught below, and the pager then keeps no adapter.
                            JSONObject app = response.getJSONArray("apps").getJSONObject(myads.getAppIndex());
                            final String blocked = app.getString("blocked");
                            final String newUrl = app.getString("newUrl");
                            AlertDialog.Builder newDialog = new AlertDialog.Builder(ContentActivity.this);
                            // Built every time but shown only when blocked; with
                            // setCancelable(false) and the empty onBackPressed, the ok button,
                            // which opens newUrl with ACTION_VIEW, is the only way out.
                            newDialog.setTitle("NEW VERSION").setCancelable(false)
                                    .setIcon(R.mipmap.ic_launcher).setMessage("There is a new version of this application you might want to download")
                                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                                            startActivity(intent);
                                        }
                                    });

                            // Exact, case-sensitive match: "yes" blocks, while "no", "Yes" or an
                            // empty value all take the else branch.
                            if (blocked.equals("yes")) {
                                newDialog.create().show();
                            } else {
                                // Must run before the adapter is built, because the adapter's page
                                // count is read from guideList.
                                initData();
                                CustomAdapter customAdapter = new CustomAdapter(ContentActivity.this, guideList);
                                viewPager.setAdapter(customAdapter);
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
        rQueue.add(req);
    }
    private void pageChange() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 5 guides: position 0 shows only Next, 1 to 3 show Previous and Next, 4
                // shows Previous and More. With a single guide, position 0 hits this first branch,
                // so More never appears.
                if (position == 0) {
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                } else if (position < guideList.size() - 1) {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void initData() {
        try {
            // The asset text is parsed as a top-level JSON array, one object per page.
            guide = new JSONArray(myads.getAssetJsonData(ContentActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < guide.length(); i++) {
            // optString turns a missing "title" or "article" into an empty string, and every page
            // uses the same drawable.
            guideList.add(new Guide(guide.optJSONObject(i).optString("title"), guide.optJSONObject(i).optString("article"), R.drawable.screen));
        }
    }

    public void Previous(View view) {
        // The interstitial call comes before the move; ViewPager clamps the target, so on page 0
        // the index -1 stays at 0.
        myads.ShowInterstitial(ContentActivity.this,rQueue);
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public void Next(View view) {
        myads.ShowInterstitial(ContentActivity.this,rQueue);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void More(View view) {
        myads.ShowInterstitial(ContentActivity.this,rQueue);
        Intent intent = new Intent(ContentActivity.this, LastActivity.class);
        startActivity(intent);
    }
    /**
     * "admob" hides the banner_ads container and loads into adView; "facebook" or "unity" hides
     * adView and uses banner_ads; any other value leaves both views as inflated.
     */
    private void BannerType(){
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, myads.getUrl(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject app = response.getJSONArray("apps").getJSONObject(myads.getAppIndex());
                            String adType = app.getString("adType");
                            if (adType.equals("admob")){
                               findViewById(R.id.banner_ads).setVisibility(View.INVISIBLE);
                               myads.AdmobBanner(ContentActivity.this,findViewById(R.id.adView),rQueue);
                            }else if(adType.equals("facebook") || adType.equals("unity")){
                               findViewById(R.id.adView).setVisibility(View.INVISIBLE);
                               myads.ShowBanner(ContentActivity.this,rQueue,findViewById(R.id.banner_ads));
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
        rQueue.add(req);
    }
    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {

    }
}
