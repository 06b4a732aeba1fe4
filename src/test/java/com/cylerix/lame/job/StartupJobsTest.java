/*
 * Runs startup and reference-data jobs through MyApplication's job queue against the test server
 * and checks what they post on EventBus or store in ConstantsHandler. Each event check registers a
 * TestServer.Events collector before the job is queued, so an event posted quickly is not missed,
 * and next() then waits up to 15 seconds for it. One test stops the server, so tearDown starts it
 * again and restores its seed data for whatever runs next.
 */
package com.cylerix.lame.job;

import android.content.Context;

import com.cylerix.lame.MyApplication;
import com.birbit.android.jobqueue.CancelReason;
import com.cylerix.lame.TestServer;
import com.cylerix.lame.event.AppEvent;
import com.cylerix.lame.event.ExceptionEvent;
import com.cylerix.lame.util.ConstantsHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // start() both restarts a server stopped by versionFailsWhenNoServerAnswers and resets
        // seed data changed by any test.
        TestServer.start();
    }

    @Test
    public void versionComesFromTheServer() throws Exception {
        TestServer.start();
        // Registered before the job is queued; a collector created afterwards could miss an event
        // the job has already posted.
        TestServer.Events<AppEvent.OnGetVersion> events = new TestServer.Events<>(AppEvent.OnGetVersion.class);
        MyApplication.addJobInBackground(new GetVersionJob());
        // The version name comes from the server's seed data, so the test fails if the job falls
        // back to any local value.
        assertEquals("1.0.11", events.next().getVersion().getVersionName());
    }

    @Test
    public void versionFailsWhenNoServerAnswers() throws Exception {
        // With no server listening, the job's request fails and the failure event is what it must
        // post.
        TestServer.stop();
        TestServer.Events<AppEvent.OnGetVersionFailed> events = new TestServer.Events<>(AppEvent.OnGetVersionFailed.class);
        MyApplication.addJobInBackground(new GetVersionJob());
        events.next();
    }

    /** A cancelled job reports its error's own message when nothing wraps it, and none without an error. */
    @Test
    public void cancelledJobsReportTheirError() throws Exception {
        // The job is not queued: onCancel is called directly with a made-up cause to check how the
        // error reaches ExceptionEvent.
        TestServer.Events<ExceptionEvent> errors = new TestServer.Events<>(ExceptionEvent.class);
        new VerifyTacCodeJob(3, "123456").onCancel(CancelReason.REACHED_RETRY_LIMIT, new IOException("Connection reset"));
        assertEquals("Connection reset", errors.next().getErrorMessage());
        // next() unregisters its collector, so the second check needs a new one.
        errors = new TestServer.Events<>(ExceptionEvent.class);
        new VerifyTacCodeJob(3, "123456").onCancel(CancelReason.REACHED_DEADLINE, null);
        // A null cause gives an event with a null message rather than an exception.
        assertNull(errors.next().getErrorMessage());
    }

    @Test
    public void referenceListsAreCached() throws Exception {
        TestServer.start();
        // The four jobs run concurrently; the await below drives the main looper until all four
        // lists have been cached.
        MyApplication.addJobInBackground(new GetStateListJob());
        MyApplication.addJobInBackground(new GetCategoriesListJob());
        MyApplication.addJobInBackground(new GetJobImageJob());
        MyApplication.addJobInBackground(new GetActionTokenListJob());
        TestServer.await(() -> !ConstantsHandler.getStateList(context).isEmpty()
                && !ConstantsHandler.getCategoryList(context).isEmpty()
                && !ConstantsHandler.getJobImages(context).isEmpty()
                && !ConstantsHandler.getActionTokens(context).isEmpty());
        // The seeded state list starts with id "1", and its name list is derived from the same
        // data, so its first entry must be non-empty.
        assertEquals("1", ConstantsHandler.getStateList(context).get(0).getId());
        assertFalse(ConstantsHandler.getStateNameList(context).get(0).isEmpty());
    }
}
