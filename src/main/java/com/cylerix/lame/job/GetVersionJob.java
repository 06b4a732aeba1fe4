/*
 * Runs one synchronous version request through a Retrofit service on the job queue's thread and
 * turns the outcome into one of two bus events. An unsuccessful response, a status other than
 * success, or a missing version or version name posts the failure event right away, without
 * retrying. A thrown exception goes to shouldReRunOnThrowable, which either retries with backoff
 * or cancels, and every cancel posts the failure event from onCancel.
 */
package com.cylerix.lame.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cylerix.lame.event.AppEvent;
import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.retrofit.ServiceGenerator;
import com.cylerix.lame.retrofit.TaskService;
import com.cylerix.lame.util.EventBusUtil;

import retrofit2.Response;

/**
 * Fetches the newest app version. Every outcome but success posts OnGetVersionFailed, since
 * the splash screen waits for one of the two events. It does not wait for a network, so offline
 * it fails at once.
 */
public class GetVersionJob extends BaseJob {

    private static final String TYPE = "android";

    public GetVersionJob() {
        // Priority 3 for the job queue.
        super(new Params(3));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        TaskService taskService = ServiceGenerator.createService(TaskService.class);
        Response<APIResult> response = taskService.getVersion(TYPE).execute();
        if (response.isSuccessful()) {
            APIResult result = response.body();
            // All three checks must pass; a missing version or version name falls through to the
            // failure event below.
            if (result.getStatus().equals("success") && result.getVersion() != null
                    && result.getVersion().getVersionName() != null) {
                EventBusUtil.post(new AppEvent.OnGetVersion(result.getVersion()));
                // Returning here keeps the failure event from also being posted after a success.
                return;
            }
        }
        EventBusUtil.post(new AppEvent.OnGetVersionFailed());
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        EventBusUtil.post(new AppEvent.OnGetVersionFailed());
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        if (shouldRetry(throwable)) {
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        }
        return RetryConstraint.CANCEL;
    }

    @Override
    protected int getRetryLimit() {
        // With a limit of 2, a job whose two runs both throw is cancelled, which posts the failure
        // event.
        return 2;
    }
}
