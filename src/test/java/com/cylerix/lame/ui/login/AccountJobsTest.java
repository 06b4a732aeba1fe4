/*
 * Runs the account flows end to end under Robolectric: each test opens real screens through a
 * Screens instance, drives their views and dialogs, and waits on TestServer.await for the answers
 * that background jobs get from the local test server. The server is started before every test.
 * tearDown closes the screens, logs out of Facebook and, when serveVersion has swapped in another
 * seed through the server.seed property, restarts the server on the default seed. Tests share
 * nothing beyond the server's seeded accounts and the app's stored session, which several tests
 * set or clear themselves. facebookLogin plays Facebook's side by delivering a built token result
 * to LoginActivity.
 */
package com.cylerix.lame.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.RegisterUserJob;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.model.Register;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.ui.SplashScreenActivity;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.UserHandler;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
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

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.cylerix.lame.ui.login.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign-up, verification, login (email and Facebook), forgotten password and duplicate
 * login, run from their screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Robolectric application, used for string resources and for the UserHandler and
     * ConstantsHandler stores the app reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list of opened
     * screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void setUp() throws Exception {
        // Each test needs the server running before any screen starts a job.
        TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed before the looper is idled, so work their teardown posts also runs
        // inside this test.
        screens.closeAll();
        ShadowLooper.idleMainLooper();
        // Clears the Facebook SDK's current login so the next test does not start already signed
        // in to Facebook.
        LoginManager.getInstance().logOut();
        // Only serveVersion sets this property; clearing it and restarting brings back the default
        // seed for the next test.
        if (System.getProperty("server.seed") != null) {
            System.clearProperty("server.seed");
            TestServer.stop();
            TestServer.start();
        }
    }

    @Test
    public void startAsksForANewerVersion() throws Exception {
        // Offers a newer optional version, so the splash shows the dismissable update question.
        serveVersion("1.0.12", true);
        Activity splash = screens.open(SplashScreenActivity.class);
        AlertDialog ask = awaitDialog();
        assertEquals(context.getString(R.string.optional_update_message), shadowOf(ask).getMessage().toString());
        // Declining the optional update lets the splash carry on to the login screen after its
        // delay.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), startedScreen(splash));
        // Besides the version check, the splash's background loads store the state list and the
        // action tokens; the wait ends once both hold the seed's counts.
        TestServer.await(() -> ConstantsHandler.getStateList(context).size() == 16
                && ConstantsHandler.getActionTokens(context).size() == 3);

        // Without the reset, awaitDialog would return the first dialog at once instead of waiting
        // for the new one.
        ShadowAlertDialog.reset();
        // A mandatory version: the dialog cannot be cancelled and shows no negative button.
        serveVersion("2.0.0", false);
        splash = screens.open(SplashScreenActivity.class);
        AlertDialog forced = awaitDialog();
        assertEquals(context.getString(R.string.force_update_message), shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        press(forced, DialogInterface.BUTTON_POSITIVE);
        // Accepting opens the store page for the app's package and finishes the splash, so the old
        // version cannot go on.
        assertEquals("market://details?id=com.cylerix.lame", lastStarted(splash).getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void signUpVerifiesTheNumberThenLogsIn() throws Exception {
        Activity login = screens.open(LoginActivity.class);
        click(login, R.id.sign_up);
        Activity signUp = screens.next(login);
        fillSignUp(signUp, "siti@mail.my", "Siti Aminah", "secret1", "secret1", "0191112233");
        ((CompoundButton) signUp.findViewById(R.id.agree)).setChecked(true);
        click(signUp, R.id.submit);
        // Submit first asks the user to confirm the contact number before anything is sent.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("0191112233"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The registration job answers in the background; the verification screen's intent appears
        // only after that.
        awaitStarted(signUp);
        Activity verify = screens.next(signUp);

        // Resend, to another number: the new code replaces the first one.
        click(verify, R.id.resend);
        AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) change.findViewById(R.id.contact_number)).setText("0194445566");
        // Set up before the press, so the event the resend raises is the one read next.
        TestServer.Events<AccountEvent.OnResendTacCode> resent = new TestServer.Events<>(AccountEvent.OnResendTacCode.class);
        press(change, DialogInterface.BUTTON_POSITIVE);
        // The code is read from the resend event, since nothing on screen shows it.
        String tac = resent.next().getTacCode();
        awaitToast("A new TAC code has been sent to 0194445566.");
        // The screen's label now names the new number instead of the first one.
        assertTrue(text(verify, R.id.label).contains("0194445566"));

        type(verify, R.id.tac_code, tac);
        click(verify, R.id.submit);
        awaitStarted(verify);
        assertTrue(ShadowToast.showedToast("Your account has been verified."));
        // Verification leads back to the login screen rather than straight into the app.
        Activity again = screens.next(verify);
        assertEquals(LoginActivity.class, again.getClass());
        logIn(again, "siti@mail.my", "secret1");
        awaitStarted(again);
        assertEquals(MainActivity.class.getName(), startedScreen(again));
        assertTrue(UserHandler.isLogin(context));
    }

    @Test
    public void signUpFormChecksEveryField() throws Exception {
        Activity signUp = screens.open(SignUpActivity.class);
        // With the terms unticked, submit stops at the toast and no field error is set.
        click(signUp, R.id.submit);
        assertTrue(ShadowToast.showedToast(context.getString(R.string.please_agree_tnc)));
        ((CompoundButton) signUp.findViewById(R.id.agree)).setChecked(true);

        String empty = context.getString(R.string.cannot_empty);
        fillSignUp(signUp, "", "", "", "", "");
        click(signUp, R.id.submit);
        // Every one of the five fields gets the same empty-field error in one submit.
        for (int field : new int[]{R.id.email, R.id.full_name, R.id.password, R.id.confirm_password, R.id.contact_number}) {
            assertEquals(empty, error(signUp, field));
        }
        // Five characters: both password fields are refused with the six-character rule.
        fillSignUp(signUp, "siti@mail.my", "Siti", "12345", "12345", "0191112233");
        click(signUp, R.id.submit);
        assertEquals(context.getString(R.string.password_at_least_6_character), error(signUp, R.id.password));
        assertEquals(context.getString(R.string.password_at_least_6_character), error(signUp, R.id.confirm_password));
        // An address without @ and two different passwords: two errors come from one submit.
        fillSignUp(signUp, "siti.mail.my", "Siti", "secret1", "secret2", "0191112233");
        click(signUp, R.id.submit);
        assertEquals(context.getString(R.string.invalid_email), error(signUp, R.id.email));
        assertEquals(context.getString(R.string.password_not_match), error(signUp, R.id.confirm_password));
        // No confirmation dialog appeared, so local checks stop the form before the number is
        // confirmed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server refuses an email already taken.
        fillSignUp(signUp, "aina.rahman@mail.my", "Siti", "secret1", "secret1", "0191112233");
        click(signUp, R.id.submit);
        // The taken address passes the local checks, so the confirmation dialog appears and the
        // server gives the refusal.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        awaitToast("The email has already been taken");
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void verificationRejectsAWrongCode() throws Exception {
        // The extras give the screen its user, the expected code and the number; the wrong codes
        // are typed against them.
        Intent intent = new Intent(context, VerificationActivity.class)
                .putExtra("user_id", 3).putExtra("tac_code", "123456").putExtra("contact_no", "0167788990");
        Activity verify = screens.open(VerificationActivity.class, intent);
        // A five-digit code and a six-digit code that differs both get the same field error.
        for (String wrong : new String[]{"12345", "654321"}) {
            type(verify, R.id.tac_code, wrong);
            click(verify, R.id.submit);
            assertEquals(context.getString(R.string.wrong_verification), error(verify, R.id.tac_code));
        }
        // A second of main-looper time shows that no delayed step starts a screen or finishes this
        // one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void emailLogin() throws Exception {
        // An account still to verify.
        TestServer.Events<AccountEvent.OnRegisterUser> registered = new TestServer.Events<>(AccountEvent.OnRegisterUser.class);
        // Registers an employer account in the background without verifying it, so a later login
        // with it hits the verification branch.
        MyApplication.addJobInBackground(new RegisterUserJob(new Register().setEmail("lee@mail.my")
                .setFullName("Lee Chong").setPassword("secret1").setContactNumber("0135556677").setEmployer(true)));
        // Blocks until the registration is done, so the login below sees the new account.
        registered.next();
        Activity login = screens.open(LoginActivity.class);
        // A seeded address with a wrong password gets the server's message and starts nothing.
        logIn(login, "aina.rahman@mail.my", "wrong-password");
        awaitToast("Invalid email or password");
        assertNull(shadowOf(login).getNextStartedActivity());

        // It goes to verification with a fresh code.
        logIn(login, "lee@mail.my", "secret1");
        awaitStarted(login);
        // The started intent itself is checked, since the number it carries comes from the
        // account.
        Intent verify = lastStarted(login);
        assertEquals(VerificationActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("0135556677", verify.getStringExtra("contact_no"));
        // An unverified login leaves no session behind.
        assertFalse(UserHandler.isLogin(context));

        // The seeded job-seeker account logs in and is stored as not an employer.
        logIn(login, "aina.rahman@mail.my", "seeker123");
        awaitStarted(login);
        assertEquals(MainActivity.class.getName(), startedScreen(login));
        assertTrue(UserHandler.isLogin(context));
        assertFalse(UserHandler.getIsEmployer(context));
    }

    @Test
    public void facebookLoginRegistersANewUserThenLetsThemIn() throws Exception {
        LoginActivity login = screens.open(LoginActivity.class);
        // First Facebook login of an id the server does not know.
        facebookLogin(login, "fb-1001", "Farah Hanim");
        awaitStarted(login);
        Activity phone = screens.next(login);
        // An unknown Facebook user is asked for a phone number before entering the app.
        assertEquals(PhoneNoVerificationActivity.class, phone.getClass());
        type(phone, R.id.contact_number, "0112223344");
        click(phone, R.id.submit);
        awaitStarted(phone);
        // Peeked rather than taken, because screens.next consumes the intent; the code to type is
        // read from its tac_code extra.
        Intent code = shadowOf(phone).peekNextStartedActivity();
        Activity verify = screens.next(phone);
        assertEquals(VerificationActivity.class, verify.getClass());
        type(verify, R.id.tac_code, code.getStringExtra("tac_code"));
        click(verify, R.id.submit);
        awaitStarted(verify);
        assertEquals(MainActivity.class.getName(), startedScreen(verify));
        assertTrue(UserHandler.isLogin(context));

        // The same Facebook user, now known, gets in at once.
        UserHandler.clearAll(context);
        LoginManager.getInstance().logOut();
        login = screens.open(LoginActivity.class);
        facebookLogin(login, "fb-1001", "Farah Hanim");
        awaitStarted(login);
        assertEquals(MainActivity.class.getName(), startedScreen(login));
        assertTrue(UserHandler.isLogin(context));
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        Activity login = screens.open(LoginActivity.class);
        click(login, R.id.forget_password);
        Activity forgot = screens.next(login);
        type(forgot, R.id.email, "nobody@mail.my");
        click(forgot, R.id.submit);
        awaitToast("No account was found with this email");
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.email, "aina.rahman@mail.my");
        click(forgot, R.id.submit);
        awaitToast("A new password has been sent to your email.");
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aLoginElsewhereReturnsToLogin() throws Exception {
        // The screen uses the seeded token as if the user had already logged in.
        UserHandler.setAccessToken(context, "seed-seeker-token");
        // Logging the same account in directly through the service, apart from the app's stored
        // token, is what makes the main screen's calls get the duplicate-login answer checked
        // below.
        assertEquals("success", ServiceGenerator.createService(TaskService.class)
                .login(new Login().setEmail("aina.rahman@mail.my").setPassword("seeker123")).execute().body().getStatus());
        Activity main = screens.open(MainActivity.class);
        // The first job to get the duplicate-login answer clears the session, shows the toast and
        // starts the login screen.
        awaitStarted(main);
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
        assertTrue(main.isFinishing());
        assertFalse(UserHandler.isLogin(context));
        assertTrue(ShadowToast.showedToast("Duplicate Login Detected"));
        // The other jobs of that screen come back to a cleared session and start no second login.
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- helpers

    /** Restarts the server with the seed, but with another version on offer. */
    private static void serveVersion(String name, boolean optional) throws Exception {
        // String replace needs the seed's exact text and spacing; if they differ, the seed is
        // served unchanged and the dialog checks fail.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                .replace("\"version_name\": \"1.0.11\"", "\"version_name\": \"" + name + "\"")
                .replace("\"is_optional\": true", "\"is_optional\": " + optional);
        // A temporary copy keeps the seed file on disk untouched; it is removed when the JVM
        // exits.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        // The server reads this property on start, so it is set before the restart.
        System.setProperty("server.seed", file.getPath());
        TestServer.stop();
        TestServer.start();
    }

    /** Facebook's part: its login screen answers with a token; the SDK holds the profile. */
    private static void facebookLogin(LoginActivity login, String userId, String name) throws Exception {
        // The Facebook button starts the SDK's login screen for a result; the test answers that
        // request instead of a real screen.
        click(login, R.id.facebook_login);
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // Starting for a result also puts Facebook's intent in the started list; draining it keeps
        // the caller's awaitStarted from matching that intent.
        lastStarted(login);
        // The SDK's own request is needed so the result built below matches what LoginActivity's
        // callback expects.
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        // A token for the given id with two permissions, valid for an hour (3600000 ms) from now
        // and refreshed now.
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // Puts the profile in the SDK's cache under this token, so the SDK can answer a profile
        // lookup for it with this id and name.
        Method profiles = Class.forName("com.facebook.internal.ProfileInformationCache")
                .getMethod("putProfileInformation", String.class, JSONObject.class);
        profiles.setAccessible(true);
        profiles.invoke(null, token.getToken(), new JSONObject().put("id", userId).put("name", name));
        // The result factory is not public, so it is reached by reflection and made accessible.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        // Delivers the result against the original intent with RESULT_OK, which runs
        // LoginActivity's result handling as if Facebook had answered.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, data);
    }

    private static void fillSignUp(Activity a, String email, String name, String password, String confirm, String contact) {
        type(a, R.id.email, email);
        type(a, R.id.full_name, name);
        type(a, R.id.password, password);
        type(a, R.id.confirm_password, confirm);
        type(a, R.id.contact_number, contact);
    }
}
