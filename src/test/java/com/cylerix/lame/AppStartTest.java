package com.cylerix.lame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylerix.lame.ui.SplashScreenActivity;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.UserHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash checks the version against the replacement server, then opens login on a
 * fresh install and the main page when a token is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        UserHandler.clearAll(context);
    }

    @Test
    public void freshInstallLeadsToLogin() throws Exception {
        assertEquals(LoginActivity.class, startFromSplash());
    }

    @Test
    public void storedTokenLeadsToMain() throws Exception {
        UserHandler.setAccessToken(context, "seed-seeker-token");
        assertEquals(MainActivity.class, startFromSplash());
    }

    /**
     * Runs the splash until it opens the next screen, starts that screen and returns its class.
     */
    private Class<? extends Activity> startFromSplash() throws Exception {
        final ShadowActivity splash = shadowOf(Robolectric.setupActivity(SplashScreenActivity.class));
        // The splash stays one second after the version answer.
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return splash.peekNextStartedActivity() != null;
        });
        Intent next = splash.getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        assertFalse(screen.isFinishing());
        return screen.getClass();
    }
}
