/*
 * Hosts banner and interstitial ads for an Android activity through the com.qq.e ad SDK, with all
 * state kept in static fields shared by every method. onCreate must run first. It stores the
 * activity and builds a full-screen root layout holding a bottom-aligned banner container, sized
 * by setBannerLocation. showBanner builds and loads a banner in that container on the UI thread,
 * then loads and shows an interstitial 3.5 seconds later; hideBanner removes and destroys the
 * current banner. The remaining helpers read display metrics and convert between px, dp and sp
 * with rounding.
 */
package com.rensabex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class CallbackHelper {
    /**
     * Set by onCreate; every ad, layout and metrics call below reads it, so none of them work
     * before onCreate.
     */
    public static Activity mActivity;
    public static BannerView mBannerView;
    /**
     * Replaced by every interstitial load; each load's listener shows the instance that load
     * created.
     */
    public static InterstitialAD mInterstitialAD;
    private static RelativeLayout rootContainer;
    /**
     * Holds the banner view; it is created in onCreate, so createBanner and hideBanner depend on
     * onCreate having run.
     */
    private static RelativeLayout bannerContainer;
    private static String appId = "YOUR_APP_ID";
    private static String bannerId = "YOUR_BANNER_ID";
    private static String interstitialId = "YOUR_INTERSTITIAL_ID";
    private static String homeInterstitialId = "YOUR_INTERSTITIAL_ID";

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        // 创建一个 RelativeLayout 作为主容器
        rootContainer = new RelativeLayout(mActivity);
        // 创建另一个 RelativeLayout 作为子容器
        bannerContainer = new RelativeLayout(mActivity);
        // 设置主容器的布局参数
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // addContentView layers the root container over the activity's existing content instead of
        // replacing it.
        mActivity.addContentView(rootContainer, rootLayoutParams);


        // 设置子容器的布局参数（底部显示）
        RelativeLayout.LayoutParams childLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        childLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // This must come after mActivity is assigned, because setBannerLocation reads display
        // metrics through it.
        setBannerLocation(childLayoutParams);

        bannerContainer.setLayoutParams(childLayoutParams);

        // 将子容器添加到主容器中
        rootContainer.addView(bannerContainer);
    }

    public static void createBanner() {
        // Each call builds a new view and overwrites mBannerView, so the old one is removed and
        // destroyed first, as hideBanner does.
        if (null != mBannerView) {
            bannerContainer.removeView(mBannerView);
            mBannerView.destroy();
        }
        // The view is attached to the container before loadAD, so a loaded ad has somewhere to
        // render.
        mBannerView = new BannerView(mActivity, ADSize.BANNER, appId, bannerId);
        // 设置广告轮播时间
        mBannerView.setRefresh(30);
        // 设置 Banner 的ADListener
        mBannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                // Only the error code is logged; the empty banner view stays in the container.
                Log.i("GDT_AD", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                Log.i("GDT_AD", "ONBannerReceive");
            }
        });
        bannerContainer.addView(mBannerView);
        // 调用 loadAD 方法加载广告数据
        mBannerView.loadAD();
    }

    public static void createInterstitialAD() {
        mInterstitialAD = new InterstitialAD(mActivity, appId, interstitialId);
        // The listener captures this local copy, so if a later call replaces mInterstitialAD
        // before the ad arrives, this callback still shows its own instance.
        final InterstitialAD interstitialAD = mInterstitialAD;
        mInterstitialAD.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADReceive() {
                Log.i("GDT_AD", "LoadInterstitialAd SUCCESS");
                // The ad is shown as soon as it loads, so one call both loads and displays it.
                interstitialAD.show();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i("GDT_AD", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
            }
        });
        mInterstitialAD.loadAD();
    }

    /**
     * Follows the same load-then-show flow as createInterstitialAD, but takes the id as a
     * parameter, which shadows the field, and drops failures without logging.
     */
    private static void showInterstitialAd(String interstitialId) {
        mInterstitialAD = new InterstitialAD(mActivity, appId, interstitialId);
        final InterstitialAD interstitialAD = mInterstitialAD;
        mInterstitialAD.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADReceive() {
                interstitialAD.show();
            }

            @Override
            public void onNoAD(AdError adError) {

            }
        });
        mInterstitialAD.loadAD();
    }

    /**
     * 显示 Banner 广告，并延时显示插屏广告
     */
    public static void showBanner(String args) {
        // args is only logged; the banner does not use it.
        Log.i("CallbackHelper", "showBanner: " + args);
        if (null != mActivity) {
            // Creating the BannerView and adding it to the container touch views, so the work is
            // posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // 创建并显示新的 Banner 广告
                    createBanner();
                }
            });
        }

        // This Handler binds to the Looper of the thread calling showBanner. The delayed
        // interstitial load runs on that thread 3500 ms later, whether or not the banner loaded.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //显示插屏
                showInterstitialAd(homeInterstitialId);
            }
        }.sendEmptyMessageDelayed(0, 3500);
    }

    /**
     * 隐藏 Banner 广告
     */
    public static void hideBanner(String args) {
        Log.i("CallbackHelper", "hideBanner: " + args);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // 移除旧的 Banner
                    if (null != bannerContainer && null != mBannerView) {
                        bannerContainer.removeView(mBannerView);
                        mBannerView.destroy();
                    }
                }
            });
        }
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd() {
        Log.i("CallbackHelper", "showInterstitialAd");
        // Uses interstitialId, whereas the delayed load in showBanner uses homeInterstitialId.
        showInterstitialAd(interstitialId);
    }

    /**
     * 游戏退出
     */
    public static void gameExit() {
        // Only logs; no ads or views are released here.
        Log.i("CallbackHelper", "gameExit");
    }

    /**
     * Example: a 1080 px screen at density 3 is 360 dp, not above 750, so leftMargin becomes 216
     * and width 540. A 2560 px screen at density 2 is 1280 dp, so the container is centered with
     * width 1280. Height is 50 dp in both cases, which is 150 px at density 3.
     */
    public static void setBannerLocation(RelativeLayout.LayoutParams layoutParams) {
        float screenWidth = getWidthInPx(mActivity);

        float screenWidthDp = getWidthInDp(mActivity);

        // 左边距为屏幕宽度的 20%
        int horizontalMargin = (int) (screenWidth * 0.2);  // 20% of screen width

        // 宽屏设备
        if (screenWidthDp > 750) {
            // 居中
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            // 左边距
            layoutParams.leftMargin = horizontalMargin;
        }
        // 设置宽度为屏幕宽度的一半
        layoutParams.width = (int) (screenWidth * 0.5);

        // 设置高度
        layoutParams.height = dip2px(mActivity, 50);
    }

    public static final float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final float getWidthInPx(Context context) {
        // The int pixel count is widened to float, so callers can scale it without integer
        // truncation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final int getHeightInDp(Context context) {
        float height = context.getResources().getDisplayMetrics().heightPixels;
        return px2dip(context, height);
    }

    /**
     * Returns the width rounded to whole dp: for example, 1080 px at density 2.75 gives 392.7 +
     * 0.5 = 393.2, truncated to 393.
     */
    public static final int getWidthInDp(Context context) {
        float width = context.getResources().getDisplayMetrics().widthPixels;
        return px2dip(context, width);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 将 dp 转化而来的像素数进行四舍五入，确定由 dp 转化而来的 px 的值。
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */

    public static int px2dip(Context context, float pxValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // 将 px 转化而来的 dp 数进行四舍五入，确定由 px 转化而来的 dp 的值。
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds half up for non-negative values. scaledDensity
        // includes the user's font-size setting, so the same px yields fewer sp when the system
        // font is enlarged.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp的单位 转成为 px
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The inverse of px2sp, with the same half-up rounding: for example, 14 sp at
        // scaledDensity 3.3 gives 46.2 + 0.5 = 46.7, truncated to 46.
        return (int) (spValue * fontScale + 0.5f);
    }
}
