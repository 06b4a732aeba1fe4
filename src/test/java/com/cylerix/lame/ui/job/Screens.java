/*
 * Helpers shared by the job screen tests. They seed data by calling TestServer's HTTP endpoints
 * straight from the test thread, set up a logged-in session in UserHandler, build activities
 * through Robolectric controllers, and read, pull, scroll or tap their views. Every wait goes
 * through TestServer.await, polling a condition until it holds. The tests call TestServer.start
 * before any call, since call reaches the server on a local port.
 */
package com.cylerix.lame.ui.job;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.job.GetMyCompanyJob;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.util.UserHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the job screens' tests: rows added through the replacement server's own endpoints, and what
 * a user does on a screen (open the next one, pull, scroll, read or tap a row).
 */
public final class Screens {

    /**
     * Access tokens used twice: logIn stores one in UserHandler for the app, and call puts one in
     * each endpoint's path so the server acts for that user.
     */
    public static final String EMPLOYER = "seed-employer-token";
    public static final String SEEKER = "seed-seeker-token";
    public static final String NEWCOMER = "seed-newcomer-token";

    /** The session LoginJob stores; an employer's company is cached as the main page does. */
    public static void logIn(String token, boolean employer) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserHandler.setAccessToken(context, token);
        UserHandler.setIsEmployer(context, employer);
        // For an employer, logIn returns only once GetMyCompanyJob has stored a company in
        // UserHandler; a seeker skips this wait.
        if (employer) {
            MyApplication.addJobInBackground(new GetMyCompanyJob());
            TestServer.await(() -> UserHandler.getCompany(context) != null);
        }
    }

    public static int postJob(String title) throws Exception {
        call("/api/add_position/" + EMPLOYER, "{\"title\":\"" + title + "\",\"description\":\"Crew\","
                + "\"category_id\":2,\"state_id\":14,\"pax\":5,\"salary\":90,\"address\":\"Jalan Ampang\","
                + "\"contact_number\":\"0123456789\",\"position_start_date\":\"2999-01-01\","
                + "\"position_end_date\":\"2999-01-02\"}");
        // Returns the id of the first row of the employer's created jobs, read with take=1 and
        // skip=0 and taken as the job just added.
        return call("/api/get_created_job/" + EMPLOYER + "?take=1&skip=0").getAsJsonArray("position")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    public static Position position(int id) throws Exception {
        // Fetches the position as the employer and deserializes only its "position" member; tests
        // pass the result on as an intent extra through toJson.
        return Position.deserialize(call("/api/get_position_by_position_id/" + EMPLOYER + "?position_id=" + id)
                .get("position").toString());
    }

    public static JsonObject call(String path) throws Exception {
        return call(path, null);
    }

    /** A GET, or with a body a POST of it: JSON, or a form when it does not start with '{'. */
    public static JsonObject call(String path, String body) throws Exception {
        // The port comes from the system property server.port, and Integer.getInteger falls back
        // to 18080 when it is absent or not a number.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("server.port", 18080) + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            // The first character picks the type: a body like {"position_id":"2",...} goes as
            // JSON, anything else as a form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json"
                    : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // HttpURLConnection throws an IOException here on an error status, so a failing endpoint
        // fails the test instead of returning an empty object.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        // A reply that is not a JSON object yields an empty JsonObject, so callers reading a
        // member from it get null.
        return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible, so its
        // views exist on return.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // builds the screen started after it; with nothing started the intent is null.
        return start(type, shadowOf(from).getNextStartedActivity());
    }

    public static ActivityController<JobDetailsActivity> details(int positionId) throws Exception {
        return start(JobDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                JobDetailsActivity.class).putExtra("position", position(positionId).toJson()));
    }

    public static void close(ActivityController<?>... screens) {
        // Each controller is taken through pause, stop and destroy in the order given; the tests
        // pass screens newest first.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    public static View view(Activity activity) {
        // The decor view spans the whole window, so findViewById on it reaches every view of the
        // activity.
        return activity.getWindow().getDecorView();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    public static AlertDialog dialog(String message) throws Exception {
        // String.valueOf turns the CharSequence message, even a null one, into a string that
        // equals can compare.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A pull on the screen's SwipeRefreshLayout: what its gesture ends in. */
    public static void pull(View screen) {
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh);
        // Refreshing is set first, as the gesture does, and then the listener, read from
        // SwipeRefreshLayout's private field mListener, is called directly and runs on this
        // thread.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    public static void awaitRows(RecyclerView list, int count) throws Exception {
        // getItemCount counts adapter rows, the loading row included, not the child views laid out
        // on screen.
        TestServer.await(() -> list.getAdapter().getItemCount() == count);
    }

    /** Hands the result of the finished screen back to the caller that started it with request. */
    public static void returnTo(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Scrolls to the last row (the loading row) and waits until the next page has replaced it. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        // The last index is the loading row; the wait ends once the row in the last place has a
        // title. Example: 16 rows with the loading row at 15 become 15 data rows, and row 14 has a
        // title.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.await(() -> row(list, list.getAdapter().getItemCount() - 1) != null);
    }

    /** The title row i shows (upper case, as the rows print it), or null for the loading row. */
    public static String row(RecyclerView list, int i) {
        // The loading row's layout has no R.id.title, so findViewById returns null and row returns
        // null.
        TextView title = rowView(list, i).findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    public static View rowView(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound rather than the one on screen, so rows outside the
        // visible area can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    public static void tap(RecyclerView list, int i) throws Exception {
        // A click needs the holder RecyclerView has laid out, so tap scrolls and waits until
        // findViewHolderForAdapterPosition returns one.
        list.scrollToPosition(i);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container).performClick();
    }
}
