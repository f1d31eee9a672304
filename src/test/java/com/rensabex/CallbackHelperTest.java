/*
 * Checks CallbackHelper under Robolectric with the stub ad SDK. Each test builds a fresh activity,
 * passes it to onCreate, clears the helper's static ad fields and finds the banner container. Ad
 * callbacks are posted to the paused main looper, so tests advance it with idle and then inspect
 * the container's children, the GDT_AD log and the latest dialog. Config qualifiers set screen
 * width and density for the layout and unit tests.
 */
package com.rensabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.BannerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelperTest {
    private Activity activity;
    private ViewGroup bannerContainer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackHelper.onCreate(activity, null);
        // These fields are static and outlive a test, so a previous test's banner or interstitial
        // must not carry over.
        CallbackHelper.mBannerView = null;
        CallbackHelper.mInterstitialAD = null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        bannerContainer = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static void idle(long millis) {
        // Advances the paused looper's clock and runs whatever falls due; idle(0) runs only tasks
        // already posted without delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String log(String tag) {
        // Callers search the joined text of all entries, so a substring in any one message is
        // enough.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void bannerArea_narrowScreen_bottomWithLeftMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, ((ViewGroup) bannerContainer.getParent()).getLayoutParams().width);
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(64, params.leftMargin);
        assertEquals(160, params.width);
        assertEquals(50, params.height);
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void bannerArea_wideScreen_centredInsteadOfMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(0, params.leftMargin);
        assertEquals(400, params.width);
    }

    @Test
    public void showBanner_loadsBannerThenHomeInterstitial() {
        CallbackHelper.showBanner("home");
        idle(0);
        assertEquals(1, bannerContainer.getChildCount());
        assertTrue(bannerContainer.getChildAt(0) instanceof BannerView);
        assertTrue(log("GDT_AD").contains("ONBannerReceive"));
        assertNull(CallbackHelper.mInterstitialAD);
        idle(3500);
        assertTrue(dialogShown());
    }

    @Test
    public void showBanner_withoutActivity_skipsBannerButTriesInterstitial() {
        CallbackHelper.mActivity = null;
        CallbackHelper.showBanner("home");
        idle(3500);
        assertEquals(0, bannerContainer.getChildCount());
        assertNotNull(CallbackHelper.mInterstitialAD);
    }

    @Test
    public void hideBanner_removesBanner() {
        CallbackHelper.showBanner("home");
        idle(0);
        assertEquals(1, bannerContainer.getChildCount());
        CallbackHelper.hideBanner("home");
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void showBanner_twice_replacesOldBanner() {
        CallbackHelper.showBanner("home");
        CallbackHelper.showBanner("home");
        idle(0);
        assertEquals(1, bannerContainer.getChildCount());
        CallbackHelper.hideBanner("home");
        // Any later refresh callback from a banner left running would add another log entry.
        int receives = ShadowLog.getLogsForTag("GDT_AD").size();
        idle(30000);
        // Refreshing banners would answer again within 30 s; an unchanged count means neither the
        // replaced banner nor the hidden one is still loading.
        assertEquals(receives, ShadowLog.getLogsForTag("GDT_AD").size());
    }

    @Test
    public void hideBanner_withoutBanner_doesNothing() {
        // Hiding before any show must not throw.
        CallbackHelper.hideBanner("home");
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void showInterstitialAd_showsDialog() {
        CallbackHelper.showInterstitialAd();
        idle(0);
        assertTrue(dialogShown());
    }

    @Test
    public void createInterstitialAD_logsAndShows() {
        CallbackHelper.createInterstitialAD();
        idle(0);
        assertTrue(log("GDT_AD").contains("LoadInterstitialAd SUCCESS"));
        assertTrue(dialogShown());
    }

    @Test
    public void createInterstitialAD_withoutActivity_logsError() {
        CallbackHelper.mActivity = null;
        CallbackHelper.createInterstitialAD();
        idle(0);
        // Code 1 and the message come from the AdError that the stub gives when it has no
        // activity.
        assertTrue(log("GDT_AD").contains("LoadInterstitialAd Fail, error code: 1, error msg: no Activity"));
    }

    @Test
    public void gameExit_logs() {
        CallbackHelper.gameExit();
        assertTrue(log("CallbackHelper").contains("gameExit"));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void unitHelpers_followDensity() {
        assertEquals(1078f, CallbackHelper.getWidthInPx(activity), 0f);
        assertEquals(1918f, CallbackHelper.getHeightInPx(activity), 0f);
        assertEquals(411, CallbackHelper.getWidthInDp(activity));
        assertEquals(731, CallbackHelper.getHeightInDp(activity));
        assertEquals(411, CallbackHelper.px2dip(activity, 1080));
        assertEquals(1079, CallbackHelper.dip2px(activity, 411));
        assertEquals(411, CallbackHelper.px2sp(activity, 1080));
        assertEquals(1079, CallbackHelper.sp2px(activity, 411));
    }
}
