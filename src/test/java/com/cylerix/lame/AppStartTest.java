/*
 * Each test starts the test server afresh, runs the launcher through AppStart.reachFirstScreen,
 * and compares the class of the screen it lands on. The two cases differ only in whether an access
 * token is stored before launch. tearDown clears the stored user data so one test's token cannot
 * steer the next.
 */
package com.cylerix.lame;

import android.app.Activity;
import android.content.Context;

import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.UserHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The start from the launcher: the splash checks the version against the replacement server, then opens login on a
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
        // Without this, the token seeded by storedTokenLeadsToMain would still be stored and send
        // a later fresh-install test to the main page.
        UserHandler.clearAll(context);
    }

    @Test
    public void freshInstallLeadsToLogin() throws Exception {
        assertEquals(LoginActivity.class, startFromSplash());
    }

    @Test
    public void storedTokenLeadsToMain() throws Exception {
        // Storing any token before launch is enough to take the splash past login.
        UserHandler.setAccessToken(context, "seed-seeker-token");
        assertEquals(MainActivity.class, startFromSplash());
    }

    private static Class<? extends Activity> startFromSplash() throws Exception {
        ActivityController<? extends Activity> screen = AppStart.reachFirstScreen();
        // The reached screen must not be finishing: a screen that closes itself at once would
        // otherwise pass as the destination.
        assertFalse(screen.get().isFinishing());
        // The controller still holds the activity after destroy, so its class can be read once the
        // screen is torn down.
        screen.pause().stop().destroy();
        return screen.get().getClass();
    }
}
