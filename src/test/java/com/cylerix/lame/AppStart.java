package com.cylerix.lame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<? extends Activity> screen = reachFirstScreen();
        System.out.println("Reached " + screen.get().getClass().getName());
    }

    /**
     * Starts the launcher, runs it until it opens the next screen, closes it, then starts that
     * screen.
     */
    public static ActivityController<? extends Activity> reachFirstScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> launcher = launch(
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        final ShadowActivity shadow = shadowOf(launcher.get());
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadow.peekNextStartedActivity() != null;
        });
        launcher.pause().stop().destroy();
        return launch(shadow.getNextStartedActivity());
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }
}
