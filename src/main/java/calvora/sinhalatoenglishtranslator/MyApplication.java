/*
 * Sets up app-wide services at startup and shows an app open ad whenever the process comes to the
 * foreground. onCreate starts Mobile Ads, enables Firebase offline persistence, registers this
 * object for activity callbacks and process lifecycle events, and creates an AppOpenAdManager.
 * onActivityStarted keeps currentActivity up to date, and onMoveToForeground hands that activity
 * to the manager. The manager shows a cached ad if it is younger than four hours; otherwise it
 * starts a load, so an ad loaded on one foregrounding is shown on a later one. Each dismissed or
 * failed ad triggers the next load.
 */
package calvora.sinhalatoenglishtranslator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;
import java.util.Map;

public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public MyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                }
            }
        });
        // Firebase requires setPersistenceEnabled before any other use of the database instance,
        // which is why it runs here, ahead of activity code that reads the database.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // adManager must exist before the first activity starts, because onActivityStarted reads
        // adManager.showing.
        adManager = new AppOpenAdManager();
    }

    private Activity currentActivity;
    private AppOpenAdManager adManager;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an ad is on screen are not recorded, so currentActivity keeps
        // pointing at the app screen the ad was shown over.
        if (!adManager.showing)
            currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface OnAdFinishedListener {
        void onFinished();
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the process as a whole becomes started, such as on
     * launch or on return from the background, not on moves between the app's own screens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        try {
            // Any exception from showing is printed and swallowed, so it cannot escape into the
            // lifecycle dispatch.
            adManager.showAd(currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the one cached app open ad and its state; it is driven by showAd from
     * onMoveToForeground and by the ad's own callbacks.
     */
    private class AppOpenAdManager {
        private AppOpenAd loadedAd = null;
        /**
         * True from show() until the ad is dismissed or fails to show; while true it blocks a
         * second show and freezes currentActivity.
         */
        private boolean showing = false;
        /**
         * Wall-clock milliseconds of the last successful load; it stays 0 until the first ad
         * arrives.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            return loadedAd != null && wasLoadedWithin(4);
        }

        private void requestAd(Context context) {
            // A fresh cached ad is kept instead of requesting another one.
            if (isAdAvailable()) {
                return;
            }
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, getResources().getString(R.string.admob_appopenid), request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // A failed load leaves loadedAd as it was, so the next foregrounding
                            // tries again through showAdIfAvailable.
                            AppOpenAdManager.this.loadedAd = ad;
                            AppOpenAdManager.this.loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    });
        }

        private void showAd(Activity activity) {
            OnAdFinishedListener onAdFinishedListener = new OnAdFinishedListener() {
                @Override
                public void onFinished() {
                }
            };
            showAdIfAvailable(activity, onAdFinishedListener);
        }

        private void showAdIfAvailable(final Activity activity, final OnAdFinishedListener onAdFinishedListener) {
            if (showing) {
                return;
            }
            // With no fresh ad, the listener is told at once that it finished, and a load is
            // started for the next foregrounding.
            if (!isAdAvailable()) {
                onAdFinishedListener.onFinished();
                requestAd(activity);
                return;
            }
            loadedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The used ad is dropped before reloading, so isAdAvailable is false
                            // and requestAd really sends a request.
                            loadedAd = null;
                            showing = false;
                            onAdFinishedListener.onFinished();
                            requestAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            loadedAd = null;
                            showing = false;
                            onAdFinishedListener.onFinished();
                            requestAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
            // showing is set before show() so that onActivityStarted ignores activities started
            // while the ad is up.
            showing = true;
            loadedAd.show(activity);
        }

        private boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long millisecondsPerHour = 3600000;
            // With numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded
            // 14,400,001 ms ago counts as expired.
            return dateDifference < millisecondsPerHour * numHours;
        }


    }
}
