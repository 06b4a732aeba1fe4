/*
 * Robolectric tests of the employer e-wallet: the balance and packages, checkout through the
 * gateway screen, payment history and credit usage, all run against a local TestServer started for
 * each test. Screens are opened through open(), which records each controller so that tearDown can
 * destroy them. PostingWebView captures what the gateway WebView posts, and activateNextScreen
 * replays the page script's call into the "cpjs" interface. returnFrom then hands the gateway's
 * result back to the payment screen, because the two screens run under separate controllers. Waits
 * poll conditions through TestServer.await, and a paid order is made by posting the backend
 * response straight to the server.
 */
package com.cylerix.lame.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.event.PaymentEvent;
import com.cylerix.lame.event.WalletEvent;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.PushNotificationActivity;
import com.cylerix.lame.ui.job.JobDetailsActivity;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.ipay88.ResultDelegate;
import com.dorbetor.IPayIHAcitivityR;
import com.dorbetor.IPayIHActivity;
import com.dorbetor.IPayIHPayment;
import com.dorbetor.IPayIHR;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-wallet and payment jobs of an employer, against the replacement server and its gateway
 * stand-in (which always answers unpaid; only these tests post a paid result).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalletJobsTest.PostingWebView.class)
public class WalletJobsTest {

    /**
     * Stored in setUp and also placed in the API paths used by buyPaid and the position actions;
     * paymentOutcomesOnThePaymentScreen swaps it briefly to get the duplicate-login reply.
     */
    private static final String TOKEN = "seed-employer-token";

    /** Keeps what the gateway WebView posts, which the stock shadow drops. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Hold only the most recent post, because each postUrl call overwrites both fields.
         */
        String url;
        byte[] body;

