/*
 * Runs a seeker's job flows under Robolectric against TestServer. Each test starts the server,
 * logs in as SEEKER through Screens, opens a screen and waits with TestServer.await until its
 * asynchronous loads show before asserting text. Jobs are added and read through the server's
 * endpoints with postJob and position, and every screen opened is closed at the end.
 */
package com.cylerix.lame.ui.job;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylerix.lame.MainActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.model.Position;
import com.cylerix.lame.ui.profile.JobListActivity;
import com.cylerix.lame.ui.profile.PersonalDetailsActivity;
import com.cylerix.lame.ui.profile.ProfileFragment;
import com.cylerix.lame.util.Util;
import com.cylerix.lame.widget.PhotoViewPagerActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.cylerix.lame.ui.job.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job seeker's jobs against the replacement server: the latest list, a job's details and map,
 * its company, applying, saving, and the Favourite Jobs and Jobs Applied lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekerJobsTest {

    /** Refresh, paging past 15 rows, and the inline search that replaces the list until cleared. */
    @Test
    public void latestJobsPageRefreshAndSearch() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        // MainActivity starts with a null intent; its JobsFragment is found among the fragments
        // the activity holds.
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        View jobs = fragment(main.get(), JobsFragment.class).getView();
        RecyclerView list = jobs.findViewById(R.id.recycler_view);
        // Four jobs fit one page, so there is no loading row; after twelve more are posted, 16
        // jobs give a first page of 15 plus the loading row, 16 rows, with CREW 12 at the top.
        awaitRows(list, 4);
        assertEquals("WEEKEND ROADSHOW PROMOTER", row(list, 0));
        for (int i = 1; i <= 12; i++) postJob("Crew " + i);
        pull(jobs);
        awaitRows(list, 16);
        assertEquals("CREW 12", row(list, 0));

        // While more pages exist, a search's results end without a loading row.
        EditText search = jobs.findViewById(R.id.searchET);
        // The search results replace the list with its single match and no loading row, even
        // though a second page exists.
        search.setText("barista");
        awaitRows(list, 1);
        assertEquals("PART-TIME BARISTA", row(list, 0));
        // Clearing the query brings back the paged list: 15 jobs plus the loading row again make
        // 16 rows.
        search.setText("");
        awaitRows(list, 16);
        // The second page holds the one remaining job, which takes the loading row's place: 15
        // plus 1 gives 16 rows and no loading row.
        scrollToEnd(list);
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("WAREHOUSE PACKER", row(list, 15));
        close(main);
    }

    /** The search screen lists a query's matches; a pull with no query ends at once. */
    @Test
    public void searchScreen() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<SearchJobActivity> search = start(SearchJobActivity.class, null);
        View screen = view(search.get());
        pull(screen);
        // This is checked straight after pull with no query yet, so the refresh must have ended
        // within the listener call.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh)).isRefreshing());
        ((TextView) screen.findViewById(R.id.input)).setText("barista");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        awaitRows(list, 1);
        assertEquals("PART-TIME BARISTA", row(list, 0));
        close(search);
    }

    @Test
    public void detailsShowEveryFieldTheMapAndTheCompany() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<JobDetailsActivity> details = details(1);
        View screen = view(details.get());
        Position p = position(1);
        // Expected texts in the same order as the ids in fields; the dates are formatted through
        // Util.getDisplayDate from the fetched position rather than written out.
        String[] shown = {"Event Crew for Tech Expo", Util.getDisplayDate(p.getPositionStartDate()) + " - "
                + Util.getDisplayDate(p.getPositionEndDate()), "08:00:00 - 18:00:00", "RM 120.00 / day", "1/10",
                "W.P. Kuala Lumpur", "Event Crew", "Kuala Lumpur Convention Centre, Jalan Pinang",
                p.getDescription(), "Black attire required. Lunch provided."};
        int[] fields = {R.id.title, R.id.date1, R.id.time, R.id.salary1, R.id.pax1, R.id.location, R.id.position,
                R.id.address, R.id.requirements, R.id.responsibilities};
        for (int i = 0; i < fields.length; i++) assertEquals(shown[i], text(screen, fields[i]));
        // The apply and save labels arrive after the details load, hence the wait; this seeker has
        // already applied for position 1.
        TestServer.await(() -> text(screen, R.id.applyjob).equals("Job Applied")
                && text(screen, R.id.savejob).equals("Save Job"));

        // The marker stands at the job; a tap on it hands a geo: link to a maps app.
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) details.get().getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(maps::add);
        // The map is read straight after getMapAsync, so its callback must have run during that
        // call.
        Marker marker = maps.get(0).getMarkers().get(0);
        assertEquals("Event Crew for Tech Expo", marker.getTitle());
        assertEquals(3.1533, marker.getPosition().latitude, 1e-9);
        ComponentName mapsApp = new ComponentName("maps.app", "maps.app.MapActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapsApp, geo);
        maps.get(0).getOnMarkerClickListener().onMarkerClick(marker);
        // The address sits in parentheses after the coordinates, percent-encoded: a space is %20
        // and a comma %2C.
        assertEquals("geo:0,0?q=3.1533,101.7123(Kuala%20Lumpur%20Convention%20Centre%2C%20Jalan%20Pinang)",
                shadowOf(details.get()).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.company).performClick();
        // The company tap starts CompanyDetailsActivity; next builds that screen from the intent
        // it was given.
        ActivityController<CompanyDetailsActivity> company = next(details.get(), CompanyDetailsActivity.class);
        View companyScreen = view(company.get());
        assertEquals("Tiger Events Sdn Bhd", text(companyScreen, R.id.name));
        assertEquals("50100", text(companyScreen, R.id.postcode));
        assertEquals("W.P. Kuala Lumpur", text(companyScreen, R.id.state));
        assertEquals("0378801234", text(companyScreen, R.id.office_no));
        companyScreen.findViewById(R.id.image).performClick();
        // The image tap starts PhotoViewPagerActivity with an image_urls array holding the
        // company's image alone.
        Intent viewer = shadowOf(company.get()).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(new String[]{p.getCompany().getImage()}, viewer.getStringArrayExtra("image_urls"));
        close(company, details);
    }

    /** Applying shows "Job Applied"; with an incomplete profile the prompt leads to personal details. */
    @Test
    public void applyShowsJobAppliedOrAsksForTheProfile() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<JobDetailsActivity> details = details(4);
        View screen = view(details.get());
        // This seeker has not yet applied for position 4, so the label reads Apply Job before the
        // tap.
        TestServer.await(() -> text(screen, R.id.applyjob).equals("Apply Job"));
        screen.findViewById(R.id.apply_layout).performClick();
        dialog("Your application has been sent. The employer will add you to the job's chat once you are selected.");
        assertEquals("Job Applied", text(screen, R.id.applyjob));
        close(details);

        // The same server state carries into the second half; NEWCOMER's profile lacks the details
        // the server asks for, so applying raises the prompt.
        logIn(NEWCOMER, false);
        ActivityController<JobDetailsActivity> newcomer = details(4);
        TestServer.await(() -> text(view(newcomer.get()), R.id.applyjob).equals("Apply Job"));
        view(newcomer.get()).findViewById(R.id.apply_layout).performClick();
        AlertDialog prompt = dialog(
                "You are required to fill in relevant information in your profile before applying for a job.");
        // The prompt cannot be cancelled, so its positive button is the only way past it.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the button click start
        // PersonalDetailsActivity, which the shadow then records.
        ShadowLooper.idleMainLooper();
        assertEquals(PersonalDetailsActivity.class.getName(),
                shadowOf(newcomer.get()).getNextStartedActivity().getComponent().getClassName());
        close(newcomer);
    }

    /** Save and unsave, seen on the Favourite Jobs list; the Jobs Applied list. */
    @Test
    public void savedAndAppliedJobLists() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<JobDetailsActivity> details = details(4);
        View screen = view(details.get());
        TestServer.await(() -> text(screen, R.id.savejob).equals("Save Job"));
        screen.findViewById(R.id.save_layout).performClick();
        TestServer.await(() -> text(screen, R.id.savejob).equals("Job Saved"));

        // MainActivity starts while the details screen stays open, so that screen can still unsave
        // the job later.
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        View profile = fragment(main.get(), ProfileFragment.class).getView();
        profile.findViewById(R.id.favorite_job).performClick();
        ActivityController<JobListActivity> saved = next(main.get(), JobListActivity.class);
        RecyclerView savedList = saved.get().findViewById(R.id.recycler_view);
        // Position 4, saved just now, is at the top of the two saved jobs.
        awaitRows(savedList, 2);
        assertEquals("WAREHOUSE PACKER", row(savedList, 0));
        assertEquals("PART-TIME BARISTA", row(savedList, 1));
        // Unsaving through the details screen does not change the open list; only the pull that
        // follows reloads it down to one row.
        screen.findViewById(R.id.save_layout).performClick();
        TestServer.await(() -> text(screen, R.id.savejob).equals("Save Job"));
        pull(view(saved.get()));
        awaitRows(savedList, 1);
        assertEquals("PART-TIME BARISTA", row(savedList, 0));

        profile.findViewById(R.id.job_applied).performClick();
        ActivityController<JobListActivity> applied = next(main.get(), JobListActivity.class);
        RecyclerView appliedList = applied.get().findViewById(R.id.recycler_view);
        awaitRows(appliedList, 2);
        assertEquals("WEEKEND ROADSHOW PROMOTER", row(appliedList, 0));
        assertEquals("EVENT CREW FOR TECH EXPO", row(appliedList, 1));
        // Screens close newest first, the reverse of the order they were opened.
        close(applied, saved, main, details);
    }
}
