// Stand-in for the GDT ad SDK: an interstitial is a plain Dialog on the Activity, with no network.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Answers the listener later on the main thread, as the SDK calls back. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (activity == null) {
                    listener.onNoAD(new AdError(1, "no Activity to show the ad in"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        TextView ad = new TextView(activity);
        ad.setText("Interstitial ad " + posId);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.show();
    }
}