        /**
         * Records the post, then loads the same URL through the shadow so the WebView's current
         * URL becomes the posted address, as a real post would leave it.
         */
        @Implementation
        protected void postUrl(String url, byte[] body) {
            this.url = url;
            this.body = body;
            super.loadUrl(url);
        }
    }

    /** The app's delegate, also reporting what the requery hands to onRequeryResult. */
    static class RequeryDelegate extends ResultDelegate {
        @Override
        public void onRequeryResult(String merchantCode, String refNo, String amount, String result) {
            // Calls super first so the app's own handling still runs, which the requery test
            // observes as an OnResultDelegate event; the string posted afterwards is what its
            // Events<String> collects.
            super.onRequeryResult(merchantCode, refNo, amount, result);
            EventBusUtil.post(refNo + " " + amount + " " + result);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller from open(), plus the one built by hand in paymentHistoryPages, so that
     * tearDown can take each through its lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private String server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; requeryAsksTheEnquiryEndpoint stops it partway to test the
        // unanswered case.
        server = TestServer.start().baseUrl();
        // The signed-in employer is stored before any screen opens, so every request the screens
        // make carries this token.
        UserHandler.setAccessToken(context, TOKEN);
        UserHandler.setIsEmployer(context, true);
    }

    @After
    public void tearDown() {
        // Walks backwards so that screens opened later, such as the gateway, are destroyed before
        // the screens that started them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void eWalletShowsBalanceAndPackages() throws Exception {
        // The starting balance is 90 credits; the other tests' balances are worked out from it.
        EWalletActivity wallet = wallet("90 Credits");
        assertEquals("Top Up", ((TabLayout) wallet.findViewById(R.id.tab_layout)).getTabAt(0).getText());
        ListView packages = list(wallet, TopUpFragment.class);
        // Three packages; the one at index 2 is the largest, and index 1 (Value Pack) is the one
        // the payment tests buy.
        assertEquals(3, packages.getAdapter().getCount());
        ViewGroup row = (ViewGroup) packages.getAdapter().getView(2, null, packages);
        assertEquals("Business Pack", text(row, R.id.name));
        assertEquals("300 Credits", text(row, R.id.credit));
        assertEquals("RM 230.00", text(row, R.id.price));
    }

    @Test
    public void unpaidPaymentFailsAndBackingOutRestoresTheButton() throws Exception {
        PaymentActivity payment = openPackage(1);
        assertEquals("Value Pack", text(payment, R.id.title));
        assertEquals("RM 100.00", text(payment, R.id.price));
        // The ampersand in the name tests the form encoding: form() splits on "&", so the name
        // comes back whole only if the app encoded it.
        UserHandler.setCompany(context, UserHandler.getCompany(context).setName("Tiger Events & Co"));

        IPayIHActivity gateway = pay(payment);
        // The Pay button stays disabled while the gateway screen is open; the later checks confirm
        // that each outcome enables it again.
        assertFalse(payment.findViewById(R.id.pay).isEnabled());
        PostingWebView web = Shadow.extract(webView(gateway));
        assertEquals(server + "/gateway/payment", web.url);
        String body = new String(web.body, StandardCharsets.UTF_8);
        // The body holds only the platform and an uppercase hex key; at least 32 hex digits is 16
        // bytes, which is two DES blocks.
        assertTrue(body.matches("platform=android&key=[0-9A-F]{32,}"));
        Map<String, String> form = form(body);
        assertEquals("Tiger Events & Co", form.get("UserName"));
        assertEquals("Value Pack", form.get("ProdDesc"));
        // The stand-in's page hands its result to cpjs.ActivateNextScreen, as the script would.
        Matcher page = Pattern.compile("cpjs\\.ActivateNextScreen\\(\"([^\"]*)\"\\)")
                .matcher(http(web.url, body));
        assertTrue(page.find());
        activateNextScreen(gateway, page.group(1));
        returnFrom(gateway, payment);
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(payment.findViewById(R.id.pay).isEnabled());
        // A failed payment leaves the payment screen open so the user can retry.
        assertFalse(payment.isFinishing());

        gateway = pay(payment);
        // Leaving through the back arrow closes the gateway with no result intent, and the payment
        // screen must still enable Pay again.
        gateway.findViewById(com.androids.ipay.R.id.iv_back).performClick();
        assertNull(shadowOf(gateway).getResultIntent());
        returnFrom(gateway, payment);
        assertTrue(payment.findViewById(R.id.pay).isEnabled());
    }

    @Test
    public void paidPaymentIsVerifiedOpensHistoryAndAddsCredits() throws Exception {
        PaymentActivity payment = openPackage(1);
        IPayIHActivity gateway = pay(payment);
        // The gateway screen receives the order in this serialized extra; its reference number
        // ties the server-side post below to this checkout.
        IPayIHPayment sent = (IPayIHPayment) gateway.getIntent()
                .getSerializableExtra("com.dorbetor.android.IPAY_PAYMENT");
        String ref = sent.getRefNo();
        assertEquals("100.00", sent.getAmount());
        // Test only: the gateway's server-to-server post that makes the order paid.
        assertEquals("RECEIVEOK", http(server + "/website/public/ipay_backend_response_dev",
                "RefNo=" + ref + "&Status=1&Amount=100.00&TransId=T900"));
        // The result text is a list of key:value fields separated by ";", and Status:1 marks it as
        // paid.
        activateNextScreen(gateway, "RefNo:" + ref + ";Amount:100.00;Remark:;TransId:T900;AuthCode:A1;"
                + "Status:1;ErrDesc:;CCName:;CCNo:;S_bankname:;S_country:MY");
        TestServer.await(payment::isFinishing);
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentHistoryActivity.class.getName(), next.getComponent().getClassName());

        ListView history = list(history(next), PaymentHistoryFragment.class);
        // Two rows: the payment already on the server plus this one. The new payment is row 0, so
        // the newest rows come first.
        assertEquals(2, history.getAdapter().getCount());
        ViewGroup row = (ViewGroup) history.getAdapter().getView(0, null, history);
        assertEquals(ref, text(row, R.id.ref_no));
        assertEquals("T900", text(row, R.id.trans_id));
        assertEquals("Value Pack", text(row, R.id.package_name));

        // Value Pack adds 120 credits: 90 + 120 = 210.
        wallet("210 Credits");
    }

    @Test
    public void paymentHistoryPages() throws Exception {
        // Left while its first page loads, the history shows the page on its return.
        ActivityController<PaymentHistoryActivity> left = Robolectric.buildActivity(PaymentHistoryActivity.class);
        controllers.add(left);
        // Created before the screen starts so that the reply to its first request is caught.
        TestServer.Events<WalletEvent.OnGetTransactionHistory> replies =
                new TestServer.Events<>(WalletEvent.OnGetTransactionHistory.class);
        // The screen is set up, paused and stopped inside one block synchronized on the server's
        // data, and replies.next() then waits for the reply to arrive while the screen is stopped.
        synchronized (TestServer.data()) {
            left.setup().pause().stop();
        }
        replies.next();
        left.restart().resume();
        TestServer.await(() -> loaded(left.get(), PaymentHistoryFragment.class));
        assertEquals(1, list(left.get(), PaymentHistoryFragment.class).getAdapter().getCount());

        for (int i = 0; i < 15; i++) {
            // Package id 1 adds 50 credits per purchase: 90 + 15 × 50 = 840, which the wallet call
            // below waits for.
            buyPaid(1, "50.00");
        }
        EWalletActivity wallet = wallet("840 Credits");
        wallet.findViewById(R.id.history).performClick();
        ListView history = list(history(shadowOf(wallet).getNextStartedActivity()),
                PaymentHistoryFragment.class);
        // 15 new payments plus the one already there gives 16 rows, and the last of them only
        // arrives with the second page.
        assertEquals(16, scrollToEnd(history));
        ViewGroup row = (ViewGroup) history.getAdapter().getView(15, null, history);
        // Newest first, so the last row is the payment that was already on the server.
        assertEquals("LM202600000001", text(row, R.id.ref_no));
        assertEquals("100.00", text(row, R.id.price));
    }

    @Test
    public void creditUsagePagesAndARowOpensItsJob() throws Exception {
        buyPaid(3, "230.00");
        for (int i = 0; i < 15; i++) {
            // Fifteen actions on position 3; together with the one usage already there, the list
            // ends at 16 rows.
            http(server + "/api/position_action/" + TOKEN + "?position_id=3&action_id=3", null);
        }
        PaymentHistoryActivity activity = history(null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Credits", tabs.getTabAt(1).getText());
        tabs.getTabAt(1).select();
        ListView usage = list(activity, TokenUsageFragment.class);
        assertEquals(16, scrollToEnd(usage));
        ViewGroup row = (ViewGroup) usage.getAdapter().getView(15, null, usage);
        // The last row is the earlier usage, which belongs to position 1, not the position 3 used
        // above; the click below must therefore open position 1.
        assertEquals("Event Crew for Tech Expo", text(row, R.id.job_name));
        assertEquals("Featured", text(row, R.id.action_name));
        assertEquals("30", text(row, R.id.price));

        usage.performItemClick(row, 15, 15);
        // The row opens a notification screen, which finishes after it starts the job details.
        Activity notice = open(PushNotificationActivity.class, shadowOf(activity).getNextStartedActivity());
        TestServer.await(notice::isFinishing);
        Intent details = shadowOf(notice).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        Position position = Position.deserialize(details.getStringExtra("position"));
        assertEquals(1, position.getId());
        assertEquals("Event Crew for Tech Expo", position.getTitle());
    }

    @Test
    public void requeryAsksTheEnquiryEndpoint() throws Exception {
        IPayIHR request = new IPayIHR();
        request.setMerchantCode("MERCHANT_CODE_PLACEHOLDER");
        request.setRefNo("LM202600000001");
        request.setAmount("100.00");
        // The request and the reporting delegate travel as intent extras under the keys the
        // requery screen reads.
        Intent intent = new Intent(context, IPayIHAcitivityR.class).putExtra("rrr", request)
                .putExtra("com.paypal.android.RESULT_DELEGATE", new RequeryDelegate());
        TestServer.Events<String> answers = new TestServer.Events<>(String.class);
        TestServer.Events<PaymentEvent.OnResultDelegate> codes =
                new TestServer.Events<>(PaymentEvent.OnResultDelegate.class);
        Activity requery = open(IPayIHAcitivityR.class, intent);
        // The string comes from RequeryDelegate: the reference, the amount and the server's
        // answer.
        assertEquals("LM202600000001 100.00 Payment fail", answers.next());
        assertEquals(4, codes.next().getResult());
        TestServer.await(requery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(requery).getResultCode());
        assertEquals("EXTRAS", shadowOf(requery).getResultIntent().getStringExtra("SOMETHING"));

        // With no server to answer, the screen closes as cancelled.
        TestServer.stop();
        // The intent is reused unchanged, so only the missing server differs from the first run.
        Activity unanswered = open(IPayIHAcitivityR.class, intent);
        TestServer.await(unanswered::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unanswered).getResultCode());
    }

    /**
     * What each gateway outcome leaves on the payment screen: a refused checkout, a cancel (code 3),
     * a connection error (code 5), and a success (code 1) the server does not confirm.
     */
    @Test
    public void paymentOutcomesOnThePaymentScreen() throws Exception {
        PaymentActivity payment = openPackage(0);
        // With another token the checkout is refused: Pay comes back enabled, no gateway opens and
        // a toast is shown.
        UserHandler.setAccessToken(context, "signed-in-elsewhere");
        payment.findViewById(R.id.pay).performClick();
        TestServer.await(() -> payment.findViewById(R.id.pay).isEnabled());
        assertEquals("Duplicate Login Detected", ShadowToast.getTextOfLatestToast());
        UserHandler.setAccessToken(context, TOKEN);

        IPayIHActivity gateway = pay(payment);
        // The count is taken before the cancel so that the check below proves the cancel adds no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        activateNextScreen(gateway, "RefNo:;Amount:;Status:0;ErrDesc:Customer Cancel Transaction");
        returnFrom(gateway, payment);
        assertTrue(payment.findViewById(R.id.pay).isEnabled());
        assertEquals(toasts, ShadowToast.shownToastCount());

        gateway = pay(payment);
        WebView web = webView(gateway);
        // Simulates a failed host lookup through the WebView's own client, which the payment
        // screen reports as a connection error.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", server);
        returnFrom(gateway, payment);
        assertTrue(payment.findViewById(R.id.pay).isEnabled());
        assertEquals("Connection error, please try again.", ShadowToast.getTextOfLatestToast());

        // A page of another site in the gateway's WebView reports nothing; the gateway's own does.
        gateway = pay(payment);
        // While the WebView shows another site, the replayed result is ignored and the gateway
        // stays open.
        webView(gateway).loadUrl("http://pages.example/result");
        activateNextScreen(gateway, "RefNo:x;Amount:50.00;TransId:T1;Status:1;ErrDesc:");
        assertFalse(gateway.isFinishing());
        webView(gateway).loadUrl(server + "/gateway/result");
        activateNextScreen(gateway, "RefNo:x;Amount:50.00;TransId:T1;Status:1;ErrDesc:");
        TestServer.await(payment::isFinishing);
        // Status:1 with no backend post: the server does not confirm the payment, so the screen
        // closes with a toast and starts no history screen.
        assertEquals("Payment verification failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the screen through create, start and resume before its views are read.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static String text(Object parent, int id) {
        // Takes either an Activity or a view group; any other parent type throws a
        // ClassCastException.
        TextView view = parent instanceof Activity ? ((Activity) parent).findViewById(id)
                : ((ViewGroup) parent).findViewById(id);
        return view.getText().toString();
    }

    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the list of the first fragment of the given type; it needs that fragment's view
        // to be created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A list has its answer when its progress view gave way to the list. */
    private static boolean loaded(FragmentActivity activity, Class<? extends Fragment> type) {
        // Relies on the layout nesting the list two levels below the container that replaces the
        // progress view.
        return ((View) list(activity, type).getParent().getParent()).getVisibility() == View.VISIBLE;
    }

    /** Opens the e-wallet and waits for its balance and its package list. */
    private EWalletActivity wallet(String balance) throws Exception {
        EWalletActivity wallet = open(EWalletActivity.class, null);
        TextView token = wallet.findViewById(R.id.token);
        TestServer.await(() -> token.getText().toString().equals(balance)
                && loaded(wallet, TopUpFragment.class));
        return wallet;
    }

    /** Opens the history and waits for both its lists. */
    private PaymentHistoryActivity history(Intent intent) throws Exception {
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, intent);
        // Both tabs' fragments must be attached for these lookups; list() throws when one is
        // missing.
        TestServer.await(() -> loaded(history, PaymentHistoryFragment.class)
                && loaded(history, TokenUsageFragment.class));
        return history;
    }

    /** Opens the e-wallet and taps a package. */
    private PaymentActivity openPackage(int index) throws Exception {
        // Always waits for 90 credits, so this only works before the test has bought anything.
        EWalletActivity wallet = wallet("90 Credits");
        ListView packages = list(wallet, TopUpFragment.class);
        packages.performItemClick(packages.getAdapter().getView(index, null, packages), index, index);
        return open(PaymentActivity.class, shadowOf(wallet).getNextStartedActivity());
    }

    /** Taps Pay and opens the gateway screen the checkout starts. */
    private IPayIHActivity pay(PaymentActivity payment) throws Exception {
        payment.findViewById(R.id.pay).performClick();
        // Peeks first so the wait does not consume the intent; get then takes it for the gateway
        // screen.
        TestServer.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        return open(IPayIHActivity.class, shadowOf(payment).getNextStartedActivity());
    }

    private static WebView webView(IPayIHActivity gateway) {
        ViewGroup content = gateway.findViewById(android.R.id.content);
        // Depends on the gateway layout: the WebView is the second child of the content's first
        // child.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    /** What the gateway page's script does: calls the "cpjs" interface with its result text. */
    private static void activateNextScreen(IPayIHActivity gateway, String result) throws Exception {
        Object cpjs = shadowOf(webView(gateway)).getJavascriptInterface("cpjs");
        // Found by reflection because the interface is registered as a plain Object; setAccessible
        // also allows a class that is not public.
        Method method = cpjs.getClass().getMethod("ActivateNextScreen", String.class);
        method.setAccessible(true);
        method.invoke(cpjs, result);
    }

    /** The closed gateway screen hands its result back to the payment screen. */
    private static void returnFrom(IPayIHActivity gateway, PaymentActivity payment) {
        // Checked first, because a result is only read from a gateway that has finished.
        assertTrue(gateway.isFinishing());
        shadowOf(payment).receiveResult(gateway.getIntent(), shadowOf(gateway).getResultCode(),
                shadowOf(gateway).getResultIntent());
    }

    /** Waits for the first page, then scrolls to its last row, which loads the next page. */
    private static int scrollToEnd(ListView list) throws Exception {
        // The first page holds 15 rows; selecting the last row asks for the next page, and the
        // second wait needs at least one more row.
        TestServer.await(() -> list.getAdapter().getCount() >= 15);
        list.setSelection(list.getAdapter().getCount() - 1);
        TestServer.await(() -> list.getAdapter().getCount() > 15);
        return list.getAdapter().getCount();
    }

    /** Test only: a checkout the gateway reports paid, then verified by the server. */
    private void buyPaid(int packageId, String amount) throws IOException {
        // The three requests must run in this order: checkout issues the reference, the backend
        // post marks it paid, and verification then credits the account.
        String ref = new JsonParser().parse(http(server + "/api/payment_checkout/" + TOKEN
                + "?package_id=" + packageId, null)).getAsJsonObject().get("reference_no").getAsString();
        http(server + "/website/public/ipay_backend_response_dev", "RefNo=" + ref + "&Status=1&Amount=" + amount);
        http(server + "/api/verified_payment/" + TOKEN + "?reference_no=" + ref, null);
    }

    /** The payment form that the gateway screen DES-encrypted into the posted key, decoded. */
    private static Map<String, String> form(String body) throws Exception {
        // The hex runs from "key=" to the end of the body, two digits per byte.
        String hex = body.substring(body.indexOf("key=") + 4);
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("LAMEKEY1".getBytes(StandardCharsets.UTF_8))));
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(cipher.doFinal(data), StandardCharsets.UTF_8).split("&")) {
            // The limit of 2 keeps any "=" inside a value, and the value is then URL-decoded.
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
        }
        return form;
    }

    private static String http(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With a form the request is posted as URL-encoded form data; with null it is a plain GET.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter reads the whole response at once; an empty body makes next()
            // throw, and an HTTP error status makes getInputStream throw an IOException.
            return in.useDelimiter("\\A").next();
        }
    }
}
