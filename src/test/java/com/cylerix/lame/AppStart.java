package com.cylerix.lame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the replacement server, then the manifest's launcher activity in Robolectric,
 * through MyApplication, and prints the screen it reaches. Run with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Activity screen = reachFirstScreen();
        System.out.println("Reached " + screen.getClass().getName());
    }

    /**
     * Starts the launcher, runs it until it opens the next screen, then starts that screen.
     */
    public static Activity reachFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ShadowActivity launcher = shadowOf(launch(
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())));
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return launcher.peekNextStartedActivity() != null;
        });
        return launch(launcher.getNextStartedActivity());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
