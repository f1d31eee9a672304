// Stand-in for the GDT ad SDK: a banner is a plain view of one solid colour, with no network.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

public class BannerView extends View {
    private AbstractBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the listener later on the main thread, as the SDK calls back, and again every
     * refresh period; not after destroy.
     */
    public void loadAD() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (getContext() == null) {
                    listener.onNoAD(new AdError(1, "no Activity to show the ad in"));
                } else {
                    listener.onADReceiv();
                    if (refreshSeconds > 0) {
                        handler.postDelayed(this, refreshSeconds * 1000L);
                    }
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
