/*
 * Checks the app-open ad flow driven by the process lifecycle. The first start only loads an ad;
 * after the process has gone to the background and come back, the ad is shown exactly once.
 * shownOn counts the "Ads" log lines that AppOpenAd.show writes for a given activity, and
 * toBackground pauses and stops the activity, then moves the clock past the lifecycle owner's
 * delay.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private static long shownOn(Object activity) {
        return ShadowLog.getLogsForTag("Ads").stream()
                .filter(log -> log.msg.equals("app-open ad shown on " + activity)).count();
    }

    /** Lets ProcessLifecycleOwner's delayed pause pass, so that the process reaches the background. */
    private static void toBackground(ActivityController<?> controller) {
        controller.pause().stop();
        // One second of looper time covers ProcessLifecycleOwner's delayed dispatch, so the
        // process counts as backgrounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void asksForAnAppOpenAdOnTheFirstForegroundAndShowsItOnTheNext() {
        System.setProperty("firebase.database.json", "stubs/sample-database.json");
        // The host installs lifecycle-process's provider from the manifest; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs the ad initialisation and load callbacks that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Loading on the first foreground does not show the ad.
        assertEquals(0, shownOn(controller.get()));

        toBackground(controller);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Returning from the background shows the loaded ad once, on this activity.
        assertEquals(1, shownOn(controller.get()));

        // ProcessLifecycleOwner outlives this test: leave the process in the background.
        toBackground(controller);
        // Destroying the activity after backgrounding keeps the shared lifecycle owner from
        // carrying a resumed state into later tests.
        controller.destroy();
    }
}
