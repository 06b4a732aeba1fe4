/*
 * Drives the app's chat screens in Robolectric against the test server. Each test stores a login
 * token, opens the main page, waits for its chats tab to load, and then opens room 1 or its
 * details by real clicks on rows. What the other party does goes straight to the server through
 * api(), and arriving messages are simulated by feeding a push payload to PushMessagingService.
 * Screens opened through logInAndOpenMain and open() are recorded so tearDown can destroy them
 * newest first before the stored login is cleared.
 */
package com.cylerix.lame.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.service.PushMessagingService;
import com.cylerix.lame.ui.profile.SettingActivity;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.widget.PhotoViewPagerActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs, from the chats tab of the main page, against the replacement server: the seeded
 * employer (user 1) and the selected job seeker Aina (user 2) share room 1 "Event Crew for Tech
 * Expo", which holds three messages; Aina's reply is unread by the employer. Aina's own phone and
 * the employer's other actions are direct calls to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Seeded access tokens of the two members of room 1: logInAndOpenMain stores one, and api()
     * puts one in the path to act as that user.
     */
    private static final String EMPLOYER = "seed-employer-token";
    private static final String SEEKER = "seed-seeker-token";
    /**
     * Room 1 is found by title because row order follows latest activity and changes within tests.
     */
    private static final String ROOM_1 = "Event Crew for Tech Expo";

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened by a test, kept so tearDown can close them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The latest main page's controller, kept so a test can pause it and bring it back.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() throws Exception {
        // Resetting seed data means each test sees the same four rooms and three messages whatever
        // earlier tests sent or removed.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Reversed so rooms and details screens are destroyed before the main page that started
        // them.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Clears the token and employer flag so the next test's login starts from nothing.
        UserHandler.clearAll(context);
    }

    @Test
    public void chatsTabListsTheRoomsWithUnreadDotAndCount() throws Exception {
        MainActivity main = logInAndOpenMain(EMPLOYER, true);
        RecyclerView list = chatList(main);
        // Room 2 has the latest activity, then room 1 with Aina's unread reply.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Weekend Roadshow Promoter", text(row(list, 0), R.id.name));
        assertEquals(ROOM_1, text(row(list, 1), R.id.name));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.unread).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.unread).getVisibility());
        // Every seeded room closes more than 45 days from now.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.remaining).getVisibility());
        // The row picture's Glide request sits in the view tag; waiting for it to complete lets
        // its load finish before the tab title is checked.
        final View picture = row(list, 1).findViewById(R.id.image);
        TestServer.await(() -> ((Request) picture.getTag()).isComplete());
        // The bracketed count is the single unread reply in room 1.
        assertEquals("Chats (1)", chatsTab(main).getText().toString());
    }

    @Test
    public void openingARoomShowsOwnMessagesRightAndOthersLeft() throws Exception {
        ChatActivity room = openRoom1(logInAndOpenMain(EMPLOYER, true));
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        assertEquals(ROOM_1, text(room.findViewById(R.id.toolbar), R.id.toolbar_title));
        // The three seeded messages of room 1, all loaded on opening.
        assertEquals(3, messages.getAdapter().getItemCount());
        // The reversed list has the newest message at the bottom, at position 0.
        View newest = row(messages, 0), reply = row(messages, 1);
        assertEquals("Please be at Hall 3 by 7.45am for the briefing.", text(newest, R.id.right_message));
        assertEquals(View.GONE, newest.findViewById(R.id.left).getVisibility());
        assertEquals("Thank you! What time should I arrive on the first day?", text(reply, R.id.left_message));
        assertEquals("Nur Aina Rahman", text(reply, R.id.left_name));
        assertEquals(View.GONE, reply.findViewById(R.id.right).getVisibility());
        // No reminder dialog appears, because room 1 closes more than 45 days out;
        // remainingDaysShowFromFortyFiveDown shows the case where one does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sentMessageShowsAtOnceAndTheOtherMemberSeesIt() throws Exception {
        // Logged in as the seeker, whose own messages are the right-hand bubbles.
        ChatActivity room = openRoom1(logInAndOpenMain(SEEKER, false));
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        TextView input = room.findViewById(R.id.input);
        input.setText("On my way!");
        room.findViewById(R.id.send).performClick();
        // The count is already 4 right after the click, before any server reply, so the message is
        // added to the list locally first.
        assertEquals(4, messages.getAdapter().getItemCount());
        // Idling lets the list lay out the new row, so row() finds a holder for it.
        ShadowLooper.idleMainLooper();
        assertEquals("On my way!", text(row(messages, 0), R.id.right_message));
        assertEquals("", input.getText().toString());
        // Waits until the server's newest room 1 message is the sent one, so the employer's load
        // below includes it.
        TestServer.await(() -> lastMessageOfRoom1().equals("On my way!"));

        // logInAndOpenMain clears the seeker's login first; for the employer the same message is a
        // left bubble with the sender's name.
        ChatActivity employerRoom = openRoom1(logInAndOpenMain(EMPLOYER, true));
        RecyclerView theirs = employerRoom.findViewById(R.id.recycler_view);
        assertEquals(4, theirs.getAdapter().getItemCount());
        assertEquals("On my way!", text(row(theirs, 0), R.id.left_message));
        assertEquals("Nur Aina Rahman", text(row(theirs, 0), R.id.left_name));
    }

    @Test
    public void arrivingMessageShowsInTheRoomOrAsADotAndLeavingMarksRead() throws Exception {
        MainActivity main = logInAndOpenMain(EMPLOYER, true);
        ChatActivity room = openRoom1(main);
        // Pausing and stopping the main page leaves only the room in front when the pushes arrive.
        mainController.pause().stop();
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        // ainaSays stores the message on the server and returns it as a push carries it; push then
        // delivers that JSON to the app.
        push(ainaSays("I'm at Hall 3 now."));
        assertEquals(4, messages.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        assertEquals("I'm at Hall 3 now.", text(row(messages, 0), R.id.left_message));
        // A message of another room stays out of this one.
        push(new Chat().setId(99).setChatRoomId(2).setUserId(1).setMessage("Elsewhere").setCreatedAt("2026-01-01 09:00:00").toJson());
        assertEquals(4, messages.getAdapter().getItemCount());
        // Both pushes so far have posted a notification, including the one for room 1 while it was
        // open.
        assertEquals(2, notifications().size());
        // Opening the room marks nothing; leaving it does.
        assertEquals(1, unreadCount(EMPLOYER));
        // Back ends in finish() on a device; Robolectric's back press skips the screen's finish().
        room.finish();
        // The unread count is read from the server and drops to zero only after the room finishes,
        // so it is polled.
        TestServer.await(() -> unreadCount(EMPLOYER) == 0);

        // Back in front, the main page reloads: the tab loses its count and room 1's dot goes.
        mainController.restart().resume();
        final RecyclerView list = chatList(main);
        TestServer.await(() -> chatsTab(main).getText().toString().equals("Chats")
                && row(list, 0).findViewById(R.id.unread).getVisibility() == View.GONE);
        // Tapping the switch on the settings screen turns notifications off; the unchanged count
        // of two at the end shows that no new one was posted.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.notification_switch).performClick();
        settings.pause().stop().destroy();
        push(ainaSays("Is there parking?"));
        // The new message moves room 1 to the top of the list straight away, before any reload.
        assertEquals(ROOM_1, text(row(list, 0), R.id.name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unread).getVisibility());
        // The reload the message starts keeps the dot, and no notification came.
        TestServer.await(() -> row(list, 0).findViewById(R.id.unread).getVisibility() == View.VISIBLE);
        assertEquals(2, notifications().size());
    }

    @Test
    public void roomDetailsListRemoveChangePictureAndView() throws Exception {
        ChatActivity room = openRoom1(logInAndOpenMain(EMPLOYER, true));
        room.findViewById(R.id.toolbar_container).performClick();
        // The details screen is built from the intent that the toolbar tap recorded on the room.
        final ChatDetailsActivity details = open(ChatDetailsActivity.class, shadowOf(room).getNextStartedActivity());
        final ListView members = details.findViewById(R.id.list_view);
        // The member rows come from the server, so the list is polled until both are in.
        TestServer.await(() -> members.getChildCount() == 2);
        assertEquals("Lim Mei Ling", text(members.getChildAt(0), R.id.name));
        // The first member shows no remove control; the second has one and is removed below.
        assertEquals(View.GONE, members.getChildAt(0).findViewById(R.id.remove).getVisibility());
        assertEquals("Nur Aina Rahman", text(members.getChildAt(1), R.id.name));

        // Tapping the picture opens it full screen.
        details.findViewById(R.id.image).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(ROOM_1, viewer.getStringExtra("title"));

        members.getChildAt(1).findViewById(R.id.remove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to decline Nur Aina Rahman?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the confirmation the member leaves the list at once; the toast follows once the
        // server answers.
        assertEquals(1, members.getAdapter().getCount());
        TestServer.await(() -> "Nur Aina Rahman has been declined.".equals(ShadowToast.getTextOfLatestToast()));
        // The removed seeker's own room list, fetched with the seeker's token, no longer has room
        // 1.
        assertFalse(api("/api/get_chat_room/" + SEEKER + "?take=15&skip=0", null).contains(ROOM_1));

        // A new room picture, picked through the image picker once its permissions are granted.
        details.findViewById(R.id.camera).performClick();
        // The first tap only asks for the camera permission and opens no picker.
        assertEquals(Manifest.permission.CAMERA, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With both permissions granted, the second tap starts the content picker for a result.
        details.findViewById(R.id.camera).performClick();
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 32x32 PNG on disk, returned as the picker's data URI, gives the upload a file to
        // read.
        File photo = File.createTempFile("room", ".png");
        photo.deleteOnExit();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The uploading toast shows at once; the success toast comes only after the server has
        // stored the picture.
        assertEquals(details.getString(R.string.uploading_photo), ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> details.getString(R.string.upload_photo_success).equals(ShadowToast.getTextOfLatestToast()));
        // The employer's room list no longer names the seeded picture, so the upload replaced it.
        assertFalse(api("/api/get_chat_room/" + EMPLOYER + "?take=15&skip=0", null).contains("job-event.png"));
    }

    // ---- rules

    @Test
    public void pagingReachesEveryOlderMessageAndRoom() throws Exception {
        // 19 messages in room 1 and 16 rooms: one full page of 15 and a short one each.
        for (int i = 1; i <= 16; i++) ainaSays("Update " + i);
        // Each new position gives the employer one more room: the 4 seeded rooms plus 12 makes 16,
        // and the 3 seeded messages plus 16 updates makes 19.
        for (int i = 1; i <= 12; i++) {
            api("/api/add_position/" + EMPLOYER, "{\"title\":\"Usher " + i + "\",\"category_id\":1,\"state_id\":1,\"pax\":1,"
                    + "\"position_start_date\":\"2030-01-01\",\"position_end_date\":\"2030-01-02\"}");
        }
        MainActivity main = logInAndOpenMain(EMPLOYER, true);
        final RecyclerView list = chatList(main);
        // The first page holds 15 rooms, yet the count is 16: one row past the page.
        assertEquals(16, list.getAdapter().getItemCount());
        list.scrollToPosition(15);
        final AllChatLoadMoreAdapter rooms = (AllChatLoadMoreAdapter) list.getAdapter();
        // Waits until position 15 holds a room from the second page; the count stays 16, so that
        // row is filled in place.
        TestServer.await(() -> rooms.getChatRoom(15) != null);
        assertEquals(16, rooms.getItemCount());
        assertEquals("Warehouse Packer", text(row(list, 15), R.id.name));

        final RecyclerView messages = openRoom1(main).findViewById(R.id.recycler_view);
        // Again 15 messages plus one row, with the newest update at position 0.
        assertEquals(16, messages.getAdapter().getItemCount());
        assertEquals("Update 16", text(row(messages, 0), R.id.left_message));
        // Scrolling up, toward the oldest messages.
        messages.scrollToPosition(15);
        TestServer.await(() -> messages.getAdapter().getItemCount() == 19);
        // The oldest row must be laid out before row() can read it.
        messages.scrollToPosition(18);
        ShadowLooper.idleMainLooper();
        // Position 18 is the oldest seeded message, and position 15 the first update added above.
        assertEquals("Hi Aina, welcome to the Tech Expo crew!", text(row(messages, 18), R.id.right_message));
        assertEquals("Update 1", text(row(messages, 15), R.id.left_message));
    }

    @Test
    public void remainingDaysShowFromFortyFiveDown() throws Exception {
        // The room closes 60 days after the job's end date: 15 days ago leaves 45.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Both dates are counted back from today in UTC and written as yyyy-MM-dd by
        // LocalDate.toString.
        api("/api/update_position/" + EMPLOYER + "/1", "{\"position_start_date\":\"" + today.minusDays(20)
                + "\",\"position_end_date\":\"" + today.minusDays(15) + "\"}");
        MainActivity main = logInAndOpenMain(EMPLOYER, true);
        RecyclerView list = chatList(main);
        // Room 1 stays second, behind room 2's newer activity.
        View room1 = row(list, 1);
        assertEquals(ROOM_1, text(room1, R.id.name));
        assertEquals(View.VISIBLE, room1.findViewById(R.id.remaining).getVisibility());
        assertEquals(main.getString(R.string.remaining_d, 45), text(room1, R.id.remaining));
        // Room 2 still closes more than 45 days out, so its count stays hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.remaining).getVisibility());
        // Opening the room now brings up the reminder with the same 45 days.
        openRoom1(main);
        assertEquals(main.getString(R.string.remaining_reminder, 45),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aRemovedMemberCannotSendAndKeepsTheBubbleWithAnAlert() throws Exception {
        ChatActivity room = openRoom1(logInAndOpenMain(SEEKER, false));
        // Acting as the employer, this call on position 1 and user 2 removes the seeker from room
        // 1 while the room stays open on the seeker's screen.
        api("/api/select_employee/" + EMPLOYER, "{\"position_id\":\"1\",\"user_id\":\"2\"}");
        ((TextView) room.findViewById(R.id.input)).setText("Hello?");
        room.findViewById(R.id.send).performClick();
        // The server's refusal arrives later as an alert, so it is polled for.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("You are not a member of this chat room",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        // The refused message stays in the list as a fourth bubble.
        assertEquals(4, messages.getAdapter().getItemCount());
    }

    // ---- helpers

    private void push(String chatJson) {
        // The payload of a chat push: type, notification title and text, and the chat itself as
        // JSON under "chat".
        Map<String, String> data = new HashMap<>();
        data.put("type", "1");
        data.put("title", ROOM_1);
        data.put("message", "New message");
        data.put("chat", chatJson);
        // A fresh service instance is created for each push, and its handler is called directly
        // with the message.
        Robolectric.buildService(PushMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** Aina sends a message to room 1 from her own phone: the chat as the server pushes it. */
    private static String ainaSays(String message) throws Exception {
        // The text is placed into the JSON without escaping, so it must contain no quote or
        // backslash.
        String reply = api("/api/add_chat_log/" + SEEKER, "{\"chat_room_id\":1,\"message\":\"" + message + "\"}");
        // The first element of the reply's chat array, serialised back to JSON, is the chat that
        // push() sends.
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonArray("chat").get(0).toString();
    }

    private static int unreadCount(String token) throws Exception {
        // The server returns the unread count in the reply's message field.
        return new JsonParser().parse(api("/api/get_unread_count/" + token, null)).getAsJsonObject().get("message").getAsInt();
    }

    private List<?> notifications() {
        // Every notification posted through the app's NotificationManager so far in this test.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private MainActivity logInAndOpenMain(String token, boolean employer) throws Exception {
        // Clearing first lets one test switch users, as the seeker-then-employer tests do.
        UserHandler.clearAll(context);
        UserHandler.setAccessToken(context, token);
        UserHandler.setIsEmployer(context, employer);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(mainController);
        final MainActivity main = mainController.get();
        final RecyclerView list = chatList(main);
        // The id the rows need comes from the profile or company that the main page loads.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0
                && PreferenceManager.getDefaultSharedPreferences(context).getInt("user_id", 0) != 0
                && chatsTab(main).getText().toString().contains("("));
        return main;
    }

    /** Taps room 1 in the chats tab and opens the room it starts. */
    private ChatActivity openRoom1(MainActivity main) throws Exception {
        RecyclerView list = chatList(main);
        AllChatLoadMoreAdapter rooms = (AllChatLoadMoreAdapter) list.getAdapter();
        int i = 0;
        while (!ROOM_1.equals(rooms.getChatRoom(i).getTitle())) i++;
        // Scrolling and idling make sure the row is laid out, since
        // findViewHolderForAdapterPosition gives null for a position with no view.
        list.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        row(list, i).findViewById(R.id.container).performClick();
        // The room is built from the intent that the tap recorded on the main page.
        final ChatActivity room = open(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        final RecyclerView messages = room.findViewById(R.id.recycler_view);
        // Returns only once the room's first messages have loaded.
        TestServer.await(() -> messages.getAdapter().getItemCount() > 0);
        return room;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the controller is recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static RecyclerView chatList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The chats tab is found by fragment type, not by pager position.
            if (f instanceof AllChatFragment) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no chats tab");
    }

    private static TabLayout.Tab chatsTab(MainActivity main) {
        // The tab bar follows the pager in the main layout.
        ViewGroup root = (ViewGroup) main.findViewById(R.id.view_pager).getParent();
        // Tab index 2 is the third tab, the chats tab.
        return ((TabLayout) root.getChildAt(1)).getTabAt(2);
    }

    private static View row(RecyclerView list, int position) {
        // A row without a view gives a null holder and a NullPointerException here, so callers
        // scroll and idle first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A call another client makes; answers the server's reply. */
    private static String api(String path, String json) throws Exception {
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("server.port", 18080) + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Setting doOutput makes HttpURLConnection send a POST with the JSON body; without a body
        // the request stays a GET.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException on an error status. The "\\A" delimiter makes the
        // whole body one token, and an empty body makes next() throw.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static String lastMessageOfRoom1() throws Exception {
        // take=1 with skip=0 asks for a single message, which this test reads as room 1's newest.
        String chats = api("/api/get_chat/" + EMPLOYER + "/1?take=1&skip=0", null);
        return new JsonParser().parse(chats).getAsJsonObject().getAsJsonArray("chat")
                .get(0).getAsJsonObject().get("message").getAsString();
    }
}
