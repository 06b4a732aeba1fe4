/*
 * Tests the profile screens end to end under Robolectric against the local test server. Most tests
 * skip the login flow by writing a seeded token and the employer flag straight into UserHandler,
 * open screens through Screens and wait with TestServer.await for jobs to fill the stores or
 * views. Saved changes are checked twice: by reopening the screen that shows them and, where
 * possible, by asking the server directly through its own TaskService. The helpers at the bottom
 * hold the steps tests share: starting a session, reaching the profile tab, loading the state list
 * and opening, saving and awaiting an editor.
 */
package com.cylerix.lame.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetStateListJob;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.User;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.ui.login.Screens;
import com.cylerix.lame.util.ChatNotificationHandler;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.WebViewActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static com.cylerix.lame.ui.login.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile jobs, run from their screens against the replacement server: viewing the profile,
 * its photo, the details, password, settings, FAQ, company, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    /**
     * A service client of the test's own, used to read what the server stored without going
     * through any screen.
     */
    private final TaskService server = ServiceGenerator.createService(TaskService.class);

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Screens are destroyed before idling, so their teardown work runs before the next test.
        screens.closeAll();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileShowsTheCompanyOrThePerson() throws Exception {
        // An employer session shows the company on the profile tab, with its token count and
        // details.
        View employer = profileTab(openMain("seed-employer-token", true));
        assertEquals("Tiger Events Sdn Bhd", shown(employer, R.id.name));
        assertEquals("90", shown(employer, R.id.token));
        assertTrue(shown(employer, R.id.details).contains("- Registration No.: 1187654-K\n- Email: hr@tigerevents.my"));

        // Closing the screens and clearing the stored session keeps the employer's data from
        // showing when the next session opens.
        screens.closeAll();
        UserHandler.clearAll(context);
        View seeker = profileTab(openMain("seed-seeker-token", false));
        assertEquals("Nur Aina Rahman", shown(seeker, R.id.name));
        // For a seeker, the token field shows the contact number instead.
        assertEquals("+60172233445", shown(seeker, R.id.token));
        assertTrue(shown(seeker, R.id.details1).contains("- Date of Birth: 1997-08-12\n- Gender: Female"));
    }

    @Test
    public void newProfilePhotoIsUploaded() throws Exception {
        MainActivity main = openMain("seed-seeker-token", false);
        View profile = profileTab(main);
        // Both permissions are granted up front, so the tap leads to the picker and not to a
        // permission prompt.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        profile.findViewById(R.id.profile).performClick();
        // The picker started for a result; the test answers it below.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();

        // The picker's part: the user picks a photo file.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // A blank 64 by 48 PNG is enough for the upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Set up before the result is delivered, so the upload's event is caught.
        TestServer.Events<AccountEvent.OnUploadProfilePicture> uploaded = new TestServer.Events<>(AccountEvent.OnUploadProfilePicture.class);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The uploading toast appears at once, before the server answers.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.uploading_photo)));
        // The upload event's message carries the new photo URL.
        String url = uploaded.next().getMessage();
        awaitToast(context.getString(R.string.upload_photo_success));
        assertTrue(url, url.contains("/uploads/"));
        // The server's stored profile now points at the uploaded file.
        assertEquals(url, server.getUserProfile("seed-seeker-token").execute().body().getUser().getProfilePicture());
    }

    @Test
    public void detailsAreSavedAndShownAgain() throws Exception {
        // Only the stored token and flag; no profile is loaded yet.
        session("seed-seeker-token", false);
        // A save tapped before the profile has loaded is refused.
        synchronized (TestServer.data()) {
            Activity early = screens.open(BodyDetailsActivity.class);
            shadowOf(early).clickMenuItem(R.id.action_save);
            assertFalse(early.isFinishing());
            // Stops the refused editor instead of leaving it resumed behind the next screens.
            screens.leave(early);
        }
        // The state picker lists the stored states, so they must be loaded before the editor
        // opens.
        loadStates();
        Activity menu = screens.open(EditProfileActivity.class);

        Activity personal = editor(menu, R.id.personal_details);
        type(personal, R.id.full_name, "Aina Rahman");
        click(personal, R.id.gender);
        // pick returns the dialog's items, so the list itself is checked; its first item is what
        // the reopened editor shows after saving.
        assertArrayEquals(context.getResources().getStringArray(R.array.gender_list), pick(0));
        click(personal, R.id.state);
        // The state names come from the stored list; item 13 is the state read back after the
        // save.
        assertArrayEquals(ConstantsHandler.getStateNameList(context).toArray(), pick(13));
        save(personal);
        // The editor finishes when its save is sent; waiting for the stored profile keeps the
        // reopened editor from showing old values.
        awaitProfile(u -> "Aina Rahman".equals(u.getFullName()));
        personal = editor(menu, R.id.personal_details);
        assertEquals("Aina Rahman", text(personal, R.id.full_name));
        assertEquals("Male", text(personal, R.id.gender));
        assertEquals("W.P. Kuala Lumpur", text(personal, R.id.state));
        screens.leave(personal);

        Activity body = editor(menu, R.id.body_details);
        click(body, R.id.tattoo);
        // The first yes/no item sets the tattoo flag to yes.
        assertArrayEquals(context.getResources().getStringArray(R.array.yes_no), pick(0));
        save(body);
        awaitProfile(User::isTattoo);
        body = editor(menu, R.id.body_details);
        assertEquals(context.getString(R.string.yes), text(body, R.id.tattoo));
        screens.leave(body);

        Activity other = editor(menu, R.id.other_details);
        click(other, R.id.transportation_method);
        // Item 2 of the transport list is the method awaited after saving.
        pick(2);
        type(other, R.id.about_me, "Event crew since 2022.");
        save(other);
        awaitProfile(u -> "Public Transport".equals(u.getTransportationMethod()));
        other = editor(menu, R.id.other_details);
        assertEquals("Event crew since 2022.", text(other, R.id.about_me));
        assertEquals("Public Transport", text(other, R.id.transportation_method));
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        session("seed-employer-token", true);
        Activity settings = screens.open(SettingActivity.class);
        click(settings, R.id.change_password);
        Activity change = screens.next(settings);
        // The new passwords match, so only the wrong current password can cause the refusal.
        type(change, R.id.current_password, "not-my-password");
        type(change, R.id.new_password, "tiger2026");
        type(change, R.id.confirm_password, "tiger2026");
        click(change, R.id.change_password);
        // A refused change keeps the screen open to try again.
        awaitToast("Current password is incorrect");
        assertFalse(change.isFinishing());
        type(change, R.id.current_password, "employer123");
        click(change, R.id.change_password);
        awaitToast("Your password has been changed.");
        assertTrue(change.isFinishing());

        // Logging in with the new password proves the server stored it.
        UserHandler.clearAll(context);
        Activity login = screens.open(LoginActivity.class);
        type(login, R.id.email, "hr@tigerevents.my");
        type(login, R.id.password, "tiger2026");
        click(login, R.id.login);
        awaitStarted(login);
        assertEquals(MainActivity.class.getName(), startedScreen(login));
    }

    @Test
    public void settingsOpenThePagesAndKeepTheSwitch() throws Exception {
        session("seed-employer-token", true);
        Activity settings = screens.open(SettingActivity.class);
        // The version label shows the app's version name.
        assertEquals("1.0.11", text(settings, R.id.version));
        click(settings, R.id.tnc);
        // settings is not finishing, so next only stops it; the second next finds it already
        // stopped and leaves it as it is.
        Activity tnc = screens.next(settings);
        assertEquals("file:///android_res/raw/tnc.html", loadedUrl(tnc));
        click(settings, R.id.pp);
        Activity policy = screens.next(settings);
        assertEquals("file:///android_res/raw/policy.html", loadedUrl(policy));

        CompoundButton notifications = settings.findViewById(R.id.notification_switch);
        // The switch starts on when no choice has been stored.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(UserHandler.getEnabledNotification(context));
        screens.closeAll();
        // A new settings screen reads the stored choice back, so the switch stays off.
        assertFalse(((CompoundButton) screens.open(SettingActivity.class).findViewById(R.id.notification_switch)).isChecked());
    }

    @Test
    public void faqPageOpens() throws Exception {
        MainActivity main = openMain("seed-seeker-token", false);
        // The FAQ row is on the profile tab, so the profile must load before the tab can be
        // reached.
        profileTab(main).findViewById(R.id.faq).performClick();
        Activity faq = screens.next(main);
        assertEquals(WebViewActivity.class, faq.getClass());
        assertEquals("file:///android_res/raw/faq.html", loadedUrl(faq));
    }

    @Test
    public void companyIsSavedWithStateAndLocation() throws Exception {
        session("seed-employer-token", true);
        loadStates();
        Activity edit = screens.open(EditCompanyActivity.class);
        // The form is filled in from the server; typing before the name appears could be
        // overwritten.
        TestServer.await(() -> text(edit, R.id.name).equals("Tiger Events Sdn Bhd"));
        type(edit, R.id.name, "Tiger Events Berhad");
        click(edit, R.id.state);
        // Item 11 of the state list is shown as the state checked next.
        pick(11);
        assertEquals("Selangor", text(edit, R.id.state));

        click(edit, R.id.location);
        ShadowActivity.IntentForResult search = shadowOf(edit).getNextStartedActivityForResult();
        // The place search screen is opened with the intent the edit screen started, so its result
        // answers that request.
        Activity place = screens.open(PlaceAutocompleteActivity.class, search.intent);
        EditText query = (EditText) place.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        query.setText("i-City, 3.0651, 101.4838");
        // The query holds a name followed by latitude and longitude; the search action finishes
        // the screen with a result.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(place.isFinishing());
        // Hands the place screen's result back to the edit screen as the system would.
        shadowOf(edit).receiveResult(search.intent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        // Only the coordinates are shown, as latitude then longitude.
        assertEquals("3.0651, 101.4838", text(edit, R.id.location));

        // The company fetched after submit shows what the server stored.
        TestServer.Events<AccountEvent.OnGetMyCompany> reloaded = new TestServer.Events<>(AccountEvent.OnGetMyCompany.class);
        click(edit, R.id.submit);
        awaitToast("Company details have been updated.");
        assertTrue(edit.isFinishing());
        Company company = reloaded.next().getCompany();
        assertEquals("Tiger Events Berhad", company.getName());
        assertEquals("Selangor", company.getState().getName());
        // Coordinates are compared with a tolerance of 1e-9 because they are doubles.
        assertEquals(3.0651, company.getLatitude(), 1e-9);
        assertEquals(101.4838, company.getLongitude(), 1e-9);
    }

    @Test
    public void logoutEndsTheSessionEverywhere() throws Exception {
        // The state list is loaded now, before logout, so the check at the end shows it survives.
        loadStates();
        MainActivity main = openMain("seed-seeker-token", false);
        // An unread chat and a Facebook token are put in place so the test can show that logout
        // clears both.
        ChatNotificationHandler.addUnreadChat(context, new Chat().setChatRoomId(1));
        AccessToken.setCurrentAccessToken(new AccessToken("token-fb", FacebookSdk.getApplicationId(), "fb-7",
                Collections.<String>emptyList(), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null));
        profileTab(main).findViewById(R.id.logout).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        assertTrue(main.isFinishing());
        assertFalse(UserHandler.isLogin(context));
        assertTrue(ChatNotificationHandler.getUnreadChatList(context).isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        // The server refuses the old token from now on, with its duplicate-login message.
        TestServer.await(() -> "Duplicate Login Detected".equals(
                server.getUserProfile("seed-seeker-token").execute().body().getMessage()));

        // Logging in again, without a restart, finds the splash's state list.
        logIn(screens.open(LoginActivity.class), "aina.rahman@mail.my", "seeker123");
        TestServer.await(() -> UserHandler.isLogin(context));
        click(editor(screens.open(EditProfileActivity.class), R.id.personal_details), R.id.state);
        // pick returns the items: the list still holds the 16 states loaded before logout.
        assertEquals(16, pick(13).length);
    }

    // ---- helpers

    private void session(String token, boolean employer) {
        // Writes the session straight into the store without logging in; the server must already
        // accept the token.
        UserHandler.setAccessToken(context, token);
        UserHandler.setIsEmployer(context, employer);
    }

    private MainActivity openMain(String token, boolean employer) {
        session(token, employer);
        return screens.open(MainActivity.class);
    }

    /** The user opens the profile tab once the profile has loaded. */
    private View profileTab(MainActivity main) throws Exception {
        // The loaded object depends on the employer flag: the company for an employer, the user
        // profile otherwise.
        TestServer.await(() -> UserHandler.getIsEmployer(context)
                ? UserHandler.getCompany(context) != null : UserHandler.getUserProfile(context) != null);
        // The home tab holds a tab_layout too: this is the main screen's, below the pager.
        ViewGroup root = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        ((TabLayout) root.getChildAt(1)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        // The first ProfileFragment found provides the tab's view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return fragment.getView();
            }
        }
        // Fails if selecting the tab created no profile fragment.
        throw new AssertionError("no profile tab");
    }

    private void loadStates() throws Exception {
        // Runs the app's own state-list job and waits until the store is no longer empty.
        MyApplication.addJobInBackground(new GetStateListJob());
        TestServer.await(() -> !ConstantsHandler.getStateList(context).isEmpty());
    }

    /** Opens an editor from the edit-profile menu, once its form has loaded. */
    private Activity editor(Activity menu, int row) throws Exception {
        click(menu, row);
        Activity editor = screens.next(menu);
        // The container becomes visible once the form holds the loaded profile, so typing before
        // then could be overwritten.
        TestServer.await(() -> editor.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return editor;
    }

    private void save(Activity editor) throws Exception {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The editor finishes once its save is sent; leave then destroys it because it is
        // finishing.
        TestServer.await(editor::isFinishing);
        screens.leave(editor);
    }

    private void awaitProfile(Predicate<User> saved) throws Exception {
        // The null check keeps the predicate from running before any profile is stored.
        TestServer.await(() -> UserHandler.getUserProfile(context) != null
                && saved.test(UserHandler.getUserProfile(context)));
    }

    private static String loadedUrl(Activity page) {
        // The last URL the screen's WebView was asked to load.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
