/*
 * Exercises the employer's job screens with Robolectric against a TestServer started at the head
 * of each test. The tests sign in, or set the token and employer flag directly. They click views,
 * read each started intent from the activity's shadow and start the next activity with it by hand.
 * They wait on server-driven results with TestServer.await. Changes made through the UI are
 * checked both in the lists and by direct API calls. The private helpers open a job through
 * PushNotificationActivity, open an applicants list and wait for its row, and set field text.
 */
package com.cylerix.lame.ui.job;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.event.PositionEvent;
import com.cylerix.lame.job.GetCategoriesListJob;
import com.cylerix.lame.job.GetJobImageJob;
import com.cylerix.lame.job.GetStateListJob;
import com.cylerix.lame.service.PushMessagingService;
import com.cylerix.lame.ui.PushNotificationActivity;
import com.cylerix.lame.ui.profile.EditCompanyActivity;
import com.cylerix.lame.ui.profile.EmployeeDetailsActivity;
import com.cylerix.lame.ui.profile.PostedJobActivity;
import com.cylerix.lame.ui.wallet.PaymentHistoryActivity;
import com.cylerix.lame.ui.wallet.TokenUsageFragment;
import com.cylerix.lame.util.ConstantsHandler;
import com.cylerix.lame.util.UserHandler;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static com.cylerix.lame.ui.job.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The employer's jobs against the replacement server: posting, editing and deleting, applicants
 * and hires, promotion with credits, and a job opened through PushNotificationActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class EmployerJobsTest {

    /**
     * The application context, used for the stored login, permissions, system services and the
     * cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Company info first, then a job with a default photo, seen on Posted Jobs and the latest list. */
    @Test
    public void postJob() throws Exception {
        TestServer.start();
        // The token and employer flag are set directly rather than through logIn, so the lists the
        // splash screen loads are queued here by hand.
        UserHandler.setAccessToken(app, EMPLOYER);
        UserHandler.setIsEmployer(app, true);
        // What the splash screen loads.
        MyApplication.addJobInBackground(new GetStateListJob());
        MyApplication.addJobInBackground(new GetCategoriesListJob());
        MyApplication.addJobInBackground(new GetJobImageJob());
        // The product is above zero only when none of the three cached lists is empty. For
        // example, sizes 3, 16 and 5 give 240, while any empty list gives 0.
        TestServer.await(() -> ConstantsHandler.getJobImages(app).size() * ConstantsHandler.getStateList(app).size()
                * ConstantsHandler.getCategoryList(app).size() > 0);
        ActivityController<PostedJobActivity> posted = start(PostedJobActivity.class, null);
        RecyclerView postedList = posted.get().findViewById(R.id.recycler_view);
        awaitRows(postedList, 4);

        // No company info yet: the prompt leads to the company editor, which loads it.
        posted.get().findViewById(R.id.add).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<EditCompanyActivity> company = next(posted.get(), EditCompanyActivity.class);
        // The editor fetches the company and stores it. Once it is non-null, the second tap on add
        // opens AddJobActivity directly.
        TestServer.await(() -> UserHandler.getCompany(app) != null);
        close(company);

        posted.get().findViewById(R.id.add).performClick();
        ActivityController<AddJobActivity> add = next(posted.get(), AddJobActivity.class);
        AddJobActivity form = add.get();
        type(form, R.id.title, "Stage Hand");
        type(form, R.id.description, "Set up the stage");
        type(form, R.id.salary, "150");
        type(form, R.id.pax, "3");
        type(form, R.id.address, "Bukit Jalil National Stadium");
        type(form, R.id.contact_number, "0123456789");
        // Each pair is a view id and the item to click in the list dialog it opens: item 1 for the
        // category and item 13 for the state.
        for (int[] pick : new int[][]{{R.id.category, 1}, {R.id.state, 13}}) {
            form.findViewById(pick[0]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick[1]);
        }
        // Each pair is a view id and a value. For a date picker the value is the day in January
        // 2999, a far-future date. For a time picker it is the hour with minute 0. So the job runs
        // 9:00 to 18:00 from the 5th to the 6th.
        for (int[] pick : new int[][]{{R.id.start_date, 5}, {R.id.end_date, 6}, {R.id.start_time, 9},
                {R.id.end_time, 18}}) {
            form.findViewById(pick[0]).performClick();
            if (ShadowDialog.getLatestDialog() instanceof DatePickerDialog) {
                ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2999, 0, pick[1]);
            } else {
                ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(pick[1], 0);
            }
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                    .performClick();
            ShadowLooper.idleMainLooper();
        }
        // "Select Photo" opens the default photos.
        form.findViewById(R.id.change_photo).performClick();
        // Item 0 is "Select Photo". Its intent is started by hand as DefaultPhotoDialogActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pickDefault = shadowOf(form).getNextStartedActivity();
        ActivityController<DefaultPhotoDialogActivity> photos = start(DefaultPhotoDialogActivity.class, pickDefault);
        // A job image reply while the picker is open replaces its rows.
        ListView photoList = photos.get().findViewById(R.id.list_view);
        int stored = photoList.getAdapter().getCount();
        // The listener is created before the job is queued, so the reply cannot arrive unseen.
        // next() waits for one OnGetJobImage event.
        TestServer.Events<PositionEvent.OnGetJobImage> images = new TestServer.Events<>(PositionEvent.OnGetJobImage.class);
        MyApplication.addJobInBackground(new GetJobImageJob());
        images.next();
        ShadowLooper.idleMainLooper();
        // The reply brings the same images, so the rebuilt list has as many rows as before.
        assertEquals(stored, photoList.getAdapter().getCount());
        shadowOf(photoList).performItemClick(2);
        // returnTo hands the picker's result back to the form for the pickDefault request.
        returnTo(form, pickDefault, photos.get());
        close(photos);
        form.findViewById(R.id.save).performClick();
        // The form finishes only after the server accepts the job, so the toast is read after
        // that.
        TestServer.await(form::isFinishing);
        assertEquals("Your job has been posted.", ShadowToast.getTextOfLatestToast());
        close(add);

        pull(view(posted.get()));
        awaitRows(postedList, 5);
        assertEquals("STAGE HAND", row(postedList, 0));
        // Job 5 is the new one, and its image is a seeded default photo rather than an uploaded
        // file.
        assertTrue(position(5).getJob().getImage().endsWith("/uploads/seed/job-cafe.png"));
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        RecyclerView latest = fragment(main.get(), JobsFragment.class).getView().findViewById(R.id.recycler_view);
        awaitRows(latest, 5);
        assertEquals("STAGE HAND", row(latest, 0));
        close(main, posted);
    }

    /** An edit (with a picked photo) shows on the details and the list; a delete leaves the lists. */
    @Test
    public void editThenDeleteJob() throws Exception {
        TestServer.start();
        logIn(EMPLOYER, true);
        // These grants mean the photo and location steps meet no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<PostedJobActivity> posted = start(PostedJobActivity.class, null);
        RecyclerView postedList = posted.get().findViewById(R.id.recycler_view);
        awaitRows(postedList, 4);
        // Row 2 is "Part-time Barista", job 3, whose details show the employer's own controls.
        tap(postedList, 2);
        Intent open = shadowOf(posted.get()).getNextStartedActivity();
        ActivityController<JobDetailsActivity> details = start(JobDetailsActivity.class, open);
        View screen = view(details.get());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.employer_features).getVisibility());

        screen.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(details.get()).getNextStartedActivity();
        ActivityController<AddJobActivity> form = start(AddJobActivity.class, edit);
        assertEquals("Part-time Barista", text(view(form.get()), R.id.title));
        type(form.get(), R.id.title, "Weekend Barista");
        // "Upload Photo" goes through the image picker.
        form.get().findViewById(R.id.change_photo).performClick();
        // Item 1 is "Upload Photo", which starts a GET_CONTENT picker rather than the default
        // photos.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(app.getCacheDir(), "cafe.png");
        // The file holds only the first four bytes of a PNG signature, and its Uri is returned to
        // the form as the picked image.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(form.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        form.get().findViewById(R.id.save).performClick();
        TestServer.await(form.get()::isFinishing);
        returnTo(details.get(), edit, form.get());
        close(form);
        // After the form returns, the details screen reloads and shows the new title.
        TestServer.await(() -> text(screen, R.id.title).equals("Weekend Barista"));
        // Job 3's image path no longer has the seed folder, so the upload replaced it.
        assertFalse(position(3).getJob().getImage().contains("/seed/"));
        details.get().onBackPressed();
        returnTo(posted.get(), open, details.get());
        close(details);
        assertEquals("WEEKEND BARISTA", row(postedList, 2));

        tap(postedList, 2);
        Intent reopen = shadowOf(posted.get()).getNextStartedActivity();
        ActivityController<JobDetailsActivity> again = start(JobDetailsActivity.class, reopen);
        again.get().findViewById(R.id.edit).performClick();
        Intent delete = shadowOf(again.get()).getNextStartedActivity();
        ActivityController<AddJobActivity> deleteForm = start(AddJobActivity.class, delete);
        deleteForm.get().findViewById(R.id.delete).performClick();
        // The delete dialog has a custom layout whose confirm view carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm).performClick();
        TestServer.await(deleteForm.get()::isFinishing);
        assertEquals("Your job has been deleted.", ShadowToast.getTextOfLatestToast());
        returnTo(again.get(), delete, deleteForm.get());
        // The details screen finishes itself when the form returns after a delete, and the posted
        // list then drops to 3 rows.
        assertTrue(again.get().isFinishing());
        returnTo(posted.get(), reopen, again.get());
        close(deleteForm, again);
        awaitRows(postedList, 3);
        assertEquals("WAREHOUSE PACKER", row(postedList, 2));
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        RecyclerView latest = fragment(main.get(), JobsFragment.class).getView().findViewById(R.id.recycler_view);
        awaitRows(latest, 3);
        for (int i = 0; i < 3; i++) assertFalse(row(latest, i).contains("BARISTA"));
        close(main, posted);
    }

    /** Select and unselect change the chat room; the hired list; employee links open or copy. */
    @Test
    public void applicantsAndHiredEmployees() throws Exception {
        TestServer.start();
        call("/api/update_user_profile/" + SEEKER, "{\"facebook_link\":\"www.facebook.com/aina.rahman\"}");
        logIn(EMPLOYER, true);
        // details(2) opens job 2, whose only applicant is the seeker.
        ActivityController<JobDetailsActivity> details = details(2);
        ActivityController<JobApplicantsActivity> select = applicants(details.get(), R.id.applicants);
        ListView list = select.get().findViewById(R.id.list_view);
        assertEquals("Nur Aina Rahman", text(list.getChildAt(0), R.id.name));
        assertEquals("Status: Pending", text(list.getChildAt(0), R.id.status));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check)).setChecked(true);
        shadowOf(select.get()).clickMenuItem(R.id.action_save);
        TestServer.await(select.get()::isFinishing);
        assertEquals("Nur Aina Rahman has been selected and added to the job's chat.", ShadowToast.getTextOfLatestToast());
        assertTrue(call("/api/get_chatroom_member/" + EMPLOYER + "/2").toString().contains("aina.rahman@mail.my"));

        // The employee button opens the same activity listing hired staff, where the check box is
        // hidden.
        ActivityController<JobApplicantsActivity> hired = applicants(details.get(), R.id.employee);
        View row = ((ListView) hired.get().findViewById(R.id.list_view)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.check).getVisibility());
        row.findViewById(R.id.container).performClick();
        ActivityController<EmployeeDetailsActivity> employee = next(hired.get(), EmployeeDetailsActivity.class);
        View employeeScreen = view(employee.get());
        View facebook = employeeScreen.findViewById(R.id.facebook_link);
        facebook.performClick();
        assertEquals("http://www.facebook.com/aina.rahman", shadowOf(employee.get()).getNextStartedActivity().getDataString());
        facebook.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("www.facebook.com/aina.rahman", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());

        ActivityController<JobApplicantsActivity> unselect = applicants(details.get(), R.id.applicants);
        CheckBox check = ((ListView) unselect.get().findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.check);
        // The box starts checked because of the earlier selection. Unchecking it declines the
        // applicant and removes them from the chat.
        assertTrue(check.isChecked());
        check.setChecked(false);
        shadowOf(unselect.get()).clickMenuItem(R.id.action_save);
        TestServer.await(unselect.get()::isFinishing);
        assertEquals("Nur Aina Rahman has been declined.", ShadowToast.getTextOfLatestToast());
        assertFalse(call("/api/get_chatroom_member/" + EMPLOYER + "/2").toString().contains("aina.rahman@mail.my"));
        // Activities are closed in the reverse of the order they were opened.
        close(unselect, employee, hired, select, details);
    }

    /** Credits buy a badge for the job; with too little credit the server's message shows. */
    @Test
    public void promoteWithCredits() throws Exception {
        TestServer.start();
        logIn(EMPLOYER, true);
        ActivityController<PostedJobActivity> posted = start(PostedJobActivity.class, null);
        RecyclerView postedList = posted.get().findViewById(R.id.recycler_view);
        awaitRows(postedList, 4);
        // Row 3 is Warehouse Packer and has no badge before promotion.
        assertEquals(View.GONE, rowView(postedList, 3).findViewById(R.id.status).getVisibility());
        tap(postedList, 3);
        ActivityController<JobDetailsActivity> details = next(posted.get(), JobDetailsActivity.class);
        details.get().findViewById(R.id.action).performClick();
        Intent promote = shadowOf(details.get()).getNextStartedActivity();
        ActivityController<ActionTokensActivity> tokens = start(ActionTokensActivity.class, promote);
        RecyclerView tokenList = tokens.get().findViewById(R.id.recycler_view);
        pull(view(tokens.get()));
        // The wait is on laid-out children, so the three token rows can be read as views.
        TestServer.await(() -> tokenList.getChildCount() == 3);
        assertEquals("Featured", text(tokenList.getChildAt(0), R.id.title));
        tokenList.getChildAt(0).findViewById(R.id.use).performClick();
        dialog("30 credits will be deducted. Are you sure?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(tokens.get()::isFinishing);
        assertEquals("Featured has been applied to Warehouse Packer. 30 credits were deducted.",
                ShadowToast.getTextOfLatestToast());
        // Featured costs 30 and the balance is then 60, so it was 90 before.
        assertEquals(60, call("/api/get_my_company/" + EMPLOYER).getAsJsonObject("company")
                .get("credit_balance").getAsInt());
        pull(view(posted.get()));
        TestServer.await(() -> rowView(postedList, 3).findViewById(R.id.status).getVisibility() == View.VISIBLE);
        assertEquals("Featured", text(rowView(postedList, 3), R.id.status));

        // The other 60 credits go on other jobs; a Bump (10) is then refused.
        call("/api/position_action/" + EMPLOYER + "?position_id=1&action_id=1");
        call("/api/position_action/" + EMPLOYER + "?position_id=2&action_id=1");
        // The same promote intent opens a new token screen for the same job.
        ActivityController<ActionTokensActivity> broke = start(ActionTokensActivity.class, promote);
        RecyclerView brokeList = broke.get().findViewById(R.id.recycler_view);
        TestServer.await(() -> brokeList.getChildCount() == 3);
        // Item 2 is the Bump. With a 0 balance the server refuses it and the screen stays open.
        brokeList.getChildAt(2).findViewById(R.id.use).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "Insufficient credit. 10 credits are needed but your balance is 0."
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(broke.get().isFinishing());
        close(broke, tokens, details, posted);
    }

    /** A job notification and a credit-usage row both open the job through PushNotificationActivity. */
    @Test
    public void openJobFromNotificationOrCreditUsage() throws Exception {
        TestServer.start();
        logIn(EMPLOYER, true);
        // The data payload has type 2 and position_id 2. The service turns it into a notification
        // whose content intent targets PushNotificationActivity.
        Map<String, String> data = new HashMap<>();
        data.put("type", "2");
        data.put("position_id", "2");
        data.put("message", "A new applicant");
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent's saved intent is replayed through opened, which yields job 2's title.
        assertEquals("Weekend Roadshow Promoter", opened(shadowOf(shadowOf(notifications).getAllNotifications()
                .get(0).contentIntent).getSavedIntent()));

        ActivityController<PaymentHistoryActivity> history = start(PaymentHistoryActivity.class, null);
        ListView usage = fragment(history.get(), TokenUsageFragment.class).getView().findViewById(R.id.list_view);
        // The credit-usage list has a single entry, and clicking it opens the job it was spent on.
        TestServer.await(() -> usage.getAdapter().getCount() == 1);
        shadowOf(usage).performItemClick(0);
        assertEquals("Event Crew for Tech Expo", opened(shadowOf(history.get()).getNextStartedActivity()));
        close(history);
    }

    /** Runs PushNotificationActivity until it opens the job, and returns the title shown. */
    private static String opened(Intent push) throws Exception {
        // PushNotificationActivity loads the job and finishes itself once it has started
        // JobDetailsActivity, so the test waits for it to finish before reading the started
        // activity.
        ActivityController<PushNotificationActivity> forward = start(PushNotificationActivity.class, push);
        TestServer.await(forward.get()::isFinishing);
        ActivityController<JobDetailsActivity> details = next(forward.get(), JobDetailsActivity.class);
        String title = text(view(details.get()), R.id.title);
        close(details, forward);
        return title;
    }

    /** Opens the applicants (or hired employees) of the job on the screen and waits for the rows. */
    private static ActivityController<JobApplicantsActivity> applicants(Activity details, int button) throws Exception {
        details.findViewById(button).performClick();
        ActivityController<JobApplicantsActivity> screen = next(details, JobApplicantsActivity.class);
        ListView list = screen.get().findViewById(R.id.list_view);
        // The wait is for exactly one row, because the only job shown here has one applicant or
        // hire.
        TestServer.await(() -> list.getChildCount() == 1);
        return screen;
    }

    /**
     * Sets the text directly, without key events, so no input filters or IME actions run.
     */
    private static void type(Activity form, int field, String text) {
        ((TextView) form.findViewById(field)).setText(text);
    }
}
