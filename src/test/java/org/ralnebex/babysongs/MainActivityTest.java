/*
 * Robolectric tests that launch MainActivity repeatedly to check its rating banner. The banner
 * stays empty for four launches and fills on the fifth. Closing it, tapping it or a stored "rated"
 * flag keeps later banners empty. A tap opens the web store page unless an app handles market
 * links.
 */
package org.ralnebex.babysongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnebex.utils.PrefsStore;
import org.ralnebex.utils.RateView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start and resume, so onCreate has built the layout and counted the use
     * before this returns.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches four times, each with an empty banner, and returns the fifth launch. */
    private static MainActivity launchFifth() {
        // These four launches raise the count to 4 and must leave the banner without children; the
        // fifth launch returned below is the first to fill it.
        for (int i = 0; i < 4; i++) {
            assertEquals(0, banner(launch()).getChildCount());
        }
        return launch();
    }

    private static RateView banner(MainActivity activity) {
        return activity.findViewById(R.id.rate_view);
    }

    @Test
    public void startOpensScreenAndCountsOneUse() {
        MainActivity activity = launch();
        assertEquals(activity.getString(R.string.app_name), activity.getActionBar().getTitle());
        assertNotNull(banner(activity));
        assertEquals(1, PrefsStore.getUseCount(activity));
    }

    @Test
    public void bannerShowsFromTheFifthLaunch() {
        MainActivity activity = launchFifth();
        RateView banner = banner(activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Enjoying " + activity.getString(R.string.app_name) + "? Please Rate us.",
                ((TextView) banner.getChildAt(0)).getText().toString());
        // Child 0 holds the prompt and child 1 the close icon, which the close test clicks.
        assertNotNull(((ImageView) banner.getChildAt(1)).getDrawable());
        assertEquals(5, PrefsStore.getUseCount(activity));
    }

    @Test
    public void closeHidesBannerForLaterLaunches() {
        RateView banner = banner(launchFifth());
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // An empty banner on a new launch shows the dismissal was stored, not just applied to this
        // view.
        assertEquals(0, banner(launch()).getChildCount());
    }

    @Test
    public void tapOpensWebStoreOrMarketWhenAnAppHandlesIt() {
        MainActivity activity = launchFifth();
        String rateUrl = activity.getString(R.string.rate_url);
        banner(activity).performClick();
        assertEquals(View.GONE, banner(activity).getVisibility());
        // No app declares the market scheme yet, so the tap falls back to the https store address
        // ending in rate_url.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/" + rateUrl, opened.getDataString());
        assertEquals(0, banner(launch()).getChildCount());

        ComponentName store = new ComponentName("com.example.store", "com.example.store.Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        // Clearing the banner's preferences drops the flag the first tap stored, so the next
        // launch can show and tap the banner again, now with the fake store handling market links.
        activity.getSharedPreferences(RateView.PREFS_NAME, 0).edit().clear().commit();
        MainActivity again = launch();
        banner(again).performClick();
        assertEquals("market://" + rateUrl, shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratedFlagKeepsBannerEmpty() {
        MainActivity first = launch();
        // The flag is set after the first launch, so it must hold through the four launches that
        // bring the count to 5.
        first.getSharedPreferences(RateView.PREFS_NAME, 0).edit().putBoolean("rated", true).commit();
        for (int i = 0; i < 4; i++) {
            assertEquals(0, banner(launch()).getChildCount());
        }
    }
}
