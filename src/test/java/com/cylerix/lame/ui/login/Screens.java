/*
 * Drives activities the way the app's back stack would, using Robolectric controllers. open builds
 * a screen through setup and records its controller; next takes the intent the current screen
 * started last, leaves that screen, stopping it or destroying it if it is finishing, and opens the
 * target with the same intent. The stopped set makes each activity pause and stop at most once,
 * whether through leave or close, and closeAll destroys everything still alive in reverse opening
 * order. The static helpers act on views, dialogs and started intents, and those that must wait
 * poll through TestServer.await.
 */
package com.cylerix.lame.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens screens as the app does: a started screen comes to the front, the one below stops, or is
 * destroyed if it finished. closeAll destroys all. Also a user's actions on a screen.
 */
public class Screens {

    /**
     * Controllers in opening order; closeAll walks the list backwards so the newest screen goes
     * first.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Activities already paused and stopped; Set.add returning false keeps a second pause and stop
     * from being run.
     */
    private final Set<Activity> stopped = new HashSet<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through creation until it is resumed and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public <T extends Activity> T open(Class<T> type) {
        // A null intent lets Robolectric supply its default intent for the class.
        return open(type, null);
    }

    /** Opens the screen started last. */
    public Activity next(Activity from) throws Exception {
        Intent intent = lastStarted(from);
        // Fails the test with a message instead of a NullPointerException when nothing was
        // started.
        assertNotNull("no screen started", intent);
        // The old screen is stopped or destroyed before the new one is created.
        leave(from);
        // The target class comes from the intent's component; asSubclass throws if that class is
        // not an Activity.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public void leave(Activity from) {
        for (ActivityController<? extends Activity> c : opened) {
            // A screen opened twice is never leaving both times; each controller holding it is
            // matched, and destroyed ones are skipped.
            if (c.get() == from && !from.isDestroyed()) {
                // A finishing screen is destroyed, as the system would do when it leaves;
                // otherwise it is only stopped, once: calling leave twice on the same open screen
                // stops it just the first time.
                if (from.isFinishing()) {
                    close(c);
                } else if (stopped.add(from)) {
                    c.pause().stop();
                }
            }
        }
    }

    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            close(opened.get(i));
        }
        // After clearing, later opens in the same test are tracked from scratch.
        opened.clear();
    }

    private void close(ActivityController<? extends Activity> c) {
        if (!c.get().isDestroyed()) {
            // A screen still resumed is paused and stopped first, so destroy follows the normal
            // lifecycle order.
            if (stopped.add(c.get())) {
                c.pause().stop();
            }
            c.destroy();
        }
    }

    /** The screen started last, or null; empties the list of started screens. */
    public static Intent lastStarted(Activity a) {
        // The first call takes the screen started most recently; the loop then drains the older
        // starts so later checks see only new ones.
        Intent last = shadowOf(a).getNextStartedActivity();
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        return last;
    }

    public static String startedScreen(Activity a) {
        return lastStarted(a).getComponent().getClassName();
    }

    public static void awaitStarted(Activity a) throws Exception {
        // Peeks without consuming, so the caller can still read the intent with startedScreen,
        // lastStarted or next.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
    }

    public static void awaitToast(String text) throws Exception {
        TestServer.await(() -> ShadowToast.showedToast(text));
    }

    public static AlertDialog awaitDialog() throws Exception {
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Returns the latest dialog once one exists; a dialog left from earlier in the test ends
        // the wait at once.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog button's listener runs from the main looper. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the list dialog shown last, and returns the items. */
    public static CharSequence[] pick(int item) {
        // The items are read before the click, while the dialog is still the latest one shown.
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        return items;
    }

    public static void click(Activity a, int id) {
        // performClick runs the view's listener at once; work it hands to jobs still has to be
        // awaited.
        a.findViewById(id).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in from the login screen with email and password. */
    public static void logIn(Activity login, String email, String password) {
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.login);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", so a field without an error
        // fails an equality check against a message instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }
}
