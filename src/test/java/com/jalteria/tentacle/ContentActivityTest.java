/*
 * Robolectric tests of the content screen, each run against a ConfigServer holding stubs/apps.json
 * with one key changed, or a literal config. They check that the guide pager mirrors guide.json
 * and that a blocked config shows only an uncancellable dialog. They also check that the buttons
 * page through the guide and hide at its ends, and that banners, interstitials and native ads land
 * in the views of the config's adType. The ad stubs fill at once with text naming their unit, so
 * each ad is recognised by text such as "admob-banner".
 */
package com.jalteria.tentacle;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.jalteria.tentacle.ConfigServer.await;
import static com.jalteria.tentacle.ConfigServer.launch;
import static com.jalteria.tentacle.ConfigServer.launchGuide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Fails on the first id whose visibility differs; an id missing from root gives a
     * NullPointerException instead of an assertion failure.
     */
    private static void assertVisibility(int visibility, View root, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, root.findViewById(id).getVisibility());
        }
    }

    /**
     * Previous and More share one expected value and Next has another: the first page expects GONE
     * and VISIBLE, the last page VISIBLE and GONE.
     */
    private static void assertButtons(View screen, int previousAndMore, int next) {
        assertVisibility(previousAndMore, screen, R.id.button_previous, R.id.button_more);
        assertVisibility(next, screen, R.id.button_next);
    }

    private static View firstPage(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.view_pager)).getChildAt(0);
    }

    /**
     * Counts live Volley dispatcher threads; each RequestQueue the app starts adds more, so
     * comparing counts shows whether paging started a queue.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(NetworkDispatcher.class::isInstance).count();
    }

    @Test
    public void guideHasAPageForEachEntry() throws Exception {
        try (ConfigServer server = new ConfigServer("blocked", "no")) {
            Activity activity = launchGuide();
            // Parsing the same asset the app reads gives the expected page count without
            // hard-coding it.
            JSONArray guide = new JSONArray(new CustomAds().getAssetJsonData(activity));
            assertEquals(guide.length(), ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
            assertEquals(guide.getJSONObject(0).getString("title"), text(firstPage(activity).findViewById(R.id.guide_title)));
            assertEquals(guide.getJSONObject(0).getString("article"), text(firstPage(activity).findViewById(R.id.guide_article)));
            assertButtons(activity.getWindow().getDecorView(), GONE, VISIBLE);
        }
    }

    @Test
    public void blockedShowsOnlyTheNewVersionDialog() throws Exception {
        try (ConfigServer server = new ConfigServer("blocked", "yes")) {
            Activity activity = launch();
            // The dialog appears only after the config answers, hence the wait; a pager that still
            // has a null adapter shows the guide was not built.
            await(10000, () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(dialog).isCancelable());
            assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs anything the click posted before the started intent is read.
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/tentacle", intent.getDataString());
        }
    }

    @Test
    public void buttonsPageThroughTheGuide() throws Exception {
        try (ConfigServer server = new ConfigServer("blocked", "no")) {
            Activity activity = launchGuide();
            View screen = activity.getWindow().getDecorView();
            ViewPager pager = screen.findViewById(R.id.view_pager);
            // Recorded after launch, so only threads started while paging change the count.
            long threads = volleyThreads();
            screen.findViewById(R.id.button_next).performClick();
            assertEquals(1, pager.getCurrentItem());
            assertVisibility(VISIBLE, screen, R.id.button_previous, R.id.button_next);
            // Steps to the last index, count minus 1; for example, a 5-entry guide needs three
            // more clicks after the first.
            while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                screen.findViewById(R.id.button_next).performClick();
            }
            assertButtons(screen, VISIBLE, GONE);
            assertEquals(threads, volleyThreads());
            screen.findViewById(R.id.button_more).performClick();
            assertEquals(LastActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            screen.findViewById(R.id.button_previous).performClick();
            // Previous from the last page moves back one, to count minus 2, where More is hidden
            // again.
            assertEquals(pager.getAdapter().getCount() - 2, pager.getCurrentItem());
            assertVisibility(GONE, screen, R.id.button_more);
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void configWithoutThisAppsEntryLeavesThePagerEmpty() throws Exception {
        try (ConfigServer server = new ConfigServer("{\"apps\": []}")) {
            Activity activity = launch();
            // Waits for at least two config fetches, then idles 300 ms more so any late callback
            // runs before checking that nothing was built.
            await(10000, () -> server.served >= 2);
            // A condition that is never true makes await simply idle the looper for the whole
            // period.
            await(300, () -> false);
            assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void bannerGoesToTheSlotOfTheConfigsNetwork() throws Exception {
        // Each network gets a fresh server and launch, since only one server can hold the port at
        // a time.
        for (String adType : new String[] {"admob", "facebook", "unity"}) {
            try (ConfigServer server = new ConfigServer("adType", adType)) {
                View screen = launchGuide().getWindow().getDecorView();
                ViewGroup banners = screen.findViewById(R.id.banner_ads);
                TextView admob = screen.findViewById(R.id.adView);
                // Ends once either slot has content, a child in banner_ads or text in adView; the
                // stub banners show their unit id, which names the slot that filled.
                await(10000, () -> banners.getChildCount() + admob.length() > 0);
                TextView banner = adType.equals("admob") ? admob : (TextView) banners.getChildAt(0);
                assertEquals(adType + "-banner", text(banner));
                // The other slot must be INVISIBLE: for admob that is banner_ads, for facebook or
                // unity it is adView.
                assertVisibility(INVISIBLE, screen, adType.equals("admob") ? R.id.banner_ads : R.id.adView);
            }
        }
    }

    @Test
    public void nextShowsTheInterstitialOfTheConfigsNetwork() throws Exception {
        for (String adType : new String[] {"admob", "facebook", "unity"}) {
            try (ConfigServer server = new ConfigServer("adType", adType)) {
                launchGuide().findViewById(R.id.button_next).performClick();
                // Cleared after the click so no earlier dialog is taken for the interstitial,
                // which comes only once the config answers.
                ShadowAlertDialog.reset();
                await(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
                assertEquals(adType + "-interstitial", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            }
        }
    }

    @Test
    public void nativeAdsFillThePageByTheConfigsNetwork() throws Exception {
        try (ConfigServer server = new ConfigServer("adType", "admob")) {
            View page = firstPage(launchGuide());
            ViewGroup admob = page.findViewById(R.id.admob_container);
            // The stub AdMob native ad has only a headline, so the other asset views are expected
            // INVISIBLE and both Facebook cards hidden.
            await(10000, () -> admob.getChildCount() > 0);
            assertEquals("admob-native", text(admob.findViewById(R.id.ad_headline)));
            assertVisibility(INVISIBLE, admob, R.id.ad_body_text, R.id.ad_advertiser, R.id.ad_rating, R.id.ad_icon, R.id.add_call_to_action);
            assertVisibility(INVISIBLE, page, R.id.native_ad_card1, R.id.native_ad_card2);
        }
        try (ConfigServer server = new ConfigServer("adType", "facebook")) {
            View page = firstPage(launchGuide());
            ViewGroup first = page.findViewById(R.id.native_ad_card1);
            ViewGroup second = page.findViewById(R.id.native_ad_card2);
            await(10000, () -> second.getChildCount() > 0);
            assertVisibility(INVISIBLE, page, R.id.admob_container);
            // The two cards must hold the two different fixed placements.
            assertNotEquals(text(first.getChildAt(0)), text(second.getChildAt(0)));
        }
        try (ConfigServer server = new ConfigServer("adType", "unity")) {
            View page = firstPage(launchGuide());
            // Unity fills no native slot, so the test waits for the second card to be hidden and
            // then checks all three.
            await(10000, () -> page.findViewById(R.id.native_ad_card2).getVisibility() == INVISIBLE);
            assertVisibility(INVISIBLE, page, R.id.admob_container, R.id.native_ad_card1, R.id.native_ad_card2);
        }
    }

    @Test
    public void configWithoutTheNativeUnitLeavesTheAdSlotsAsTheyWere() throws Exception {
        try (ConfigServer server = new ConfigServer("nativeAd(admob)", null)) {
            View page = firstPage(launchGuide());
            // After five fetches and 300 ms more idling, every slot is still VISIBLE and empty,
            // and the page still shows the guide's first title.
            await(10000, () -> server.served >= 5);
            await(300, () -> false);
            assertVisibility(VISIBLE, page, R.id.admob_container, R.id.native_ad_card1, R.id.native_ad_card2, R.id.guide_title);
            assertEquals(0, ((ViewGroup) page.findViewById(R.id.admob_container)).getChildCount());
            assertEquals("Getting started", text(page.findViewById(R.id.guide_title)));
        }
    }
}
