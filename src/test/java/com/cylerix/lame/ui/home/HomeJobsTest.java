/*
 * Drives the home screen's Featured and Urgent tabs in MainActivity with Robolectric, against a
 * TestServer started at the head of each test with the seeker signed in. The first test changes
 * server data through API calls made as the employer, then pulls each tab to refresh and checks
 * the rows, paging and the click into job details. The second test destroys and rebuilds the tab
 * views and checks that their lists load again. Each test closes the activity it started.
 */
package com.cylerix.lame.ui.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylerix.lame.MainActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.ui.job.JobDetailsActivity;
import com.cylerix.lame.ui.job.JobsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.cylerix.lame.ui.job.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main page's Featured and Urgent tabs (HomeFragment) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Pull to refresh brings new rows; a full page of 15 pages on, and the 16th row shows. */
    @Test
    public void featuredAndUrgentTabsRefreshAndPage() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        View featured = null, urgent = null;
        // HomeFragment's child fragments are told apart by their "position_type" argument: 1 marks
        // the Featured tab, and any other value is taken as Urgent.
        for (Fragment f : fragment(main.get(), HomeFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("position_type") == 1) featured = f.getView();
            else urgent = f.getView();
        }
        RecyclerView featuredList = featured.findViewById(R.id.recycler_view);
        RecyclerView urgentList = urgent.findViewById(R.id.recycler_view);
        // Both lists fill asynchronously from the server, so the test waits until each adapter
        // holds exactly its one seeded job before it reads titles.
        TestServer.await(() -> featuredList.getAdapter().getItemCount() == 1
                && urgentList.getAdapter().getItemCount() == 1);
        assertEquals("EVENT CREW FOR TECH EXPO", row(featuredList, 0));
        assertEquals("WEEKEND ROADSHOW PROMOTER", row(urgentList, 0));

        // The employer features the warehouse job, buys credits and posts 15 urgent jobs.
        call("/api/position_action/" + EMPLOYER + "?position_id=4&action_id=1");
        // The checkout reply carries a reference number, which the next two calls use: one sends
        // the payment backend's response with Status=1, and the other verifies that payment for
        // the employer.
        String ref = call("/api/payment_checkout/" + EMPLOYER + "?package_id=3").get("reference_no").getAsString();
        call("/website/public/ipay_backend_response_dev", "RefNo=" + ref + "&Status=1");
        call("/api/verified_payment/" + EMPLOYER + "?reference_no=" + ref);
        // Each new job gets action 2, so together with the seeded urgent job the server has 16
        // urgent jobs.
        for (int i = 1; i <= 15; i++) {
            call("/api/position_action/" + EMPLOYER + "?action_id=2&position_id=" + postJob("Urgent crew " + i));
        }
        pull(featured);
        awaitRows(featuredList, 2);
        assertEquals("WAREHOUSE PACKER", row(featuredList, 1));

        pull(urgent);
        // The adapter reports 16 items, yet row 15 reads null: the first page holds 15 jobs,
        // newest first, so "URGENT CREW 15" is at 0. The 16th item becomes the seeded job only
        // after scrolling to the end loads the next page, and the count stays 16.
        awaitRows(urgentList, 16);
        assertEquals("URGENT CREW 15", row(urgentList, 0));
        assertNull(row(urgentList, 15));
        scrollToEnd(urgentList);
        assertEquals(16, urgentList.getAdapter().getItemCount());
        assertEquals("WEEKEND ROADSHOW PROMOTER", row(urgentList, 15));

        // The shadow records the started intent instead of launching the activity, so the test
        // checks its class name.
        featuredList.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals(JobDetailsActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        close(main);
    }

    /** A tab's view destroyed and made again, as a pager does off screen, shows its lists again. */
    @Test
    public void recreatedTabViewsShowTheirListsAgain() throws Exception {
        TestServer.start();
        logIn(SEEKER, false);
        ActivityController<MainActivity> main = start(MainActivity.class, null);
        FragmentManager tabs = main.get().getSupportFragmentManager();
        for (Fragment tab : new Fragment[]{fragment(main.get(), HomeFragment.class), fragment(main.get(), JobsFragment.class)}) {
            // Detaching and then attaching with commitNow destroys and recreates the fragment's
            // view at once, without waiting for the main looper.
            tabs.beginTransaction().detach(tab).commitNow();
            tabs.beginTransaction().attach(tab).commitNow();
        }
        // The views are fetched again because the ones created before the detach are gone.
        View home = fragment(main.get(), HomeFragment.class).getView();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
        // findViewById returns the first recycler_view in the home view, which here is the
        // Featured list with its seeded row.
        RecyclerView featured = home.findViewById(R.id.recycler_view);
        awaitRows(featured, 1);
        assertEquals("EVENT CREW FOR TECH EXPO", row(featured, 0));
        awaitRows(fragment(main.get(), JobsFragment.class).getView().findViewById(R.id.recycler_view), 4);
        close(main);
    }
}
