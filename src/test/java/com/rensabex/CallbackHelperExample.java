/*
 * Drives the helper as a host and a game's scripts would, and prints the results. The activity is
 * handed to onCreate first, because later calls work on the views it sets up. The paused main
 * looper is drained after each ad call, because ad callbacks arrive only as posted tasks.
 */
package com.rensabex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Example: does the host's part, then calls the helper's methods as a game's scripts would. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class CallbackHelperExample {
    @Test
    public void run() {
        // Sends android.util.Log output to stdout, so the helper's log lines appear among the
        // prints.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CallbackHelper.onCreate(activity, null);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The first child of the last view in the content root is the banner container; this cast
        // fails if onCreate lays its views out differently.
        ViewGroup bannerContainer = (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);

        CallbackHelper.showBanner("home");
        // Moves the clock 3.5 s, long enough for the banner answer and the delayed home
        // interstitial.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        System.out.println("banner container holds: " + bannerContainer.getChildCount() + " view(s), "
                + bannerContainer.getChildAt(0));
        printDialog();

        CallbackHelper.hideBanner("home");
        System.out.println("banner container after hideBanner holds: " + bannerContainer.getChildCount() + " view(s)");

        CallbackHelper.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        printDialog();

        CallbackHelper.createInterstitialAD();
        shadowOf(Looper.getMainLooper()).idle();
        printDialog();

        CallbackHelper.gameExit();
    }

    /**
     * getLatestDialog gives null if no dialog has been shown yet, so this throws a
     * NullPointerException; the first content child must be a TextView.
     */
    private static void printDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        System.out.println("dialog showing: " + dialog.isShowing() + ", holds: "
                + ((TextView) content.getChildAt(0)).getText());
    }
}
