/*
 * A single test that asserts nothing, so it passes whatever the app shows; it is useful only for
 * its printed output.
 */
package com.jalteria.tentacle;

import static com.jalteria.tentacle.ConfigServer.await;
import static com.jalteria.tentacle.ConfigServer.launch;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric (see README): launches the manifest's launcher against the
 * config at CustomAds.getUrl() and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Either a dialog, as with a blocked config, or a guide adapter ends the wait.
        await(10000, () -> ShadowDialog.getLatestDialog() != null || pager.getAdapter() != null);
        // Idles one more second so ads and other late callbacks can add their text before
        // printing.
        await(1000, () -> false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog, when one was shown, is printed instead of the activity behind it.
        print((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView());
    }

    /**
     * Walks the views depth-first; buttons are TextViews too, so their labels print as well.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
    }
}
