package com.cylerix.lame.ui.job;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.ui.profile.JobListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cylerix.lame.ui.job.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the job screens rest on: paging, application statuses and the toggle of a selection. */
@RunWith(RobolectricTestRunner.class)
public class JobRulesTest {

    /**
     * A full page of 15 adds a loading row and pages on from row 15; a last page of exactly 15 ends
     * with one empty page; a pull starts again from the top (JobListActivity, saved jobs).
     */
    @Test
    public void paging() throws Exception {
        TestServer.start();
        for (int i = 1; i <= 14; i++) call("/api/favourite_job/" + SEEKER + "/" + postJob("Crew " + i));
        logIn(SEEKER, false);
        ActivityController<JobListActivity> saved = start(JobListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class).putExtra("position_type", 3));
        RecyclerView list = saved.get().findViewById(R.id.recycler_view);
        awaitRows(list, 16);
        assertEquals("CREW 14", row(list, 0));
        assertNull(row(list, 15));
        scrollToEnd(list);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("PART-TIME BARISTA", row(list, 14));

        call("/api/favourite_job/" + SEEKER + "/1");
        pull(view(saved.get()));
        awaitRows(list, 16);
        assertEquals("EVENT CREW FOR TECH EXPO", row(list, 0));
        scrollToEnd(list);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("PART-TIME BARISTA", row(list, 15));
        close(saved);
    }

    /**
     * "pending" and "success" read "Job Applied", "cancel" and "Application not found." read
     * "Apply Job", another status ("decline") leaves the label; a refused apply is a toast.
     */
    @Test
    public void applicationStatuses() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<JobDetailsActivity> details = details(2);
        View screen = view(details.get());
        TestServer.await(() -> text(screen, R.id.applyjob).equals("Job Applied"));
        call("/api/cancel_job_application/" + SEEKER + "/2");
        screen.findViewById(R.id.refresh).performClick();
        TestServer.await(() -> text(screen, R.id.applyjob).equals("Apply Job"));

        screen.findViewById(R.id.apply_layout).performClick();
        dialog("Your application has been sent. The employer will add you to the job's chat once you are selected.");
        assertEquals("Job Applied", text(screen, R.id.applyjob));

        call("/api/decline_employee/" + EMPLOYER, "{\"position_id\":\"2\",\"user_id\":\"2\"}");
        screen.findViewById(R.id.refresh).performClick();
        // The loading dialog goes once the status has come.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Job Applied", text(screen, R.id.applyjob));
        screen.findViewById(R.id.apply_layout).performClick();
        TestServer.await(() -> "Your application for this job was declined".equals(ShadowToast.getTextOfLatestToast()));
        close(details);
    }

    /**
     * Saving sends only the rows whose check differs from their status: none, then a newly checked
     * applicant (selected) and an unchecked hire (declined) together.
     */
    @Test
    public void selectionToggles() throws Exception {
        TestServer.start();
        call("/api/update_user_profile/" + NEWCOMER, "{\"ic_no\":\"990101-14-1234\",\"date_of_birth\":\"1999-01-01\","
                + "\"gender\":\"Male\",\"address\":\"Jalan Klang Lama\",\"state_id\":14,\"emergency_contact\":\"0123\"}");
        call("/api/apply_job/" + NEWCOMER + "/1");
        logIn(EMPLOYER, true);
        ActivityController<JobApplicantsActivity> select = start(JobApplicantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobApplicantsActivity.class)
                        .putExtra("is_select_mode", true).putExtra("position", position(1).toJson()));
        ListView list = select.get().findViewById(R.id.list_view);
        TestServer.await(() -> list.getChildCount() == 2);
        CheckBox aina = list.getChildAt(0).findViewById(R.id.check);
        CheckBox daniel = list.getChildAt(1).findViewById(R.id.check);
        assertEquals("Status: Success", text(list.getChildAt(0), R.id.status));
        assertTrue(aina.isChecked());
        assertFalse(daniel.isChecked());

        shadowOf(select.get()).clickMenuItem(R.id.action_save);
        // Nothing to send: no loading dialog, and the screen stays.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(select.get().isFinishing());

        aina.setChecked(false);
        daniel.setChecked(true);
        // Scrolled off and back, the unchecked hire's row is drawn again and stays unchecked.
        list.getAdapter().getView(0, list.getChildAt(0), list);
        assertFalse(aina.isChecked());
        shadowOf(select.get()).clickMenuItem(R.id.action_save);
        TestServer.await(select.get()::isFinishing);
        String hires = "/api/get_job_applicant/" + EMPLOYER + "?positionId=1&status=success";
        TestServer.await(() -> call(hires).toString().contains("daniel.wong") && !call(hires).toString().contains("aina"));
        String members = call("/api/get_chatroom_member/" + EMPLOYER + "/1").toString();
        assertTrue(members.contains("daniel.wong") && !members.contains("aina"));
        close(select);

        // On a short screen Daniel's row is never drawn; checking Aina sends her alone.
        RuntimeEnvironment.setQualifiers("h140dp");
        ActivityController<JobApplicantsActivity> again = start(JobApplicantsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobApplicantsActivity.class)
                        .putExtra("is_select_mode", true).putExtra("position", position(1).toJson()));
        ListView shortList = again.get().findViewById(R.id.list_view);
        TestServer.await(() -> shortList.getAdapter().getCount() == 2);
        assertEquals(1, shortList.getChildCount());
        ((CheckBox) shortList.getChildAt(0).findViewById(R.id.check)).setChecked(true);
        shadowOf(again.get()).clickMenuItem(R.id.action_save);
        TestServer.await(again.get()::isFinishing);
        TestServer.await(() -> call(hires).toString().contains("aina"));
        assertTrue(call(hires).toString().contains("daniel.wong"));
        close(again);
    }
}
